// Stand-in for Minecraft's FluidState: the state of a fluid, here only its type.
package net.minecraft.world.level.material;

public record FluidState(Fluid getType) {
}
