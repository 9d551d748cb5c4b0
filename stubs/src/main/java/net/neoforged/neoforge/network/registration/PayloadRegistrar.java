// Stand-in for NeoForge's PayloadRegistrar: keeps each payload's codec and handler, and delivers payloads through them.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private record Entry<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}
    private static final Map<CustomPacketPayload.Type<?>, Entry<?>> TO_SERVER = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Entry<?>> TO_CLIENT = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new Entry<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, new Entry<>(codec, handler));
        return this;
    }

    public static java.util.Set<CustomPacketPayload.Type<?>> types() {
        var all = new java.util.LinkedHashSet<CustomPacketPayload.Type<?>>(TO_SERVER.keySet());
        all.addAll(TO_CLIENT.keySet());
        return all;
    }

    // Encodes the payload, decodes it again and runs the handler with the receiving player.
    public static void deliver(CustomPacketPayload payload, Player receiver, boolean toServer) {
        // The handler runs at once on the calling thread, through a buffer held in memory, where
        // NeoForge sends the bytes over the connection and decodes them on the receiving side.
        send((toServer ? TO_SERVER : TO_CLIENT).get(payload.type()), payload, receiver);
    }

    @SuppressWarnings("unchecked")
    private static <T> void send(Entry<T> entry, Object payload, Player receiver) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.level().registryAccess());
        entry.codec().encode(buf, (T) payload);
        entry.handler().handle(entry.codec().decode(buf), () -> receiver);
    }
}
