/*
 * Middle table variant with a 4×4 grid, giving 9 + 16 = 25 slots in the base class. It uses the
 * block entity type fetched for the WORKSTATION tier and opens WorkstationMenu with this entity as
 * the container.
 */
package norralia.artwork.blockentity;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.init.AWBlockEntities;
import norralia.artwork.menu.WorkstationMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.NonNull;

public class WorkstationBlockEntity extends AWBlockEntity {
    public WorkstationBlockEntity(BlockPos pos, BlockState blockState) {
        super(AWBlockEntities.get(AWEnumTier.WORKSTATION).get(), pos, blockState);
    }

    @Override
    public int getGridSize() {
        // Read by the base constructor, so it must stay a plain constant.
        return 4;
    }

    @Override
    protected @NonNull AbstractContainerMenu createMenu(int containerId, @NonNull Inventory playerInventory) {
        return new WorkstationMenu(containerId, playerInventory, this);
    }
}
