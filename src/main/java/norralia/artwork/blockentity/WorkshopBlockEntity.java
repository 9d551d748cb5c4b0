/*
 * Largest table variant with a 5×5 grid, giving 9 + 25 = 34 slots in the base class. It uses the
 * block entity type fetched for the WORKSHOP tier and opens WorkshopMenu with this entity as the
 * container.
 */
package norralia.artwork.blockentity;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.init.AWBlockEntities;
import norralia.artwork.menu.WorkshopMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.NonNull;

public class WorkshopBlockEntity extends AWBlockEntity {
    public WorkshopBlockEntity(BlockPos pos, BlockState blockState) {
        super(AWBlockEntities.get(AWEnumTier.WORKSHOP).get(), pos, blockState);
    }

    @Override
    public int getGridSize() {
        // Read by the base constructor, so it must stay a plain constant.
        return 5;
    }

    @Override
    protected @NonNull AbstractContainerMenu createMenu(int containerId, @NonNull Inventory playerInventory) {
        return new WorkshopMenu(containerId, playerInventory, this);
    }
}
