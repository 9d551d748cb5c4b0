// Stand-in for Minecraft's HolderLookup; the built-in registries are global here, so a provider carries nothing.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
