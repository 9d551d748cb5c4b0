/*
 * Registers one menu type for each of the three tiers under a fixed name. Each one goes through
 * registerWithData, so the menu constructor on the client also gets the data buffer the server
 * sends when the menu opens.
 */
package norralia.artwork.init;

import norralia.artwork.menu.WorkshopMenu;
import norralia.artwork.menu.WorkstationMenu;
import norralia.artwork.menu.WorktableMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.IContainerFactory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AWMenuTypes
{
    /**
     * Must stay declared above the holder fields: static fields initialize in textual order, and
     * they call DR.register while initializing.
     */
    public static final DeferredRegister<MenuType<?>> DR = DeferredRegister.create(BuiltInRegistries.MENU, "artwork");

    public static final DeferredHolder<MenuType<?>, MenuType<WorktableMenu>> WORKTABLE = registerWithData("worktable", WorktableMenu::new);
    public static final DeferredHolder<MenuType<?>, MenuType<WorkstationMenu>> WORKSTATION = registerWithData("workstation", WorkstationMenu::new);
    public static final DeferredHolder<MenuType<?>, MenuType<WorkshopMenu>> WORKSHOP = registerWithData("workshop", WorkshopMenu::new);

    /**
     * Plain variant: the constructor receives no extra data, and the type carries the default
     * feature flags.
     */
    private static <T extends AbstractContainerMenu> DeferredHolder<MenuType<?>, MenuType<T>> register(String name, MenuType.MenuSupplier<T> constructor)
    {
        return DR.register(name, () -> new MenuType<>(constructor, FeatureFlags.DEFAULT_FLAGS));
    }

    /**
     * IMenuTypeExtension.create wraps an IContainerFactory, whose constructor receives the window
     * id, the player inventory and the buffer written when the menu was opened.
     */
    private static <T extends AbstractContainerMenu> DeferredHolder<MenuType<?>, MenuType<T>> registerWithData(String name, IContainerFactory<T> constructor)
    {
        return DR.register(name, () -> IMenuTypeExtension.create(constructor));
    }
}
