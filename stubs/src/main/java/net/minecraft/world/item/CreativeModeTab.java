// Stand-in for Minecraft's CreativeModeTab: a title, an icon and the display items its generator and the contents event build.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();
    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }
    public static Builder builder() {
        return new Builder();
    }
    public Component getDisplayName() {
        return displayName;
    }
    public ItemStack getIconItem() {
        // Calls the supplier anew on each call, unlike Minecraft, which builds the icon once and
        // caches it.
        return iconGenerator.get();
    }
    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        displayItemsGenerator.accept(parameters, this::accept);
    }
    public void accept(ItemStack stack) {
        // Adds any stack without a check; Minecraft's builder throws on a count other than one and
        // on the same stack added twice.
        displayItems.add(stack);
    }
    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }
    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions) {
    }
    public interface Output {
        void accept(ItemStack stack);
        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }
    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }
    public static class Builder {
        private Component displayName;
        private Supplier<ItemStack> iconGenerator;
        private DisplayItemsGenerator displayItemsGenerator;
        public Builder title(Component displayName) {
            this.displayName = displayName;
            return this;
        }
        public Builder icon(Supplier<ItemStack> iconGenerator) {
            this.iconGenerator = iconGenerator;
            return this;
        }
        public Builder displayItems(DisplayItemsGenerator displayItemsGenerator) {
            this.displayItemsGenerator = displayItemsGenerator;
            return this;
        }
        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
