// Stand-in for Minecraft's FeatureFlagRegistry: the features the game knows.
package net.minecraft.world.flag;

public record FeatureFlagRegistry(FeatureFlagSet allFlags) {
}
