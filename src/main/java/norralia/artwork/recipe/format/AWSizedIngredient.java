/*
 * Wraps an ingredient with a count, a durability cost and a catalyst flag for a recipe input. The
 * JSON codec reads the ingredient and the count as separate fields and rebuilds the sized
 * ingredient through the secondary constructor. The network codec sends the sized ingredient as
 * one piece. Both routes end in the canonical constructor, which rejects negative damage. test
 * checks the item and count first, then whether the stack can absorb the damage.
 */
package norralia.artwork.recipe.format;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.crafting.SizedIngredient;
import net.neoforged.neoforge.common.util.NeoForgeExtraCodecs;

import org.jspecify.annotations.NonNull;

public record AWSizedIngredient(SizedIngredient sizedIngredient, int damage, boolean catalyst) {

    public static final Codec<AWSizedIngredient> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Ingredient.CODEC.fieldOf("ingredient").forGetter(r -> r.sizedIngredient.ingredient()),
            NeoForgeExtraCodecs.optionalFieldAlwaysWrite(ExtraCodecs.POSITIVE_INT, "count", 1).forGetter(r -> r.sizedIngredient.count()),
            NeoForgeExtraCodecs.optionalFieldAlwaysWrite(ExtraCodecs.NON_NEGATIVE_INT, "damage", 0).forGetter(AWSizedIngredient::damage),
            Codec.BOOL.optionalFieldOf("catalyst", false).forGetter(AWSizedIngredient::catalyst)
    ).apply(instance, (ingredient, count, damage, catalyst) -> new AWSizedIngredient(ingredient, count, damage, catalyst)));

    public static final StreamCodec<RegistryFriendlyByteBuf, AWSizedIngredient> STREAM_CODEC = StreamCodec.composite(
            SizedIngredient.STREAM_CODEC,
            AWSizedIngredient::sizedIngredient,
            ByteBufCodecs.VAR_INT,
            AWSizedIngredient::damage,
            ByteBufCodecs.BOOL,
            AWSizedIngredient::catalyst,
            AWSizedIngredient::new
    );

    public AWSizedIngredient {
        if (damage < 0) {
            throw new IllegalArgumentException("Damage must be non negative");
        }
    }

    public AWSizedIngredient(Ingredient ingredient, int count, int damage, boolean catalyst) {
        this(new SizedIngredient(ingredient, count), damage, catalyst);
    }

    public boolean test(ItemStack stack) {
        if (!this.sizedIngredient.test(stack)) {
            return false;
        }
        if (this.damage > 0 && stack.isDamageableItem()) {
            // The stack must keep at least one point of durability after the damage is applied.
            // With a max of 100 and current damage 90, a cost of 9 passes (99 < 100) but a cost of
            // 10 fails. Stacks that can't be damaged skip this check.
            return stack.getDamageValue() + this.damage < stack.getMaxDamage();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof AWSizedIngredient(SizedIngredient otherIngredient, int otherDamage, boolean otherCatalyst)
                && this.sizedIngredient.equals(otherIngredient)
                && this.damage == otherDamage
                && this.catalyst == otherCatalyst;
    }

    @Override
    public @NonNull String toString() {
        return "AWSizedIngredient{sizedIngredient=" + sizedIngredient + ", damage=" + damage + ", catalyst=" + catalyst + "}";
    }
}
