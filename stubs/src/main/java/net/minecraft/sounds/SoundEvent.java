// Stand-in for Minecraft's SoundEvent: a sound id; holders travel by that id.
package net.minecraft.sounds;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * Has no fixed range, while Minecraft's SoundEvent also carries an optional fixed range.
 */
public record SoundEvent(Identifier location) {
    public static final Codec<Holder<SoundEvent>> CODEC = BuiltInRegistries.SOUND_EVENT.holderByNameCodec();
    public static final StreamCodec<RegistryFriendlyByteBuf, Holder<SoundEvent>> STREAM_CODEC = ByteBufCodecs.holderRegistry(Registries.SOUND_EVENT);
}
