// Stand-in for Minecraft's menu-screen table: the screen constructor of each menu type.
package net.minecraft.client.gui.screens;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    // Opens the screen of the client menu's type; a type without a screen opens nothing.
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> AbstractContainerScreen<M> create(M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(menu.getType());
        if (constructor == null) return null;
        AbstractContainerScreen<M> screen = constructor.create(menu, inventory, title);
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> {
        U create(M menu, Inventory inventory, Component title);
    }
}
