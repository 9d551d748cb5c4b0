/*
 * Holds the resource key artwork:main, which names the mod's main tab in the creative-tab
 * registry.
 */
package norralia.artwork.api.ids;

import norralia.artwork.ArtWork;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

public final class AWCreativeTabIds {
    public static final ResourceKey<CreativeModeTab> MAIN = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ArtWork.makeId("main"));

    private AWCreativeTabIds() {
    }
}
