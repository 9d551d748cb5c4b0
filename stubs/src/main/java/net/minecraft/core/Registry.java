// Stand-in for Minecraft's Registry: values by id, in registration order.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.registerForHolder(id, value);
        return value;
    }

    /**
     * A repeated id or value replaces the earlier entry, and the registry never freezes, unlike
     * Minecraft, which throws in both cases.
     */
    public Holder.Reference<T> registerForHolder(Identifier id, T value) {
        var holder = new Holder.Reference<T>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public Identifier getKey(T value) {
        var holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    public T getValue(Identifier id) {
        var holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Holder<T> wrapAsHolder(T value) {
        var holder = byValue.get(value);
        return holder == null ? Holder.direct(value) : holder;
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public Codec<T> byNameCodec() {
        return holderByNameCodec().xmap(Holder::value, this::wrapAsHolder);
    }

    public Codec<Holder<T>> holderByNameCodec() {
        return Identifier.CODEC.flatXmap(
                id -> containsKey(id) ? DataResult.success(byId.get(id)) : DataResult.error(() -> "Unknown registry key in " + key.identifier() + ": " + id),
                holder -> holder instanceof Holder.Reference<T> ref ? DataResult.success(ref.key().identifier()) : DataResult.error(() -> "Unregistered value in " + key.identifier()));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder::value).iterator();
    }
}
