// Stand-in for JEI's container screen handler.
package mezz.jei.api.gui.handlers;

import java.util.Collection;
import java.util.List;

public interface IGuiContainerHandler<T> {
    default Collection<IGuiClickableArea> getGuiClickableAreas(T containerScreen, double guiMouseX, double guiMouseY) {
        return List.of();
    }
}
