// Stand-in for Minecraft's ItemStackTemplate: an item and a count, read as {"id": ..., "count": n}, that stacks are made from.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ItemStackTemplate(Item item, int count) {
    public static final MapCodec<ItemStackTemplate> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStackTemplate::item),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStackTemplate::count)
    ).apply(instance, ItemStackTemplate::new));
    public static final Codec<ItemStackTemplate> CODEC = MAP_CODEC.codec();
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.registry(Registries.ITEM), ItemStackTemplate::item,
            ByteBufCodecs.VAR_INT, ItemStackTemplate::count,
            ItemStackTemplate::new);
    public ItemStack create() {
        return new ItemStack(item, count);
    }
}
