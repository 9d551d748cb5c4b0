// Stand-in for Minecraft's atlas sprite: only the texture it names.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier contents) {
}
