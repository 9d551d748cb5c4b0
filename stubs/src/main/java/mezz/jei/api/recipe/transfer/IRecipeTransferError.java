// Stand-in for JEI's transfer error: its kind, the message shown and the slots it names.
package mezz.jei.api.recipe.transfer;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;

import java.util.Collection;

import net.minecraft.network.chat.Component;

public interface IRecipeTransferError {
    enum Type { INTERNAL, USER_FACING }

    Type getType();

    record Error(Type getType, Component message, Collection<IRecipeSlotView> slots) implements IRecipeTransferError {
    }
}
