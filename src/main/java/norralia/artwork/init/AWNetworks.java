/*
 * Registers the mod's four custom payloads with the network layer. Three travel from client to
 * server, and one travels from server to client to play a crafting sound. Each registration pairs
 * a payload type with the codec that encodes and decodes it and the handler that runs on arrival.
 */
package norralia.artwork.init;

import norralia.artwork.network.AWClearTablePayload;
import norralia.artwork.network.AWDestroyFluidPayload;
import norralia.artwork.network.AWJeiTransferPayload;
import norralia.artwork.network.AWPlayCraftSoundPayload;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class AWNetworks
{
    public static void register(RegisterPayloadHandlersEvent event)
    {
        // Client and server compare this version string while negotiating the channel, so it must
        // change whenever a payload's wire format changes.
        var registrar = event.registrar("1");

        registrar.playToServer(
                AWDestroyFluidPayload.TYPE,
                AWDestroyFluidPayload.STREAM_CODEC,
                (payload, context) -> AWDestroyFluidPayload.handleOnServer(payload, context)
        );

        registrar.playToServer(
                AWClearTablePayload.TYPE,
                AWClearTablePayload.STREAM_CODEC,
                (packet, context) -> AWClearTablePayload.handleOnServer(packet, context)
        );

        registrar.playToServer(
                AWJeiTransferPayload.TYPE,
                AWJeiTransferPayload.STREAM_CODEC,
                (packet, context) -> AWJeiTransferPayload.handleOnServer(packet, context)
        );

        // Only this payload runs client-side code; the other three are accepted only in the
        // client-to-server direction.
        registrar.playToClient(
                AWPlayCraftSoundPayload.TYPE,
                AWPlayCraftSoundPayload.STREAM_CODEC,
                (packet, context) -> AWPlayCraftSoundPayload.handleOnClient(packet, context)
        );
    }
}
