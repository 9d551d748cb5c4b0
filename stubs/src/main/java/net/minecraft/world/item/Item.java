// Stand-in for Minecraft's Item: max stack size, max damage and crafting remainder.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    final int maxStackSize;
    final int maxDamage;
    final Item craftingRemainder;
    /**
     * Takes properties that carry no id; Minecraft's constructor reads the id set on its
     * properties and throws when none was set.
     */
    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainder = properties.craftingRemainder;
    }
    public Item asItem() {
        return this;
    }
    public Component getName(ItemStack stack) {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }
    public void onCraftedBy(ItemStack stack, Player player) {
    }
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Item craftingRemainder;
        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }
        public Properties craftRemainder(Item craftingRemainder) {
            this.craftingRemainder = craftingRemainder;
            return this;
        }
    }
}
