// Stand-in for Minecraft's RegistryAccess; the built-in registries are global here.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
