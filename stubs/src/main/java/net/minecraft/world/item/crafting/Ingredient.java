// Stand-in for Minecraft's Ingredient: a set of items, read as one item id or a list of ids.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    /**
     * Reads only item ids, alone or in a list, and lets air through; Minecraft's codec also reads
     * a tag written with a leading '#' and rejects air.
     */
    public static final Codec<Ingredient> CODEC = Codec.withAlternative(
            BuiltInRegistries.ITEM.holderByNameCodec().listOf(1, Integer.MAX_VALUE),
            BuiltInRegistries.ITEM.holderByNameCodec().xmap(holder -> List.of(holder), List::getFirst)).xmap(Ingredient::new, Ingredient::getValues);
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ByteBufCodecs.holderRegistry(Registries.ITEM)
            .apply(ByteBufCodecs.list()).map(Ingredient::new, Ingredient::getValues);
    private final List<Holder<Item>> values;
    private Ingredient(List<Holder<Item>> values) {
        this.values = List.copyOf(values);
    }
    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(item -> BuiltInRegistries.ITEM.wrapAsHolder(item.asItem())).toList());
    }
    public List<Holder<Item>> getValues() {
        return values;
    }
    public boolean test(ItemStack stack) {
        return !stack.isEmpty() && values.stream().anyMatch(holder -> holder.value() == stack.getItem());
    }
    public boolean isSimple() {
        return true;
    }
    public boolean equals(Object obj) {
        return obj instanceof Ingredient other && values.equals(other.values);
    }
    public int hashCode() {
        return values.hashCode();
    }
}
