// Stand-in for NeoForge's FluidResource: a fluid without an amount.
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Holds no data components, unlike NeoForge's FluidResource.
 */
public record FluidResource(Fluid getFluid) {
    public static final FluidResource EMPTY = new FluidResource(Fluids.EMPTY);
    public static FluidResource of(Fluid fluid) {
        return fluid == Fluids.EMPTY ? EMPTY : new FluidResource(fluid);
    }
    public boolean isEmpty() {
        return getFluid == Fluids.EMPTY;
    }
    public FluidStack toStack(int amount) {
        return new FluidStack(getFluid, amount);
    }
}
