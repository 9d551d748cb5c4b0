/*
 * Builds the recipe-viewer page for one of the mod's crafting blocks, picked by a type and a tier,
 * with all layout figures changing by tier. The constructor fixes the title, a background cropped
 * from the tier's GUI texture, the block icon and the recipe type, and these final fields are only
 * read afterwards. setRecipe places slots in a fixed order: main output, up to three extra
 * outputs, the square crafting grid, a row of nine secondary inputs, an optional fluid tank, then
 * the transfer button. draw paints the background, then the experience box and the shapeless icon.
 * getTooltip adds a shapeless hint when the mouse is over that same icon rectangle.
 */
package norralia.artwork.plugin.jei;

import norralia.artwork.ArtWork;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.init.AWBlocks;
import norralia.artwork.recipe.AWRecipe;
import norralia.artwork.recipe.AWShapedRecipe;
import norralia.artwork.recipe.AWShapelessRecipe;
import norralia.artwork.recipe.format.AWExperienceIngredient;
import norralia.artwork.recipe.format.AWItemStackTemplate;
import norralia.artwork.recipe.format.AWSizedIngredient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeHolderType;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.neoforged.neoforge.common.crafting.SizedIngredient;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.joml.Matrix3x2fStack;
import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class AWCategory implements IRecipeCategory<RecipeHolder<AWRecipe>> {

    /**
     * Shown only for shapeless recipes; drawShapelessIndicator and tooltipShapeless both use the
     * box at (157, 2), 11 wide and 10 high.
     */
    private static final Identifier SHAPELESS_ICON = ArtWork.makeId("textures/gui/extra/recipe_shapeless.png");

    /**
     * The background is cropped from (3, 3) of the texture, so every coordinate written below in
     * texture space must be shifted back by these amounts.
     */
    private static final int OFFSET_X = 3;
    private static final int OFFSET_Y = 3;

    protected final AWEnumType type;
    protected final AWEnumTier tier;

    protected final Component title;
    protected final IDrawable background;
    protected final IDrawable icon;

    protected final IRecipeHolderType<AWRecipe> recipeType;

    /**
     * Converts texture coordinates to page coordinates by removing the crop offset and adding 1;
     * for example (123, 34) becomes (121, 32).
     */
    protected static IRecipeSlotBuilder addSlot(@NonNull IRecipeLayoutBuilder builder, RecipeIngredientRole role, int x, int y) {
        return builder.addSlot(role, x - OFFSET_X + 1, y - OFFSET_Y + 1);
    }

    public AWCategory(IGuiHelper guiHelper, AWEnumType type, AWEnumTier tier) {
        this.type = type;
        this.tier = tier;

        // The key joins the tier name and type name after the "artwork" namespace, giving one
        // title per block.
        this.title = Component.translatable("block.%s.%s_%s".formatted("artwork", tier.getName(), type.getName()));

        Identifier gui = ArtWork.makeId("textures/gui/%s/%s.png".formatted(type.getName(), tier.getName()));
        // Width stays 170 while height grows 18 per tier (102, 120, 138), one slot row for each
        // extra grid row.
        this.background = guiHelper.createDrawable(
                gui,
                OFFSET_X,
                OFFSET_Y,
                170,
                tier == AWEnumTier.WORKTABLE ? 102 :
                        (tier == AWEnumTier.WORKSTATION ? 120 : 138)
        );
        this.icon = guiHelper.createDrawableItemLike(AWBlocks.get(type, tier));

        // The lookup needs the plugin's map to already hold an entry for this tier and type.
        this.recipeType = AWJEIPlugin.CATEGORY_KEYS.get(tier).get(type);
    }

    @Override
    public @NonNull IRecipeHolderType<AWRecipe> getRecipeType() {
        return recipeType;
    }

    @Override
    public @NonNull Component getTitle() {
        return title;
    }

    /**
     * Page size comes from the cropped background, so slot coordinates and the texture line up.
     */
    @Override
    public int getWidth() {
        return background.getWidth();
    }

    @Override
    public int getHeight() {
        return background.getHeight();
    }

    @Override
    public @Nullable IDrawable getIcon() {
        return icon;
    }

    /**
     * Slots are added in this order, and the transfer button is moved only after all slots exist.
     */
    @Override
    public void setRecipe(@NonNull IRecipeLayoutBuilder builder, @NonNull RecipeHolder<AWRecipe> holder, @NonNull IFocusGroup focuses) {
        AWRecipe recipe = holder.value();
        setupOutput(builder, recipe);
        setupExtra(builder, recipe);
        setupCraftingGrid(builder, recipe);
        setupSecondary(builder, recipe);
        setupFluid(builder, recipe);
        setupTransferButton(builder);
    }

    @Override
    public void draw(@NonNull RecipeHolder<AWRecipe> holder,
                     @NonNull IRecipeSlotsView recipeSlotsView,
                     @NonNull GuiGraphicsExtractor guiGraphics,
                     double mouseX,
                     double mouseY) {
        // The background goes first so the experience box and shapeless icon paint over it.
        background.draw(guiGraphics);

        AWRecipe recipe = holder.value();
        drawExperience(guiGraphics, recipe);
        drawShapelessIndicator(guiGraphics, recipe);
    }

    @Override
    public void getTooltip(@NonNull ITooltipBuilder tooltip,
                           @NonNull RecipeHolder<AWRecipe> holder,
                           @NonNull IRecipeSlotsView recipeSlotsView,
                           double mouseX,
                           double mouseY) {

        AWRecipe recipe = holder.value();
        // Only the shapeless hint is added here; slot tooltips come from callbacks attached in
        // setupExtra and setupSecondary.
        tooltipShapeless(tooltip, recipe, mouseX, mouseY);
    }

    // private methods

    /**
     * Setup the main machine output slot.
     */
    private void setupOutput(@NonNull IRecipeLayoutBuilder builder, @NonNull AWRecipe recipe) {
        // The output slot moves right and down with each tier; WORKSHOP's (143, 70) becomes (141,
        // 68) after addSlot.
        switch (tier) {
            case WORKTABLE -> addSlot(builder, RecipeIngredientRole.OUTPUT, 123, 34)
                    .add(recipe.getResult());
            case WORKSTATION -> addSlot(builder, RecipeIngredientRole.OUTPUT, 132, 52)
                    .add(recipe.getResult());
            case WORKSHOP -> addSlot(builder, RecipeIngredientRole.OUTPUT, 143, 70)
                    .add(recipe.getResult());
        }
    }

    /**
     * Setup extra item outputs base on the tier.
     * Maximum 3 extras.
     */
    private void setupExtra(@NonNull IRecipeLayoutBuilder builder, @NonNull AWRecipe recipe) {
        List<AWItemStackTemplate> extraOutputs = recipe.getExtra();
        if (extraOutputs == null || extraOutputs.isEmpty()) return;

        // WORKTABLE stacks extras in a column at x 151 from y 16; larger tiers lay them in a row
        // from x 115. For WORKSTATION, index 2 lands at x 151, y 16. Extras past the third are not
        // shown.
        int startX = switch (tier) {
            case WORKTABLE -> 151;
            case WORKSTATION, WORKSHOP -> 115;
        }, startY = switch (tier) {
            case WORKTABLE, WORKSTATION -> 16;
            case WORKSHOP -> 34;
        }, limit = Math.min(extraOutputs.size(), 3);

        for (int index = 0; index < limit; index++) {
            int x = tier == AWEnumTier.WORKTABLE ? startX : startX + index * 18;
            int y = tier == AWEnumTier.WORKTABLE ? startY + index * 18 : startY;

            AWItemStackTemplate extra = extraOutputs.get(index);
            IRecipeSlotBuilder slotBuilder = addSlot(builder, RecipeIngredientRole.OUTPUT, x, y);

            ItemStack stack = extra.result().create();
            float chance = extra.chance();

            // An empty stack still gets a slot, left blank, and skips the chance overlay and
            // tooltip.
            if (!stack.isEmpty()) {
                slotBuilder.add(stack);

                // chance < 100%
                if (chance < 1.0f) {
                    String label = String.format(Locale.ROOT, "%.0f%%", chance * 100f);

                    slotBuilder.setOverlay(new IDrawable() {
                        @Override
                        public int getWidth() { return 16; }
                        @Override
                        public int getHeight() { return 16; }

                        @Override
                        public void draw(@NonNull GuiGraphicsExtractor guiGraphics, int xOffset, int yOffset) {
                            Font font = Minecraft.getInstance().font;
                            float scale = 0.65f;

                            int rawWidth = font.width(label);

                            Matrix3x2fStack pose = guiGraphics.pose();
                            pose.pushMatrix();
                            // Width is measured unscaled, so it is multiplied by the scale to
                            // right-align the label against the slot's right edge at the top; a
                            // label 18 wide starts 4.3 units in.
                            pose.translate(xOffset + 16f - rawWidth * scale, yOffset);
                            pose.scale(scale, scale);

                            guiGraphics.text(font, label, 0, 0, 0xFFFFFF55, true);
                            pose.popMatrix();
                        }
                    }, 0, 0);

                    // The tooltip uses two decimals where the overlay rounds to a whole percent.
                    String tooltipLabel = String.format(Locale.ROOT, "%.2f%%", chance * 100f);
                    slotBuilder.addRichTooltipCallback((view, tooltip) ->
                            tooltip.add(Component.translatable("jei.artwork.tooltip.chance", tooltipLabel).withStyle(ChatFormatting.YELLOW))
                    );
                }
            }
        }
    }

    /**
     * Setup Secondary ingredients.
     */
    private void setupSecondary(@NonNull IRecipeLayoutBuilder builder, @NonNull AWRecipe recipe) {
        List<AWSizedIngredient> secondary = recipe.getSecondary();

        // The secondary row sits just below the crafting grid, so it moves down 18 per tier.
        int yPos = switch (tier) {
            case WORKTABLE -> 74;
            case WORKSTATION -> 92;
            case WORKSHOP -> 110;
        };

        // All nine slots are created even when unused, spanning x 7 to 151 in steps of 18, so the
        // row matches the texture.
        for (int slot = 0; slot < 9; slot++) {
            IRecipeSlotBuilder slotBuilder = addSlot(builder, RecipeIngredientRole.INPUT, 7 + 18 * slot, yPos);

            // A null list leaves all nine slots empty, and entries past the ninth are ignored.
            if (secondary != null && slot < secondary.size()) {
                AWSizedIngredient req = secondary.get(slot);
                SizedIngredient sizedIngredient = req.sizedIngredient();
                int damage = req.damage();
                
                // Each item the ingredient matches is listed as an alternative, each carrying the
                // required count.
                slotBuilder.addItemStacks(
                        sizedIngredient
                                .ingredient()
                                .getValues()
                                .stream()
                                .map(itemHolder -> new ItemStack(itemHolder, sizedIngredient.count()))
                                .toList()
                );

                // Catalyst is checked first, so a catalyst that also has damage shows only the
                // asterisk.
                if (req.catalyst()) {
                    // not consumed
                    slotBuilder.setOverlay(new IDrawable() {
                        @Override
                        public int getWidth() { return 16; }
                        @Override
                        public int getHeight() { return 16; }

                        @Override
                        public void draw(@NonNull GuiGraphicsExtractor guiGraphics, int xOffset, int yOffset) {
                            Font font = Minecraft.getInstance().font;
                            String label = "*";
                            guiGraphics.text(font, label, xOffset + 16 - font.width(label), yOffset + 1, 0xFFFFFFFF, true);
                        }
                    }, 0, 0);
                    slotBuilder.addRichTooltipCallback((view, tooltip) ->
                            tooltip.add(Component.translatable("jei.artwork.tooltip.not_consumed").withStyle(ChatFormatting.WHITE))
                    );
                } else if (damage > 0) {
                    // item takes damage instead of being consumed
                    String label = "-" + damage;
                    // Reached only for non-catalysts with positive damage; damage of zero or less
                    // adds no overlay or tooltip.
                    slotBuilder.setOverlay(new IDrawable() {
                        @Override
                        public int getWidth() { return 16; }
                        @Override
                        public int getHeight() { return 16; }

                        @Override
                        public void draw(@NonNull GuiGraphicsExtractor guiGraphics, int xOffset, int yOffset) {
                            Font font = Minecraft.getInstance().font;

                            // scaling
                            int rawWidth = font.width(label);
                            float maxWidth = 16f, maxScale = 0.9f;
                            // The label shrinks to fit 16 units, capped at 0.9; a label measuring
                            // 24 gets min(0.9, 0.667) = 0.667. The zero-width guard avoids
                            // dividing by zero.
                            float scale = rawWidth > 0 ? Math.min(maxScale, maxWidth / rawWidth) : maxScale;

                            // position: bottom-right
                            float drawX = xOffset + 16f - rawWidth * scale;
                            // Subtracting the scaled width and line height pins the label to the
                            // slot's bottom-right corner.
                            float drawY = yOffset + 16f - font.lineHeight * scale;

                            Matrix3x2fStack pose = guiGraphics.pose();
                            pose.pushMatrix();
                            pose.translate(drawX, drawY);
                            pose.scale(scale, scale);
                            guiGraphics.text(font, label, 0, 0, 0xFFFF5555, true);
                            pose.popMatrix();
                        }
                    }, 0, 0);
                    slotBuilder.addRichTooltipCallback((view, tooltip) ->
                            tooltip.add(Component.translatable("jei.artwork.tooltip.damage", damage).withStyle(ChatFormatting.RED))
                    );
                }
            }
        }
    }

    /**
     * Setup single fluid slot.
     */
    private void setupFluid(@NonNull IRecipeLayoutBuilder builder, @NonNull AWRecipe recipe) {
        Optional<SizedFluidIngredient> fluidIngredient = recipe.getFluid();
        // Recipes without a fluid get no tank slot at all.
        if (fluidIngredient.isEmpty()) return;

        SizedFluidIngredient sizedFluid = fluidIngredient.get();

        int amount = sizedFluid.amount();

        List<FluidStack> matchingFluids = sizedFluid.ingredient()
                .fluids()
                .stream()
                .map(fluidHolder -> new FluidStack(fluidHolder, amount))
                .toList();

        int tankHeight = switch (tier) {
            case WORKTABLE -> 52;
            case WORKSTATION -> 70;
            case WORKSHOP -> 88;
        };

        // The tank is 7 wide at texture (7, 16) and as tall as the grid. Capacity is twice the
        // amount, so the required fluid fills half the tank.
        addSlot(builder, RecipeIngredientRole.INPUT, 7, 16)
                .setFluidRenderer(amount * 2L, false, 7, tankHeight)
                .addIngredients(NeoForgeTypes.FLUID_STACK, matchingFluids);
    }

    /**
     * Setup crafting grid slots.
     */
    private void setupCraftingGrid(@NonNull IRecipeLayoutBuilder builder, @NonNull AWRecipe recipe) {
        // Side length of the square grid: 3, 4 or 5 slots.
        int gridBase = switch (tier) {
            case WORKTABLE -> 3;
            case WORKSTATION -> 4;
            case WORKSHOP -> 5;
        };

        // Slots are stored row by row, so grid cell (x, y) is at index x + y * gridBase.
        ArrayList<IRecipeSlotBuilder> gridSlots = new ArrayList<>(gridBase * gridBase);

        for (int y = 0; y < gridBase; y++) {
            for (int x = 0; x < gridBase; x++) {
                gridSlots.add(addSlot(builder,
                        RecipeIngredientRole.INPUT,
                        20 + (tier == AWEnumTier.WORKTABLE ? 9 : 0) + x * 18,
                        16 + y * 18));
            }
        }

        if (recipe instanceof AWShapedRecipe shapedRecipe) {
            ShapedRecipePattern pattern = shapedRecipe.getPattern();
            int width = pattern.width(), height = pattern.height();
            List<Optional<Ingredient>> ingredients = pattern.ingredients();

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pattern cells outside the grid are dropped. The pattern index uses the
                    // pattern width and the slot index the grid width: cell (1, 1) of a 2-wide
                    // pattern in a 3-wide grid reads index 3 and fills slot 4.
                    if (x < gridBase && y < gridBase) {
                        Optional<Ingredient> optIngredient = ingredients.get(x + y * width);
                        // Empty pattern cells leave their slot blank.
                        if (optIngredient.isPresent()) {
                            gridSlots.get(x + y * gridBase).add(optIngredient.get());
                        }
                    }
                }
            }
        } else if (recipe instanceof AWShapelessRecipe shapelessRecipe) {
            List<Ingredient> ingredients = shapelessRecipe.getIngredients();

            // Shapeless ingredients fill slots in order, capped by the grid size; ten ingredients
            // in a 3 by 3 grid show nine.
            for (int slotIndex = 0, limit = Math.min(ingredients.size(), gridSlots.size()); slotIndex < limit; slotIndex++) {
                gridSlots.get(slotIndex).add(ingredients.get(slotIndex));
            }
        }
    }

    /**
     * Setup transfer button position.
     */
    private void setupTransferButton(@NonNull IRecipeLayoutBuilder builder) {
        // x stays at 159 while y moves down 18 per tier, following the background height.
        switch (tier) {
            case WORKTABLE -> builder.moveRecipeTransferButton(159, 93);
            case WORKSTATION -> builder.moveRecipeTransferButton(159, 111);
            case WORKSHOP -> builder.moveRecipeTransferButton(159, 129);
        }
    }

    /**
     * Draw crafting experience.
     */
    private void drawExperience(@NonNull GuiGraphicsExtractor guiGraphics, @NonNull AWRecipe recipe) {

        AWExperienceIngredient exp = recipe.getExperience();
        // Null or empty experience draws nothing.
        if (exp == null || exp.isEmpty()) {
            return;
        }

        int boxX, boxY, boxHeight = 10, boxWidth;
        switch (tier) {
            case WORKTABLE -> {
                boxX = 81; boxY = 57; boxWidth = 66;
            }
            case WORKSTATION -> {
                boxX = 90; boxY = 75; boxWidth = 76;
            }
            case WORKSHOP -> {
                boxX = 108; boxY = 93; boxWidth = 58;
            }
            // The default branch returns so the box variables are definitely assigned for the
            // compiler after the switch.
            default -> { return; }
        }

        Minecraft minecraft = Minecraft.getInstance();
        Font font = minecraft.font;
        Component text = exp.getDisplayText();
        // The text colour depends on the current player.
        int color = exp.getTextColor(minecraft.player);

        // fill
        guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0x80555555);

        // center the text, shrinking it if it does not fit
        int rawWidth = font.width(text);
        float maxTextWidth = boxWidth - 4f;
        // Text wider than the box minus 4 shrinks to fit; in the 66-wide WORKTABLE box, text 93
        // wide gets scale 62 / 93 ≈ 0.667.
        float scale = rawWidth > maxTextWidth ? maxTextWidth / rawWidth : 1.0f;

        float scaledWidth = rawWidth * scale;
        // Text height is taken as 8 units before scaling; at scale 1 in a 10-high box the text
        // starts 1 unit below the box top.
        float scaledHeight = 8f * scale;
        float textX = boxX + (boxWidth - scaledWidth) / 2f;
        float textY = boxY + (boxHeight - scaledHeight) / 2f;

        Matrix3x2fStack pose = guiGraphics.pose();
        pose.pushMatrix();
        pose.translate(textX, textY);
        pose.scale(scale, scale);
        guiGraphics.text(font, text, 0, 0, color, true);
        pose.popMatrix();
    }

    /**
     * Draw shapeless indicator.
     */
    private void drawShapelessIndicator(@NonNull GuiGraphicsExtractor guiGraphics, @NonNull AWRecipe recipe) {

        if (recipe instanceof AWShapelessRecipe) {
            // The whole 18 by 17 texture is drawn shrunk into the 11 by 10 box at (157, 2).
            guiGraphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    SHAPELESS_ICON,
                    157, 2,
                    0f, 0f,
                    11, 10,
                    18, 17,
                    18, 17
            );
        }
    }

    /**
     * Shapeless tooltip.
     */
    private void tooltipShapeless(@NonNull ITooltipBuilder tooltip, AWRecipe recipe, double mouseX, double mouseY) {
        if (recipe instanceof AWShapelessRecipe) {
            int x = 157, y = 2;
            // Bounds are inclusive and match the icon box drawn in drawShapelessIndicator, in the
            // same page coordinates.
            if (mouseX >= x && mouseX <= x + 11 && mouseY >= y && mouseY <= y + 10) {
                tooltip.add(Component.translatable("jei.tooltip.shapeless.recipe"));
            }
        }
    }
}
