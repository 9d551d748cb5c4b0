/*
 * Entry point for the artwork mod on a dedicated server only; it hands the mod event bus and
 * container to the shared setup.
 */
package norralia.artwork.server;

import norralia.artwork.ArtWorkCommon;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(value = "artwork", dist = Dist.DEDICATED_SERVER)
public class ArtWorkServer extends ArtWorkCommon {

    public ArtWorkServer(IEventBus modEventBus, ModContainer modContainer) {
        super(modEventBus, modContainer);
    }
}
