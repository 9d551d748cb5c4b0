// Stand-in for Minecraft's container screen: a centred image over a menu's slots, with its labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Clicks reach only widgets, never slots, unlike Minecraft's container screen.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected final int imageWidth;
    protected final int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.inventoryLabelY = imageHeight - 94;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    // Background and widgets first, then every slot and the labels, placed from the image's corner.
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // No slot highlight, carried stack or hovered-item tooltip is drawn, unlike Minecraft.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushMatrix();
        graphics.pose().translate(leftPos, topPos);
        for (Slot slot : menu.slots) {
            ItemStack stack = slot.getItem();
            renderSlotContents(graphics, stack, slot, stack.getCount() > 1 ? String.valueOf(stack.getCount()) : null);
        }
        extractLabels(graphics, mouseX, mouseY);
        graphics.pose().popMatrix();
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    protected void renderSlotContents(GuiGraphicsExtractor graphics, ItemStack itemStack, Slot slot, String itemCount) {
        // An empty slot draws nothing; Minecraft draws its placeholder icon, such as an armour
        // outline, when it has one.
        if (itemStack.isEmpty()) return;
        graphics.item(itemStack, slot.x, slot.y);
        graphics.itemDecorations(font, itemStack, slot.x, slot.y, itemCount);
    }
}
