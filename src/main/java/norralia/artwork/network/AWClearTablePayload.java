/*
 * A message carrying one boolean, encoded as a single BOOL field. Its handler acts only when the
 * sender is a server player whose open menu is an AWMenu; any other menu is ignored.
 */
package norralia.artwork.network;

import norralia.artwork.ArtWork;
import norralia.artwork.menu.AWMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jspecify.annotations.NonNull;

// Asks the server to clear the table of the player's open menu
public record AWClearTablePayload(boolean includeExtra) implements CustomPacketPayload {
	/**
	 * A shared ready-made message with the flag set to true.
	 */
	public static final AWClearTablePayload INSTANCE = new AWClearTablePayload(true);

	public static final Type<AWClearTablePayload> TYPE = new Type<>(ArtWork.makeId("clear_table"));

	public static final StreamCodec<ByteBuf, AWClearTablePayload> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.BOOL,
		AWClearTablePayload::includeExtra,
		AWClearTablePayload::new);

	@Override
	public @NonNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handleOnServer(final AWClearTablePayload payload, final IPayloadContext context) {
		// The table is cleared in queued work on the main server thread rather than on the network
		// thread.
		context.enqueueWork(() -> {
			if (context.player() instanceof ServerPlayer player && player.containerMenu instanceof AWMenu menu) {
				menu.clearTable(player);
			}
		});
	}
}
