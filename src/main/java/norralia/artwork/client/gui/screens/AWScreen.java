/*
 * Container screen shared by the mod's table menus. Its window size, background texture and label
 * colour come from the menu's table tier and type. It adds a clear button that asks the server to
 * clear the table, draws outlined labels and, when the current recipe needs experience, a box with
 * that requirement. Empty extra result slots show a dimmed ghost item. A subclass may assign
 * fluidBar, which background drawing then moves into place every frame.
 */
package norralia.artwork.client.gui.screens;

import norralia.artwork.ArtWork;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.client.gui.components.AWFluidBar;
import norralia.artwork.client.gui.components.AWGuiButton;
import norralia.artwork.menu.AWMenu;
import norralia.artwork.menu.slot.AWExtraResultSlot;
import norralia.artwork.network.AWClearTablePayload;
import norralia.artwork.recipe.format.AWExperienceIngredient;
import norralia.artwork.util.GUIHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.joml.Matrix3x2fStack;
import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public abstract class AWScreen<S extends AWMenu> extends AbstractContainerScreen<S> {
    /**
     * A 9x9 icon; the clear button draws all of it from u=0, v=0.
     */
    protected static final Identifier CLEAR_TEXTURE = ArtWork.makeId("textures/gui/extra/clear.png");

    protected final Identifier backgroundTexture;
    protected final int textColor;
    /**
     * Null unless a subclass sets it; only extractBackground touches it here, and only after a
     * null check.
     */
    protected AWFluidBar fluidBar;

    public AWScreen(S menu, Inventory playerInventory, Component title) {
        // Width is always 176, while height grows by 18 per tier step: 188, 206, 224. The switch
        // has no default, so each tier constant needs a case to compile.
        super(
                menu,
                playerInventory,
                title,
                176,
                switch (menu.getTableTier()) {
                    case WORKTABLE -> 188;
                    case WORKSTATION -> 206;
                    case WORKSHOP -> 224;
                }
        );

        AWEnumType type = menu.getTableType();
        AWEnumTier tier = menu.getTableTier();
        // Resolves under the mod namespace as textures/gui/<type name>/<tier name>.png.
        backgroundTexture = ArtWork.makeId("textures/gui/" + type.getName() + "/" + tier.getName() + ".png");
        textColor = type.getTextColor();
    }

    @Override
    protected void init() {
        // Must run first because it computes leftPos and topPos, which place the button below.
        super.init();

        // Uses the same per-tier x offsets as the experience box in extractLabels, so the button
        // sits in the same column as that box.
        final int xOffset = switch (this.menu.getTableTier()) {
            case WORKTABLE -> 84;
            case WORKSTATION -> 93;
            case WORKSHOP -> 111;
        };

        // The 9x9 button sits 16 pixels below the window top. Clicking only sends the singleton
        // clear payload and changes nothing locally; the server does the clearing.
        this.addRenderableWidget(new AWGuiButton(
                this.leftPos + xOffset,
                this.topPos + 16,
                9,
                9,
                CLEAR_TEXTURE,
                0,
                0,
                9,
                9,
                Component.translatable("gui.artwork.tooltip.clear_table"),
                button -> ClientPacketDistributor.sendToServer(AWClearTablePayload.INSTANCE)
        ));
    }

    /**
     * Extract the background texture for the GUI screen.
     * @param graphics The current {@link GuiGraphicsExtractor}.
     * @param mouseX The x-coordinate of the mouse.
     * @param mouseY The y-coordinate of the mouse.
     * @param partialTick The partial tick.
     */
    @Override
    public void extractBackground(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The parent background is drawn before the table texture so the texture lands on top.
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        // Always copies a 176x224 region from a 256x256 sheet, whatever the tier's imageHeight is.
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                this.backgroundTexture,
                this.leftPos,
                this.topPos,
                0.0F,
                0.0F,
                176,
                224,
                256,
                256
        );

        // Update the fluid bar position
        if (this.fluidBar != null) {
            // Recomputed on each draw so the bar follows leftPos and topPos after the window
            // resizes.
            this.fluidBar.setPosition(this.leftPos + 8, this.topPos + 17);
        }
    }

    /**
     * Extract the labels for the GUI screen.
     * @param graphics The current {@link GuiGraphicsExtractor}.
     * @param mouseX The x-coordinate of the mouse.
     * @param mouseY The y-coordinate of the mouse.
     */
    @Override
    protected void extractLabels(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Label coordinates are relative to the window's top-left. That is why the experience box
        // below uses bare offsets, while the button in init adds leftPos.
        GUIHelper.drawStringOutlined(
                graphics,
                this.title,
                this.titleLabelX,
                this.titleLabelY,
                this.font,
                this.textColor
        );

        GUIHelper.drawStringOutlined(
                graphics,
                this.playerInventoryTitle,
                this.inventoryLabelX,
                this.inventoryLabelY,
                this.font,
                this.textColor
        );

        // Render XP requirement box if recipe has XP requirement
        this.menu.getCurrentRecipe().ifPresent(recipe -> {
            AWExperienceIngredient exp = recipe.getExperience();
            // An empty experience ingredient draws nothing.
            if (!exp.isEmpty()) {
                final int boxHeight = 10;
                final int xOffset;
                final int yOffset;
                final int boxWidth;

                switch (this.menu.getTableTier()) {
                    case WORKTABLE -> {
                        xOffset = 84;
                        yOffset = 60;
                        boxWidth = 66;
                    }
                    case WORKSTATION -> {
                        xOffset = 93;
                        yOffset = 78;
                        boxWidth = 76;
                    }
                    case WORKSHOP -> {
                        xOffset = 111;
                        yOffset = 96;
                        boxWidth = 58;
                    }
                    default -> {
                        // Returns from the lambda only, skipping the box for any other tier.
                        return;
                    }
                }

                Component text = exp.getDisplayText();
                // The ingredient picks the colour using the local player.
                int color = exp.getTextColor(this.minecraft.player);

                graphics.fill(xOffset, yOffset, xOffset + boxWidth, yOffset + boxHeight, 0x80555555);

                int rawWidth = this.font.width(text);
                float maxTextWidth = boxWidth - 4f;
                // Text wider than the box minus a 4 px margin is shrunk to fit. Example for a
                // workshop: box 58, limit 54, text 72 px gives scale 0.75. That makes scaledWidth
                // 54, so textX = 111 + (58 - 54) / 2 = 113. scaledHeight is 6, so textY = 96 + (10
                // - 6) / 2 = 98.
                float scale = rawWidth > maxTextWidth ? maxTextWidth / rawWidth : 1f;
                float scaledWidth = rawWidth * scale;
                // 8 is taken as the unscaled line height when centring vertically.
                float scaledHeight = 8f * scale;
                float textX = xOffset + (boxWidth - scaledWidth) / 2f;
                float textY = yOffset + (boxHeight - scaledHeight) / 2f;

                Matrix3x2fStack pose = graphics.pose();
                // Translating and then scaling lets the text draw at 0,0 in scaled space.
                // popMatrix below undoes both, so later drawing is not scaled.
                pose.pushMatrix();
                pose.translate(textX, textY);
                pose.scale(scale, scale);

                graphics.text(
                        this.font,
                        text,
                        0,
                        0,
                        color,
                        true
                );

                pose.popMatrix();
            }
        });
    }

    @Override
    protected void renderSlotContents(@NonNull GuiGraphicsExtractor graphics, @NonNull ItemStack itemStack, @NonNull Slot slot, @Nullable String itemCount) {
        super.renderSlotContents(graphics, itemStack, slot, itemCount);

        // The ghost stack is drawn only when the slot holds no real item.
        if (slot instanceof AWExtraResultSlot extraSlot && !slot.hasItem()) {
            ItemStack ghost = extraSlot.getGhostStack();

            if (!ghost.isEmpty()) {
                graphics.item(ghost, slot.x, slot.y);
                graphics.itemDecorations(this.font, ghost, slot.x, slot.y);
                // A half-transparent grey fill is drawn over the ghost item and its decorations to
                // dim them.
                graphics.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0x808B8B8B);
            }
        }
    }
}
