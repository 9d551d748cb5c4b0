// Stand-in for JEI's screen handler registration.
package mezz.jei.api.registration;

import mezz.jei.api.gui.handlers.IGuiContainerHandler;

public interface IGuiHandlerRegistration {
    <T> void addGuiContainerHandler(Class<? extends T> guiContainerClass, IGuiContainerHandler<T> handler);
}
