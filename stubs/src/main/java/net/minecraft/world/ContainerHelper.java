// Stand-in for Minecraft's ContainerHelper: item lists saved to and loaded from value trees.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
    /**
     * Writes only id, count and damage for each stack, so other components are lost, while
     * Minecraft saves each whole stack.
     */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        ValueOutput.ValueOutputList list = output.childrenList("Items");
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            if (stack.isEmpty()) continue;
            ValueOutput entry = list.addChild();
            entry.putInt("Slot", slot);
            entry.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            entry.putInt("count", stack.getCount());
            entry.putInt("damage", stack.getDamageValue());
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (ValueInput entry : input.childrenListOrEmpty("Items")) {
            int slot = entry.getIntOr("Slot", -1);
            if (slot < 0 || slot >= items.size()) continue;
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.getStringOr("id", ""))), entry.getIntOr("count", 1));
            stack.setDamageValue(entry.getIntOr("damage", 0));
            items.set(slot, stack);
        }
    }
}
