// Stand-in for Minecraft's widget: a box on the screen that is drawn, hovered and clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public abstract class AbstractWidget {
    private int x;
    private int y;
    protected int width;
    protected int height;
    protected Component message;
    protected boolean isHovered;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean isHovered() {
        return isHovered;
    }

    /**
     * Checks the box only; Minecraft's widget must also be active and visible.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Always declines; Minecraft's widget plays the click sound, runs onClick and returns true for
     * a valid click inside it.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        return false;
    }

    public void playDownSound(SoundManager soundManager) {
        soundManager.play(Identifier.withDefaultNamespace("ui.button.click"), 0.25F, 1.0F);
    }

    // The hover state comes from the mouse position of this frame.
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        isHovered = isMouseOver(mouseX, mouseY);
        extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    protected abstract void updateWidgetNarration(NarrationElementOutput narrationElementOutput);
}
