// Stand-in for NeoForge's DeferredBlock: a deferred block that also names its block item.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<B extends Block> extends DeferredHolder<Block, B> implements ItemLike {
    protected DeferredBlock(ResourceKey<Block> key) {
        super(key);
    }

    public ItemStack toStack(int count) {
        return new ItemStack(asItem(), count);
    }

    @Override
    public Item asItem() {
        return get().asItem();
    }
}
