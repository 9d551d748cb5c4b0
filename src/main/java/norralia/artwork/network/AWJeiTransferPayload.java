/*
 * Names a recipe by identifier with a max-transfer flag. The server looks the recipe up and, when
 * it exists and is an AWRecipe, passes it to the sender's open AWMenu to transfer into the table.
 */
package norralia.artwork.network;

import norralia.artwork.ArtWork;
import norralia.artwork.menu.AWMenu;
import norralia.artwork.recipe.AWRecipe;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jspecify.annotations.NonNull;

public record AWJeiTransferPayload(Identifier recipeId, boolean maxTransfer) implements CustomPacketPayload {
	public static final Type<AWJeiTransferPayload> TYPE = new Type<>(ArtWork.makeId("jei_transfer"));
	/**
	 * Encodes the identifier first and the flag second; the constructor takes them in that order.
	 */
	public static final StreamCodec<ByteBuf, AWJeiTransferPayload> STREAM_CODEC = StreamCodec.composite(
			Identifier.STREAM_CODEC,
			AWJeiTransferPayload::recipeId,
			ByteBufCodecs.BOOL,
			AWJeiTransferPayload::maxTransfer,
			AWJeiTransferPayload::new);

	@Override
	public @NonNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handleOnServer(final AWJeiTransferPayload payload, final IPayloadContext context) {
		context.enqueueWork(() -> {
			if (context.player() instanceof ServerPlayer player && player.containerMenu instanceof AWMenu menu) {
				ServerLevel level = player.level();
				// Wraps the raw identifier as a key in the recipe registry for lookup.
				ResourceKey<Recipe<?>> recipeKey = ResourceKey.create(Registries.RECIPE, payload.recipeId());
				// Unknown identifiers and recipes of other types are dropped without reply.
				level.recipeAccess().byKey(recipeKey).ifPresent((holder) -> {
					if (holder.value() instanceof AWRecipe awRecipe) {
						menu.transferRecipeFromJei(awRecipe, player, payload.maxTransfer());
					}
				});
			}
		});
	}
}
