// Stand-in for JEI's GUI helper.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {
    IDrawable createDrawable(Identifier texture, int u, int v, int width, int height);

    IDrawable createDrawableItemLike(ItemLike itemLike);
}
