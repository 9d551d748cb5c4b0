// Stand-in for JEI's runtime: finds the @JeiPlugin classes, runs their registration steps and keeps what they registered, and lays out a category's recipe.
package mezz.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public final class JeiHost implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IRecipeTransferRegistration, IGuiHandlerRegistration, IJeiHelpers, IGuiHelper, IRecipeTransferHandlerHelper {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<IRecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<IRecipeType<?>, List<ItemLike>> catalysts = new LinkedHashMap<>();
    public final Map<IRecipeTransferHandler<?, ?>, IRecipeType<?>> transferHandlers = new LinkedHashMap<>();
    public final Map<Class<?>, IGuiContainerHandler<?>> guiHandlers = new LinkedHashMap<>();

    // Scans the classes beside modClass (a folder or a jar) for @JeiPlugin and runs each plugin.
    public static JeiHost load(Class<?> modClass) throws Exception {
        JeiHost host = new JeiHost();
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root); Stream<Path> files = Files.walk(jar == null ? root : jar.getPath("/"))) {
            Path base = jar == null ? root : jar.getPath("/");
            // Plugins are found only among this mod's own classes, unlike JEI, which collects
            // @JeiPlugin classes from every loaded mod; class files with a hyphen in their name,
            // such as module-info, are skipped.
            for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.getFileName().toString().contains("-")).toList()) {
                String name = base.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> cls = Class.forName(name, false, modClass.getClassLoader());
                if (cls.isAnnotationPresent(JeiPlugin.class)) host.run((IModPlugin) cls.getDeclaredConstructor().newInstance());
            }
        }
        return host;
    }

    /**
     * Each plugin runs all its steps before the next plugin starts, unlike JEI, which runs each
     * step across every plugin before moving on and has further steps, such as
     * registerItemSubtypes and onRuntimeAvailable, that are not called here.
     */
    public void run(IModPlugin plugin) {
        plugin.registerCategories(this);
        plugin.registerRecipes(this);
        plugin.registerRecipeCatalysts(this);
        plugin.registerRecipeTransferHandlers(this);
        plugin.registerGuiHandlers(this);
    }

    public <T> Layout layout(IRecipeCategory<T> category, T recipe) {
        Layout layout = new Layout();
        category.setRecipe(layout, recipe, new IFocusGroup() {});
        return layout;
    }

    // The handler JEI uses for a recipe of this type shown over this open menu, or null.
    public IRecipeTransferHandler<?, ?> transferHandler(AbstractContainerMenu menu, IRecipeType<?> recipeType) {
        return transferHandlers.entrySet().stream().filter(e -> e.getValue() == recipeType && e.getKey().getContainerClass().isInstance(menu)).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    public IGuiHelper getGuiHelper() {
        return this;
    }

    public IRecipeTransferHandlerHelper getTransferHelper() {
        return this;
    }

    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        // Categories are appended without a check, unlike JEI, which rejects two categories with
        // the same recipe type.
        categories.addAll(List.of(recipeCategories));
    }

    public <T> void addRecipes(IRecipeType<T> recipeType, List<T> list) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(list);
    }

    public void addCraftingStation(IRecipeType<?> recipeType, ItemLike... stations) {
        catalysts.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(List.of(stations));
    }

    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, IRecipeType<R> recipeType) {
        // Entries are keyed by handler, so registering one handler for a second recipe type
        // replaces the first, unlike JEI, which keeps it for both.
        transferHandlers.put(handler, recipeType);
    }

    public <T> void addGuiContainerHandler(Class<? extends T> guiContainerClass, IGuiContainerHandler<T> handler) {
        guiHandlers.put(guiContainerClass, handler);
    }

    public IDrawable createDrawable(Identifier texture, int u, int v, int width, int height) {
        return new TextureDrawable(texture, u, v, width, height);
    }

    public IDrawable createDrawableItemLike(ItemLike itemLike) {
        return new ItemDrawable(new ItemStack(itemLike));
    }

    public IRecipeTransferError createInternalError() {
        return new IRecipeTransferError.Error(IRecipeTransferError.Type.INTERNAL, null, List.of());
    }

    public IRecipeTransferError createUserErrorForMissingSlots(Component message, Collection<IRecipeSlotView> missingItemSlots) {
        return new IRecipeTransferError.Error(IRecipeTransferError.Type.USER_FACING, message, List.copyOf(missingItemSlots));
    }

    public record TextureDrawable(Identifier texture, int u, int v, int getWidth, int getHeight) implements IDrawable {
        public void draw(GuiGraphicsExtractor guiGraphics, int xOffset, int yOffset) {
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texture, xOffset, yOffset, u, v, getWidth, getHeight, 256, 256);
        }
    }

    public record ItemDrawable(ItemStack stack) implements IDrawable {
        public int getWidth() {
            return 16;
        }

        public int getHeight() {
            return 16;
        }

        public void draw(GuiGraphicsExtractor guiGraphics, int xOffset, int yOffset) {
            guiGraphics.item(stack, xOffset, yOffset);
        }
    }

    public static final class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();
        public int transferButtonX, transferButtonY;

        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }

        public void moveRecipeTransferButton(int x, int y) {
            transferButtonX = x;
            transferButtonY = y;
        }

        public List<IRecipeSlotView> getSlotViews(RecipeIngredientRole role) {
            return slots.stream().filter(s -> s.role == role).map(s -> (IRecipeSlotView) s).toList();
        }
    }

    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final List<Object> ingredients = new ArrayList<>();
        public final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();
        public IDrawable overlay;
        public int overlayX, overlayY, fluidWidth, fluidHeight;
        public long fluidCapacity;

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        public IRecipeSlotBuilder add(ItemStackTemplate template) {
            return add(template.create());
        }

        public IRecipeSlotBuilder add(ItemStack stack) {
            ingredients.add(stack);
            return this;
        }

        // An ingredient shows as one stack of each item it accepts.
        public IRecipeSlotBuilder add(Ingredient ingredient) {
            return addItemStacks(ingredient.getValues().stream().map(item -> new ItemStack(item, 1)).toList());
        }

        public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
            ingredients.addAll(stacks);
            return this;
        }

        public <T> IRecipeSlotBuilder addIngredients(IIngredientType<T> type, List<T> list) {
            // The type is ignored and the elements are stored as given, unlike JEI, which uses the
            // type to render them.
            ingredients.addAll(list);
            return this;
        }

        public IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height) {
            // showCapacity is not kept, unlike JEI, which draws capacity marks on the tank when it
            // is true.
            fluidCapacity = capacity;
            fluidWidth = width;
            fluidHeight = height;
            return this;
        }

        public IRecipeSlotBuilder setOverlay(IDrawable drawable, int xOffset, int yOffset) {
            overlay = drawable;
            overlayX = xOffset;
            overlayY = yOffset;
            return this;
        }

        public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) {
            tooltipCallbacks.add(callback);
            return this;
        }

        public Stream<ItemStack> getItemStacks() {
            return ingredients.stream().filter(ItemStack.class::isInstance).map(ItemStack.class::cast);
        }

        // The lines the slot's tooltip callbacks add when the player hovers it.
        public List<Component> tooltip() {
            // Only callback lines appear here, unlike JEI's tooltip, which also holds the
            // ingredient's own lines, such as its name.
            Tooltip tooltip = new Tooltip();
            tooltipCallbacks.forEach(c -> c.onRichTooltip(this, tooltip));
            return tooltip.lines;
        }
    }

    public static final class Tooltip implements ITooltipBuilder {
        public final List<Component> lines = new ArrayList<>();

        public void add(Component line) {
            lines.add(line);
        }
    }
}
