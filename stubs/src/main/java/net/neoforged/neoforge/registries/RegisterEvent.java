// Stand-in for NeoForge's RegisterEvent: fired once per registry; listeners add their entries to it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    public Registry<?> getRegistry() {
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        return key.equals(registry.key()) ? (Registry<T>) registry : null;
    }

    public <T> void register(ResourceKey<? extends Registry<T>> key, Identifier id, Supplier<T> valueSupplier) {
        Registry<T> target = getRegistry(key);
        if (target != null) Registry.register(target, id, valueSupplier.get());
    }
}
