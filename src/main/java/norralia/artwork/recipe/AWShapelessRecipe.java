/*
 * Defines a worktable recipe whose main items may be placed anywhere in the grid, as long as the
 * occupied stacks can be paired one-to-one with its ingredient list. This check sits alongside the
 * tier, secondary-item and fluid checks from AWRecipe. The constructor classifies the ingredient
 * list once, and matchIngredients uses that flag to choose between a general assignment search and
 * a stacked-contents check. Crafting returns a new stack from the result template regardless of
 * input, and the static factory builds a data codec and a network codec per worktable type.
 */
package norralia.artwork.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.init.AWRecipeSerializers;
import norralia.artwork.init.AWRecipeTypes;
import norralia.artwork.recipe.format.AWExperienceIngredient;
import norralia.artwork.recipe.format.AWItemStackTemplate;
import norralia.artwork.recipe.format.AWSizedIngredient;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.RecipeMatcher;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.jspecify.annotations.NonNull;

public class AWShapelessRecipe extends AWRecipe {
    protected final boolean isSimple;
    /**
     * Unordered ingredient list; its size is the exact ingredient count an input must have.
     */
    protected final List<Ingredient> ingredients;

    public AWShapelessRecipe(AWEnumType worktableType,
                             ItemStackTemplate result,
                             List<Ingredient> ingredients,
                             List<AWSizedIngredient> secondary,
                             Optional<SizedFluidIngredient> fluid,
                             List<AWItemStackTemplate> extra,
                             List<Integer> availableTiers,
                             AWExperienceIngredient experience,
                             Optional<Holder<SoundEvent>> sound) {
        super(worktableType, result, secondary, fluid, extra, availableTiers, experience, sound);
        this.ingredients = ingredients;
        // Computed once, since the list is final, so matching never rescans it. The flag is true
        // only when every ingredient reports isSimple; an empty list would also count as simple,
        // though the data codec requires at least one ingredient.
        this.isSimple = ingredients.stream().allMatch(Ingredient::isSimple);
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public @NonNull RecipeType<? extends Recipe<AWCraftingInput>> getType() {
        return AWRecipeTypes.get(tableType);
    }

    public @NonNull RecipeSerializer<? extends Recipe<AWCraftingInput>> getSerializer() {
        return AWRecipeSerializers.SHAPELESS.get(tableType).get();
    }

    @Override
    public boolean matches(@NonNull AWCraftingInput input, @NonNull Level level) {
        // As in the shaped variant, every check runs before combining, and all four must pass.
        boolean matchTier = matchTier(input.getTier());
        boolean matchIngredient = matchIngredients(input);
        boolean matchSecondary = matchSecondary(input.getSecondary());
        boolean matchFluid = matchFluid(input.getFluid());
        return matchTier && matchIngredient && matchSecondary && matchFluid;
    }

    @Override
    public @NonNull ItemStack assemble(@NonNull AWCraftingInput input) {
        return result.create();
    }

    public boolean showNotification() {
        return false;
    }

    public @NonNull String group() {
        return "";
    }

    public @NonNull PlacementInfo placementInfo() {
        // Shapeless ingredients have no empty cells, so the list is handed over as is rather than
        // as optionals.
        return PlacementInfo.create(ingredients);
    }

    public @NonNull RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }

    /**
     * Checks if the items of a crafting input match this recipe's ingredients.
     *
     * @param input the crafting input to match.
     * @return True if the recipe matches.
     */
    protected boolean matchIngredients(AWCraftingInput input) {
        // The size comparison runs first. For example, three ingredients against an input whose
        // ingredient count is four fail here before any pairing is attempted.
        if (input.ingredientCount() != this.ingredients.size()) return false;
        if (!this.isSimple) {
            // Non-simple ingredients need the general matcher. It collects the non-empty stacks,
            // and findMatches searches for an assignment of each ingredient to a distinct stack,
            // returning null when none exists.
            ArrayList<ItemStack> gridArray = new ArrayList<>(input.ingredientCount());
            for (ItemStack slot : input.items()) {
                if (!slot.isEmpty()) {
                    gridArray.add(slot);
                }
            }
            return RecipeMatcher.findMatches(gridArray, this.ingredients) != null;
        } else {
            // With a one-slot input and a single ingredient, that item is tested directly,
            // skipping the stacked-contents check. Otherwise the input's pooled item contents are
            // checked with canCraft against this recipe, passing null for the second argument.
            return (input.size() == 1 && this.ingredients.size() == 1)
                    ? this.ingredients.getFirst().test(input.getItem(0))
                    : input.stackedContents().canCraft(this, null);
        }
    }

    public static RecipeSerializer<AWShapelessRecipe> createSerializer(final AWEnumType type) {
        // Ingredients are required, with 1 to 25 entries; lazyInitialized defers building
        // Ingredient.CODEC until the codec is first used. Secondary accepts any number of entries,
        // extra up to 3, and tier behaves as in the shaped recipe, defaulting to [0, 1, 2]. The
        // worktable type again comes from the factory argument.
        final MapCodec<AWShapelessRecipe> codec = RecordCodecBuilder.mapCodec(
                (instance) -> instance.group(
                                ItemStackTemplate.CODEC.fieldOf("result").forGetter(p -> p.result),
                                Codec.lazyInitialized(() -> Ingredient.CODEC.listOf(1, 25))
                                        .fieldOf("ingredients")
                                        .forGetter(p -> p.ingredients),
                                AWSizedIngredient.CODEC.listOf()
                                        .optionalFieldOf("secondary", List.of())
                                        .forGetter(p -> p.secondary),
                                SizedFluidIngredient.CODEC.optionalFieldOf("fluid")
                                        .forGetter(p -> p.fluid),
                                AWItemStackTemplate.CODEC
                                        .listOf(0, 3)
                                        .optionalFieldOf("extra", List.of())
                                        .forGetter(p -> p.extra),
                                Codec.intRange(0, 2).listOf(1, 3)
                                        .optionalFieldOf("tier", List.of(0, 1, 2))
                                        .forGetter(AWRecipe::getAvailableTiers),
                                AWExperienceIngredient.CODEC.optionalFieldOf("experience",
                                        AWExperienceIngredient.DEFAULT)
                                        .forGetter(p -> p.experience),
                                SoundEvent.CODEC.optionalFieldOf("sound").forGetter(AWShapelessRecipe::getSound)
                        )
                        .apply(instance, (result, ingredients, secondary, fluid, extra, tiers, experience, sound) ->
                                new AWShapelessRecipe(type, result, ingredients, secondary, fluid, extra, tiers, experience, sound))
        );

        // Ingredients are sent with CONTENTS_STREAM_CODEC. Field order must stay the same for
        // writing and reading, and it matches the constructor's argument order.
        final StreamCodec<RegistryFriendlyByteBuf, AWShapelessRecipe> stream = StreamCodec.composite(
                ItemStackTemplate.STREAM_CODEC, p -> p.result,
                Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), p -> p.ingredients,
                AWSizedIngredient.STREAM_CODEC.apply(ByteBufCodecs.list()), p -> p.secondary,
                SizedFluidIngredient.STREAM_CODEC.apply(ByteBufCodecs::optional), p -> p.fluid,
                AWItemStackTemplate.STREAM_CODEC.apply(ByteBufCodecs.list()), p -> p.extra,
                ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), p -> p.availableTiers,
                AWExperienceIngredient.STREAM_CODEC, p -> p.experience,
                SoundEvent.STREAM_CODEC.apply(ByteBufCodecs::optional), AWRecipe::getSound,
                (result, ingredients, secondary, fluid, extra, tiers, experience, sound) ->
                        new AWShapelessRecipe(type, result, ingredients, secondary, fluid, extra, tiers, experience, sound)
        );
        // Both codecs are bundled into one serializer for this worktable type.
        return new RecipeSerializer<>(codec, stream);
    }
}
