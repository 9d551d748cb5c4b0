/*
 * Smallest table variant with a 3×3 grid, giving 9 + 9 = 18 slots in the base class. It uses the
 * block entity type fetched for the WORKTABLE tier and opens WorktableMenu with this entity as the
 * container.
 */
package norralia.artwork.blockentity;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.init.AWBlockEntities;
import norralia.artwork.menu.WorktableMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.NonNull;

public class WorktableBlockEntity extends AWBlockEntity {
    public WorktableBlockEntity(BlockPos pos, BlockState blockState) {
        super(AWBlockEntities.get(AWEnumTier.WORKTABLE).get(), pos, blockState);
    }

    @Override
    public int getGridSize() {
        // Read by the base constructor, so it must stay a plain constant.
        return 3;
    }

    @Override
    protected @NonNull AbstractContainerMenu createMenu(int containerId, @NonNull Inventory playerInventory) {
        return new WorktableMenu(containerId, playerInventory, this);
    }
}
