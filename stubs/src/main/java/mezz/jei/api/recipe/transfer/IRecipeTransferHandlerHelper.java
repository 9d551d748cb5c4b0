// Stand-in for JEI's transfer helper.
package mezz.jei.api.recipe.transfer;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;

import java.util.Collection;

import net.minecraft.network.chat.Component;

public interface IRecipeTransferHandlerHelper {
    IRecipeTransferError createInternalError();

    IRecipeTransferError createUserErrorForMissingSlots(Component message, Collection<IRecipeSlotView> missingItemSlots);
}
