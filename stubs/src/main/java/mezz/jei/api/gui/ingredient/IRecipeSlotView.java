// Stand-in for JEI's view of one laid-out recipe slot.
package mezz.jei.api.gui.ingredient;

import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    Stream<ItemStack> getItemStacks();
}
