/*
 * Crafting input for the mod's tables that adds the table tier, a list of secondary item stacks
 * and a fluid to the vanilla grid input. The grid is stored compacted, with the offset of the
 * trimmed area kept in top and left. Equality and hashing cover the extra fields, so two inputs
 * with the same grid but different secondary items or fluid are distinct.
 */
package norralia.artwork.recipe;

import norralia.artwork.api.reference.AWEnumTier;

import java.util.List;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jspecify.annotations.NonNull;

public class AWCraftingInput extends CraftingInput {
    /**
     * Zero-size input with no items, no secondary stacks and no fluid, at the worktable tier.
     */
    public static final AWCraftingInput EMPTY = new AWCraftingInput(0, 0, AWEnumTier.WORKTABLE, List.of(), 0, 0, List.of(), FluidStack.EMPTY);

    protected final int top;
    protected final int left;
    protected final AWEnumTier tier;
    protected final List<ItemStack> secondary;
    protected final FluidStack fluid;

    /**
     * Builds the input through vanilla positioning, which trims empty rows and columns: a 3x3 grid
     * holding one item in the centre becomes a 1x1 input with top 1 and left 1.
     */
    public static AWCraftingInput of(int width, int height, AWEnumTier tier, List<ItemStack> items, List<ItemStack> secondary, FluidStack fluid) {
        var positionedItems = CraftingInput.ofPositioned(width, height, items);
        var compactItems = positionedItems.input();
        return new AWCraftingInput(compactItems.width(), compactItems.height(), tier, compactItems.items(), positionedItems.top(), positionedItems.left(), secondary, fluid);
    }

    protected AWCraftingInput(int width, int height, AWEnumTier tier, List<ItemStack> items, int top, int left, List<ItemStack> secondary, FluidStack fluid) {
        super(width, height, items);
        this.top = top;
        this.left = left;
        this.tier = tier;
        this.secondary = secondary;
        this.fluid = fluid;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public AWEnumTier getTier() {
        return tier;
    }

    public List<ItemStack> getSecondary() {
        return secondary;
    }

    public FluidStack getFluid() {
        return fluid;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public @NonNull List<ItemStack> items() {
        return super.items();
    }

    @Override
    public int ingredientCount() {
        return super.ingredientCount();
    }

    @Override
    public @NonNull ItemStack getItem(int i) {
        return super.getItem(i);
    }

    @Override
    public int size() {
        return super.size();
    }

    @Override
    public boolean equals(@NonNull Object obj) {
        // 验证常规内容
        if (this == obj) {
            return true;
        }
        // The superclass compares the grid, while the secondary lists must match stack for stack
        // and the fluids must match too.
        if (obj instanceof AWCraftingInput input) {
            // 验证额外内容
            return super.equals(obj) && ItemStack.listMatches(this.secondary, input.secondary) && FluidStack.matches(this.fluid, input.fluid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, keeping equal inputs at equal hashes.
        return Objects.hash(super.hashCode(), ItemStack.hashStackList(secondary), FluidStack.hashFluidAndComponents(fluid));
    }
}
