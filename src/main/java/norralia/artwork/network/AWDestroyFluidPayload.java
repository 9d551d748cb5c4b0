/*
 * A message with no fields; on the server it destroys the fluid in the sender's open AWMenu and is
 * ignored when any other menu is open.
 */
package norralia.artwork.network;

import norralia.artwork.ArtWork;
import norralia.artwork.menu.AWMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jspecify.annotations.NonNull;

public record AWDestroyFluidPayload() implements CustomPacketPayload {
	public static final Type<AWDestroyFluidPayload> TYPE = new Type<>(ArtWork.makeId("destroy_fluid"));
	/**
	 * The unit codec writes no bytes and decodes to this one shared instance.
	 */
	public static final StreamCodec<ByteBuf, AWDestroyFluidPayload> STREAM_CODEC = StreamCodec.unit(new AWDestroyFluidPayload());

	@Override
	public @NonNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handleOnServer(final AWDestroyFluidPayload payload, final IPayloadContext context) {
		context.enqueueWork(() -> {
			if (context.player() instanceof ServerPlayer player && player.containerMenu instanceof AWMenu menu) {
				menu.destroyFluid();
			}
		});
	}
}
