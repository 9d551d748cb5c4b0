// Stand-in for Minecraft's ByteBufCodecs: the basic network codecs; registry values travel as their ids.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    // Seven bits a byte, low bits first; the high bit marks that another byte follows.
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
        int rest = value;
        while ((rest & ~0x7F) != 0) {
            buf.writeByte(rest & 0x7F | 0x80);
            rest >>>= 7;
        }
        buf.writeByte(rest);
    }, buf -> {
        int value = 0;
        byte b;
        int shift = 0;
        // No cap on the number of bytes read, unlike Minecraft, which throws when a VarInt runs
        // past five bytes.
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    });
    /**
     * No length limit here, unlike Minecraft, which rejects strings over its maximum.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, value) -> {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> buf.readCharSequence(VAR_INT.decode(buf), StandardCharsets.UTF_8).toString());

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            VAR_INT.encode(buf, list.size());
            list.forEach(value -> codec.encode(buf, value));
        }, buf -> {
            int size = VAR_INT.decode(buf);
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(codec.decode(buf));
            }
            return list;
        });
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((buf, value) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    @SuppressWarnings("unchecked")
    static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> key) {
        Supplier<Registry<T>> registry = () -> (Registry<T>) BuiltInRegistries.byKey(key);
        return StreamCodec.of((buf, holder) -> Identifier.STREAM_CODEC.encode(buf, registry.get().getKey(holder.value())),
                buf -> registry.get().get(Identifier.STREAM_CODEC.decode(buf)).orElseThrow());
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        return holderRegistry(key).map(Holder::value, value -> ((Registry<T>) BuiltInRegistries.byKey(key)).wrapAsHolder(value));
    }
}
