// Stand-in for Minecraft's Player: inventory, open menu, experience levels, creative flag and dropped stacks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;
    public boolean creative;
    public final List<ItemStack> dropped = new ArrayList<>();

    protected Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    public boolean hasInfiniteMaterials() { return creative; }
    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }
    /**
     * Keeps a copy in dropped, while Minecraft spawns an item entity in the level.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) { if (!stack.isEmpty()) dropped.add(stack.copy()); }
}
