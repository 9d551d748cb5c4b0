/*
 * Client-side binding of each tier's menu type to the screen that draws it, run when the screen
 * registration event fires.
 */
package norralia.artwork.init;

import norralia.artwork.client.gui.screens.WorkshopScreen;
import norralia.artwork.client.gui.screens.WorkstationScreen;
import norralia.artwork.client.gui.screens.WorktableScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class AWScreens
{
    public static void init(RegisterMenuScreensEvent event)
    {
        // Calling get on the menu holders needs the menu types to be registered, which they are by
        // the time this event fires.
        register(event, AWMenuTypes.WORKTABLE.get(), WorktableScreen::new);
        register(event, AWMenuTypes.WORKSTATION.get(), WorkstationScreen::new);
        register(event, AWMenuTypes.WORKSHOP.get(), WorkshopScreen::new);
    }

    /**
     * The shared type parameter M ties the screen to the menu it displays, so a mismatched menu
     * and screen pair fails to compile.
     */
    public static <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void register(RegisterMenuScreensEvent event, MenuType<M> type, MenuScreens.ScreenConstructor<M, U> screenConstructor)
    {
        event.register(type, screenConstructor);
    }
}
