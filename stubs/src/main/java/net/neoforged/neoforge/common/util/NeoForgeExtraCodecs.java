// Stand-in for NeoForge's NeoForgeExtraCodecs: an optional field that is written even at its default.
package net.neoforged.neoforge.common.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.Optional;

public final class NeoForgeExtraCodecs {
    public static <T> MapCodec<T> optionalFieldAlwaysWrite(Codec<T> codec, String name, T defaultValue) {
        return codec.optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), Optional::of);
    }
}
