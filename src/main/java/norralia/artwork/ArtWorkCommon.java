/*
 * Hands every mod registration to the mod event bus while the constructor runs, after the implicit
 * ArtWork constructor has set the shared instance. The six deferred registers are attached
 * directly, creative tabs are added when the creative-tab registry fires its RegisterEvent, the
 * server config is registered on the container, and payloads, capabilities and client and server
 * data generation are attached as bus listeners.
 */
package norralia.artwork;

import norralia.artwork.config.AWServerConfig;
import norralia.artwork.datagen.DataGenerator;
import norralia.artwork.init.AWBlockEntities;
import norralia.artwork.init.AWBlocks;
import norralia.artwork.init.AWCapabilityProviders;
import norralia.artwork.init.AWCreativeTabs;
import norralia.artwork.init.AWItems;
import norralia.artwork.init.AWMenuTypes;
import norralia.artwork.init.AWNetworks;
import norralia.artwork.init.AWRecipeSerializers;
import norralia.artwork.init.AWRecipeTypes;

import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Setup shared by both dists: registers, creative tabs, server config, payloads, capabilities and
 * data generation are handed to the mod bus.
 */
public class ArtWorkCommon extends ArtWork {
    public ArtWorkCommon(IEventBus modEventBus, ModContainer modContainer) {
        AWBlocks.DR.register(modEventBus);
        AWItems.DR.register(modEventBus);
        AWBlockEntities.DR.register(modEventBus);
        AWMenuTypes.DR.register(modEventBus);
        AWRecipeTypes.DR.register(modEventBus);
        AWRecipeSerializers.DR.register(modEventBus);

        // RegisterEvent fires once for each registry, so the key check limits AWCreativeTabs.init
        // to the creative-tab registry.
        modEventBus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistryKey().equals(Registries.CREATIVE_MODE_TAB)) {
                AWCreativeTabs.init(event.getRegistry(Registries.CREATIVE_MODE_TAB));
            }
        });
        modEventBus.addListener(AWCreativeTabs::initExternal);

        // SERVER configs are tied to a running server and are registered through the container,
        // not the bus.
        modContainer.registerConfig(ModConfig.Type.SERVER, AWServerConfig.SPEC);

        modEventBus.addListener(AWNetworks::register);
        modEventBus.addListener(AWCapabilityProviders::register);

        modEventBus.addListener(DataGenerator::gatherClientData);
        modEventBus.addListener(DataGenerator::gatherServerData);
    }
}
