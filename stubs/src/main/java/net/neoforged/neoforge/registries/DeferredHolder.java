// Stand-in for NeoForge's DeferredHolder: a registry entry named before it exists, resolved once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            var registry = (Registry<R>) BuiltInRegistries.byKey(ResourceKey.createRegistryKey(key.registry()));
            value = (T) registry.getValue(key.identifier());
            // An entry that is not registered throws IllegalStateException here, while NeoForge
            // throws NullPointerException for an unbound holder.
            if (value == null) throw new IllegalStateException("Registry entry not present: " + key.identifier());
        }
        return value;
    }

    @Override
    public T value() {
        return get();
    }

    public Identifier getId() {
        return key.identifier();
    }
}
