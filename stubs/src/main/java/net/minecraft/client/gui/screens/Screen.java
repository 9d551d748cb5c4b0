// Stand-in for Minecraft's screen: a titled list of widgets that it draws and hands clicks to.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    private final List<AbstractWidget> children = new ArrayList<>();
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    /**
     * Draws nothing; Minecraft's screen blurs or darkens what is behind it.
     */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        for (AbstractWidget widget : children) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        for (AbstractWidget widget : children) {
            // Neither focuses the widget that took the click nor starts a drag, as Minecraft's
            // screen does.
            if (widget.mouseClicked(event, isDoubleClick)) return true;
        }
        return false;
    }
}
