/*
 * Client-side mod entry point for "artwork". It runs the shared setup through the superclass, then
 * registers the client config spec and a config screen built by NeoForge's generic
 * ConfigurationScreen. It also hooks AWScreens::init onto the mod event bus so menu screens are
 * registered.
 */
package norralia.artwork.client;

import norralia.artwork.ArtWorkCommon;
import norralia.artwork.config.AWClientConfig;
import norralia.artwork.init.AWScreens;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "artwork", dist = Dist.CLIENT)
public class ArtWorkClient extends ArtWorkCommon {
    public ArtWorkClient(IEventBus modEventBus, ModContainer modContainer) {
        super(modEventBus, modContainer);
        // Client Only: Register config file
        modContainer.registerConfig(ModConfig.Type.CLIENT, AWClientConfig.SPEC);
        // Client Only: Config screen registration
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, (IConfigScreenFactory) ConfigurationScreen::new);
        // Client Only: MenuScreens registration using Mod Bus
        modEventBus.addListener(AWScreens::init);
    }
}
