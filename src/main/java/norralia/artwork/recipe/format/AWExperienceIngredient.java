/*
 * Describes an experience-level cost for a recipe: a level threshold the player must reach, and a
 * number of levels taken when crafting. Values arrive through the codecs. matches gates the craft,
 * consumeFrom charges the player, and the display text and colour methods build the tooltip line.
 * Players with infinite materials pass every check and pay nothing.
 */
package norralia.artwork.recipe.format;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public record AWExperienceIngredient(int required, int consume) {

    public static final AWExperienceIngredient DEFAULT = new AWExperienceIngredient(0, 0);

    /**
     * Either field may be omitted and then defaults to 0, and negative values are rejected when
     * decoding, so a value that has neither field equals DEFAULT.
     */
    public static final Codec<AWExperienceIngredient> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                    Codec.intRange(0, Integer.MAX_VALUE)
                            .optionalFieldOf("required", 0)
                            .forGetter(AWExperienceIngredient::required),
                    Codec.intRange(0, Integer.MAX_VALUE)
                            .optionalFieldOf("consume", 0)
                            .forGetter(AWExperienceIngredient::consume)
            ).apply(instance, AWExperienceIngredient::new)
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, AWExperienceIngredient> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            AWExperienceIngredient::required,
            ByteBufCodecs.VAR_INT,
            AWExperienceIngredient::consume,
            AWExperienceIngredient::new
    );

    public boolean isEmpty() {
        return required <= 0 && consume <= 0;
    }

    /**
     * The threshold is whichever amount is larger: required 5 with consume 10 needs level 10, and
     * required 8 with consume 3 needs level 8.
     */
    public int getMinLevelNeeded() {
        return Math.max(required, consume);
    }

    public boolean matches(Player player) {
        if (isEmpty() || player.hasInfiniteMaterials()) {
            return true;
        }
        return player.experienceLevel >= getMinLevelNeeded();
    }

    public void consumeFrom(Player player) {
        if (consume <= 0 || player.hasInfiniteMaterials()) {
            return;
        }
        // Passing a negative amount removes levels, so consume 3 takes a player from level 12 to
        // level 9.
        player.giveExperienceLevels(-consume);
    }

    /**
     * Picks one of three translation keys depending on which amounts are positive, and returns an
     * empty component when neither is.
     */
    public Component getDisplayText() {
        if (required > 0 && consume > 0) {
            return Component.translatable(
                    "gui.artwork.tooltip.experience.required_consume",
                    required, consume
            );
        }

        if (required > 0) {
            return Component.translatable(
                    "gui.artwork.tooltip.experience.required",
                    required
            );
        }

        if (consume > 0) {
            return Component.translatable(
                    "gui.artwork.tooltip.experience.consume",
                    consume
            );
        }

        return Component.empty();
    }

    /**
     * A null player gets the second colour, because there is no player to check the levels
     * against.
     */
    public int getTextColor(@Nullable Player player) {
        if (player != null && !matches(player)) {
            return 0xFFFF6060;
        }

        return 0xFF80FF20;
    }
}
