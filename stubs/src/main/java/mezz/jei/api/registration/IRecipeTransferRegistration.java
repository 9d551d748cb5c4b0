// Stand-in for JEI's transfer handler registration.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface IRecipeTransferRegistration {
    IRecipeTransferHandlerHelper getTransferHelper();

    <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, IRecipeType<R> recipeType);
}
