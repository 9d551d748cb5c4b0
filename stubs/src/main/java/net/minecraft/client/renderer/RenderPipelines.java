// Stand-in for Minecraft's render pipelines: a pipeline is only named.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public final class RenderPipelines {
    public static final Identifier GUI_TEXTURED = Identifier.withDefaultNamespace("pipeline/gui_textured");
}
