// Stand-in for Minecraft's MenuType: makes a registered kind of menu, on the client from the open-menu data.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * Ignores requiredFeatures, which Minecraft's MenuType keeps as the features it needs.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }

    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        return constructor instanceof IContainerFactory<T> factory ? factory.create(containerId, inventory, extraData) : constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
