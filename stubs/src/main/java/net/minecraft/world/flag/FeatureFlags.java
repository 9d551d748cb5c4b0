// Stand-in for Minecraft's FeatureFlags: only the vanilla feature exists here.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet(Set.of("minecraft:vanilla"));
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry(DEFAULT_FLAGS);
}
