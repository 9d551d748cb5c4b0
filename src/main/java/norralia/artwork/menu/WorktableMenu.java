/*
 * Worktable menu: both constructors pass the registered worktable menu type to AWMenu. AWMenu
 * builds the slot layout from the block entity's tier, falling back to the 3x3 layout when no
 * block entity is found.
 */
package norralia.artwork.menu;

import norralia.artwork.blockentity.AWBlockEntity;
import norralia.artwork.init.AWMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.Nullable;

public class WorktableMenu extends AWMenu {
    public WorktableMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        super(AWMenuTypes.WORKTABLE.get(), containerId, playerInventory, extraData);
    }

    public WorktableMenu(int containerId, Inventory playerInventory, @Nullable AWBlockEntity blockEntity) {
        super(AWMenuTypes.WORKTABLE.get(), containerId, playerInventory, blockEntity);
    }
}
