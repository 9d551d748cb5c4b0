/*
 * Widget that draws a vertical fluid gauge from two suppliers: the current fluid and the tank
 * capacity. Both are read fresh on every frame, so it always shows live values. The filled part is
 * tiled with the fluid's still sprite from the bottom up, clipped to the filled height, and tinted
 * with the fluid's tint colour. Hovering adds a translucent overlay and a tooltip with the amount
 * and capacity. Shift plus left click on a non-empty bar sends an AWDestroyFluidPayload, which
 * carries no fields, to the server.
 */
package norralia.artwork.client.gui.components;

import norralia.artwork.network.AWDestroyFluidPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jspecify.annotations.NonNull;

public class AWFluidBar extends AbstractWidget {
    protected final Supplier<FluidStack> fluidSupplier;
    protected final IntSupplier capacitySupplier;

    public AWFluidBar(int x, int y, int width, int height, Supplier<FluidStack> fluidSupplier, IntSupplier capacitySupplier) {
        super(x, y, width, height, Component.empty());
        this.fluidSupplier = fluidSupplier;
        this.capacitySupplier = capacitySupplier;
    }

    @Override
    public boolean mouseClicked(@NonNull MouseButtonEvent event, boolean isDoubleClick) {
        // Button 0 is the left button; without shift, outside the bar, or with an empty tank the
        // click returns false so other handlers can take it.
        if (event.button() == 0 && event.hasShiftDown() && this.isMouseOver(event.x(), event.y())) {
            FluidStack fluid = fluidSupplier.get();
            if (!fluid.isEmpty()) {
                this.playDownSound(Minecraft.getInstance().getSoundManager());
                ClientPacketDistributor.sendToServer(new AWDestroyFluidPayload());
                return true;
            }
        }
        return false;
    }

    @Override
    protected void extractWidgetRenderState(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        FluidStack fluid = fluidSupplier.get();
        int capacity = capacitySupplier.getAsInt();

        if (!fluid.isEmpty() && capacity > 0) {
            // Widened to long so that amount × height cannot overflow int; e.g. 4000 mB in an 8000
            // capacity on a 52 px bar gives 4000×52/8000 = 26 px.
            int filledHeight = (int)(((long) fluid.getAmount() * this.height) / capacity);
            // Tiny amounts can round down to 0 px, and then nothing is drawn.
            if (filledHeight > 0) {
                var state = fluid.getFluid().defaultFluidState();
                var model = Minecraft.getInstance().getModelManager().getFluidStateModelSet().get(state);
                TextureAtlasSprite sprite = model.stillMaterial().sprite();
                // Fluids with no tint source draw untinted with opaque white.
                int color = model.fluidTintSource() != null ? model.fluidTintSource().color(state) : 0xFFFFFFFF;

                int renderY = this.getY() + this.height - filledHeight;
                // The scissor clips the top tile to the fill line, so a partial height such as 26
                // px shows one full tile and 10 px of the next.
                graphics.enableScissor(this.getX(), renderY, this.getX() + this.width, this.getY() + this.height);
                int bottom = this.getY() + this.height;
                // Each 16×16 tile is placed with its bottom edge at the current bottom, moving up
                // 16 px per pass until it passes renderY.
                while (bottom > renderY) {
                    graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, this.getX(), bottom - 16, 16, 16, color);
                    bottom -= 16;
                }
                graphics.disableScissor();
            }
        }

        if (this.isHovered()) {
            // 0x80FFFFFF is white at half alpha, drawn over the fluid as the hover highlight.
            graphics.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, 0x80FFFFFF);

            List<FormattedCharSequence> tooltips = new ArrayList<>();
            if (fluid.isEmpty()) {
                // The empty tooltip still shows the capacity; the non-empty tooltip adds a grey
                // line with the shift-click hint.
                tooltips.add(Component.translatable("gui.artwork.tooltip.fluid.empty", capacity).getVisualOrderText());
            } else {
                tooltips.add(Component.translatable("gui.artwork.tooltip.fluid.amount", fluid.getHoverName(), fluid.getAmount(), capacity).getVisualOrderText());
                tooltips.add(Component.translatable("gui.artwork.tooltip.fluid.destroy").withStyle(ChatFormatting.GRAY).getVisualOrderText());
            }
            graphics.setTooltipForNextFrame(Minecraft.getInstance().font, tooltips, mouseX, mouseY);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
