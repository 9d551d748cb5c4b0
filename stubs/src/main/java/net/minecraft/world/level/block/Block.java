// Stand-in for Minecraft's Block: default state, translated name and block item.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new BlockState(this);
    private Item item;

    public Block(Properties properties) { super(properties); }
    public BlockState defaultBlockState() { return defaultState; }

    public Component getName() {
        Identifier id = BuiltInRegistries.BLOCK.getKey(this);
        return Component.translatable("block." + id.getNamespace() + "." + id.getPath());
    }

    @Override
    public Item asItem() {
        // Gives null when no block item names this block, whereas Minecraft gives air.
        if (item == null) {
            for (Item candidate : BuiltInRegistries.ITEM) {
                if (candidate instanceof BlockItem blockItem && blockItem.getBlock() == this) item = candidate;
            }
        }
        return item;
    }
}
