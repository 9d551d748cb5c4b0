// Stand-in for NeoForge's FluidStack: a fluid and an amount in mB.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack((Fluid) null, 0);
    private final Fluid fluid;
    private final int amount;
    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }
    public FluidStack(Holder<Fluid> fluid, int amount) {
        this(fluid.value(), amount);
    }
    public boolean isEmpty() {
        return fluid == null || fluid == Fluids.EMPTY || amount <= 0;
    }
    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }
    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }
    public FluidStack copy() {
        return isEmpty() ? EMPTY : new FluidStack(fluid, amount);
    }
    public Component getHoverName() {
        Identifier id = BuiltInRegistries.FLUID.getKey(getFluid());
        return Component.translatable("fluid_type." + id.getNamespace() + "." + id.getPath());
    }
    /**
     * This stub stores no data components, so matches and the hash below rest on the fluid (and
     * amount) alone, while NeoForge's also compare components.
     */
    public static boolean matches(FluidStack a, FluidStack b) {
        return a.getAmount() == b.getAmount() && a.getFluid() == b.getFluid();
    }
    public static int hashFluidAndComponents(FluidStack stack) {
        return stack.isEmpty() ? 0 : stack.fluid.hashCode();
    }
}
