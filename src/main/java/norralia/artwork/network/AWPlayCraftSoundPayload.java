/*
 * A message carrying a block position and a sound. The sound holder's codec needs a registry-aware
 * buffer, so the whole codec uses one. The client plays it only when the config enables craft
 * sounds and a level is loaded.
 */
package norralia.artwork.network;

import norralia.artwork.ArtWork;
import norralia.artwork.config.AWClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jspecify.annotations.NonNull;

// Used for playing crafting sounds on the client
public record AWPlayCraftSoundPayload(BlockPos pos, Holder<SoundEvent> sound) implements CustomPacketPayload {
	public static final Type<AWPlayCraftSoundPayload> TYPE = new Type<>(ArtWork.makeId("play_craft_sound"));

	public static final StreamCodec<RegistryFriendlyByteBuf, AWPlayCraftSoundPayload> STREAM_CODEC = StreamCodec.composite(
		BlockPos.STREAM_CODEC,
		AWPlayCraftSoundPayload::pos,
		SoundEvent.STREAM_CODEC,
		AWPlayCraftSoundPayload::sound,
		AWPlayCraftSoundPayload::new);

	@Override
	public @NonNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handleOnClient(final AWPlayCraftSoundPayload payload, final IPayloadContext context) {
		context.enqueueWork(() -> {
			// The config check runs when the message arrives, so a change takes effect on the next
			// sound.
			if (!AWClientConfig.ENABLE_CRAFT_SOUNDS.get()) return;
			ClientLevel level = Minecraft.getInstance().level;
			if (level != null) {
				BlockPos pos = payload.pos();
				// Plays at the block's centre at full volume, with the pitch randomised between
				// 0.9 and 1.1 and no distance delay.
				level.playLocalSound(
					pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
					payload.sound().value(), SoundSource.BLOCKS, 1.0F, 0.9F + level.getRandom().nextFloat() * 0.2F, false);
			}
		});
	}
}
