// Stand-in for NeoForge's ClientPacketDistributor: sends client payloads to this client's server player.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.deliver(payload, Minecraft.getInstance().player.server, true);
    }
}
