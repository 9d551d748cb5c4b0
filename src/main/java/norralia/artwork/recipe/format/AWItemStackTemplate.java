/*
 * Pairs an item stack template with a drop chance between 0 and 1, and rolls that pair into a
 * concrete stack. The chance field is read from the same map as the template's own fields, and it
 * defaults to 1 when absent.
 */
package norralia.artwork.recipe.format;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public record AWItemStackTemplate(ItemStackTemplate result, float chance) {

    public static final MapCodec<AWItemStackTemplate> MAP_CODEC = Codec.mapPair(
            ItemStackTemplate.MAP_CODEC,
            Codec.floatRange(0, 1).optionalFieldOf("chance", 1f)
    ).xmap(
            pair -> new AWItemStackTemplate(pair.getFirst(), pair.getSecond()),
            chanceResult -> Pair.of(chanceResult.result(), chanceResult.chance())
    );

    public static final Codec<AWItemStackTemplate> CODEC = MAP_CODEC.codec();

    public static final StreamCodec<RegistryFriendlyByteBuf, AWItemStackTemplate> STREAM_CODEC =
            StreamCodec.composite(
                    ItemStackTemplate.STREAM_CODEC, AWItemStackTemplate::result,
                    ByteBufCodecs.FLOAT, AWItemStackTemplate::chance,
                    AWItemStackTemplate::new
            );

    public ItemStack roll(RandomSource random) {
        // A chance of 1 skips the random draw. Because nextFloat stays below 1, a chance of 0.25
        // succeeds only for draws under 0.25, and a chance of 0 never succeeds.
        if (chance >= 1 || random.nextFloat() < chance) {
            return result.create();
        }
        return ItemStack.EMPTY;
    }
}
