// Stand-in for Minecraft's ExtraCodecs: the bounded int codecs.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
    public static final Codec<Integer> NON_NEGATIVE_INT = Codec.intRange(0, Integer.MAX_VALUE);
    public static final Codec<Integer> POSITIVE_INT = Codec.intRange(1, Integer.MAX_VALUE);
}
