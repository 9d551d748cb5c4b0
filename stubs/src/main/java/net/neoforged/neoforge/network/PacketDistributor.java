// Stand-in for NeoForge's PacketDistributor: sends server payloads to the client players of server players.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.jetbrains.annotations.Nullable;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player.client != null) PayloadRegistrar.deliver(payload, player.client, false);
    }

    public static void sendToPlayersNear(ServerLevel level, @Nullable ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload) {
        for (ServerPlayer player : level.players()) {
            double dx = player.getX() - x, dy = player.getY() - y, dz = player.getZ() - z;
            // Players whose client field is null get nothing here, while NeoForge sends to every
            // connected player.
            if (player != excluded && dx * dx + dy * dy + dz * dz < radius * radius) sendToPlayer(player, payload);
        }
    }
}
