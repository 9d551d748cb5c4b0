// Stand-in for Minecraft's FeatureFlagSet: the named features a content entry needs.
package net.minecraft.world.flag;

import java.util.Set;

public record FeatureFlagSet(Set<String> flags) {
}
