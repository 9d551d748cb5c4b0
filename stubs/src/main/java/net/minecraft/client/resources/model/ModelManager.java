// Stand-in for Minecraft's model manager: fluid models name the fluid's still sprite.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class ModelManager {
    private final FluidStateModelSet fluidStateModelSet = new FluidStateModelSet();

    public FluidStateModelSet getFluidStateModelSet() {
        return fluidStateModelSet;
    }

    public static class FluidStateModelSet {
        // Tints by fluid; a fluid without one is drawn untinted.
        public final Map<Fluid, FluidTintSource> tints = new HashMap<>();

        public FluidModel get(FluidState state) {
            Identifier id = BuiltInRegistries.FLUID.getKey(state.getType());
            Identifier sprite = Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath() + "_still");
            return new FluidModel(new Material(new TextureAtlasSprite(sprite)), tints.get(state.getType()));
        }
    }

    public record FluidModel(Material stillMaterial, FluidTintSource fluidTintSource) {
    }

    public record Material(TextureAtlasSprite sprite) {
    }

    public interface FluidTintSource {
        int color(FluidState state);
    }
}
