/*
 * Combines drawing, hovering and clicking for a fixed-size textured button. Each frame it blits a
 * width by height area from the texture at u, v and sets the tooltip while hovered. mouseClicked
 * plays the click sound and then calls the OnPress callback with the button itself.
 */
package norralia.artwork.client.gui.components;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;

/**
 * A small image button: draws a region of its texture and shows its tooltip on hover. A left click
 * inside it runs the press action.
 */
public class AWGuiButton extends AbstractWidget {
    protected final Identifier texture;
    protected final int u;
    protected final int v;
    protected final int textureWidth;
    protected final int textureHeight;
    protected final Component tooltip;
    protected final OnPress onPress;

    public AWGuiButton(int x, int y, int width, int height, Identifier texture, int u, int v, int textureWidth, int textureHeight, Component tooltip, OnPress onPress) {
        // The tooltip also becomes the widget's message text.
        super(x, y, width, height, tooltip);
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.tooltip = tooltip;
        this.onPress = onPress;
    }

    @Override
    public boolean mouseClicked(@NonNull MouseButtonEvent event, boolean isDoubleClick) {
        // Button 0 is the left mouse button. Other buttons and clicks outside the bounds return
        // false, so the screen can pass the event on to other widgets.
        if (event.button() == 0 && this.isMouseOver(event.x(), event.y())) {
            this.playDownSound(Minecraft.getInstance().getSoundManager());
            this.onPress.onPress(this);
            return true;
        }
        return false;
    }

    @Override
    protected void extractWidgetRenderState(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // textureWidth and textureHeight give the size of the whole texture sheet, which lets blit
        // turn u and v into texture coordinates. The drawn area takes the button's own width and
        // height.
        graphics.blit(RenderPipelines.GUI_TEXTURED, this.texture, this.getX(), this.getY(), this.u, this.v, this.width, this.height, this.textureWidth, this.textureHeight);
        if (this.isHovered()) {
            graphics.setTooltipForNextFrame(Minecraft.getInstance().font, List.of(this.tooltip.getVisualOrderText()), mouseX, mouseY);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    @FunctionalInterface
    public interface OnPress {
        /**
         * Receives the pressed button, so one handler can serve several buttons.
         */
        void onPress(AWGuiButton button);
    }
}
