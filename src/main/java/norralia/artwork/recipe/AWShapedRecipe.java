/*
 * Defines a worktable recipe whose main items must sit in a fixed grid layout, on top of the tier,
 * secondary-item and fluid checks inherited from AWRecipe. Matching hands the grid comparison to
 * the vanilla ShapedRecipePattern and the other checks to base-class helpers. Crafting returns a
 * new stack built from the result template without reading the input. The static factory builds
 * one serializer per worktable type, pairing a data codec with a network stream codec; both list
 * their fields in the order of the constructor arguments.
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

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.jspecify.annotations.NonNull;

public class AWShapedRecipe extends AWRecipe {
    /**
     * Grid layout together with its ingredient key; it drives both matching and recipe-book
     * placement.
     */
    protected final ShapedRecipePattern pattern;

    public AWShapedRecipe(AWEnumType worktableType,
                          ItemStackTemplate result,
                          ShapedRecipePattern pattern,
                          List<AWSizedIngredient> secondary,
                          Optional<SizedFluidIngredient> fluid,
                          List<AWItemStackTemplate> extra,
                          List<Integer> availableTiers,
                          AWExperienceIngredient experience,
                          Optional<Holder<SoundEvent>> sound) {
        super(worktableType, result, secondary, fluid, extra, availableTiers, experience, sound);
        this.pattern = pattern;
    }

    public ShapedRecipePattern getPattern() {
        return pattern;
    }

    /**
     * Type and serializer are resolved from the worktable type held by the base class, so one
     * class serves every table while each table type gets its own registry entries.
     */
    public @NonNull RecipeType<? extends Recipe<AWCraftingInput>> getType() {
        return AWRecipeTypes.get(tableType);
    }

    public @NonNull RecipeSerializer<? extends Recipe<AWCraftingInput>> getSerializer() {
        return AWRecipeSerializers.SHAPED.get(tableType).get();
    }

    @Override
    public boolean matches(@NonNull AWCraftingInput input, @NonNull Level level) {
        // All four checks run before the results are combined, so every helper is called even when
        // an earlier one already failed. The recipe matches only when tier, grid layout, secondary
        // items and fluid all agree.
        boolean matchTier = matchTier(input.getTier());
        boolean matchPattern = this.pattern.matches(input);
        boolean matchSecondary = matchSecondary(input.getSecondary());
        boolean matchFluid = matchFluid(input.getFluid());
        return matchTier && matchPattern && matchSecondary && matchFluid;
    }

    @Override
    public @NonNull ItemStack assemble(@NonNull AWCraftingInput input) {
        // The output never depends on what was placed; each call creates a stack from the result
        // template.
        return result.create();
    }

    /**
     * Recipes of this class report no unlock notification, an empty group and the miscellaneous
     * crafting category.
     */
    public boolean showNotification() {
        return false;
    }

    public @NonNull String group() {
        return "";
    }

    public @NonNull PlacementInfo placementInfo() {
        // Pattern cells are optionals because a grid can have empty positions; createFromOptionals
        // keeps those gaps so placement lines up with the layout.
        return PlacementInfo.createFromOptionals(pattern.ingredients());
    }

    public @NonNull RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }

    public static RecipeSerializer<AWShapedRecipe> createSerializer(final AWEnumType type) {
        // The worktable type is not read from data but captured from the factory argument, so
        // identical JSON yields recipes for whichever table's serializer reads it. The pattern's
        // map codec is merged into the top level instead of being nested under a key. Bounds: up
        // to 9 secondary entries, up to 3 extra outputs, and 1 to 3 tier values each from 0 to 2;
        // omitting "tier" yields [0, 1, 2].
        final MapCodec<AWShapedRecipe> codec = RecordCodecBuilder.mapCodec(
                (instance) -> instance.group(
                                ItemStackTemplate.CODEC.fieldOf("result").forGetter(p -> p.result),
                                ShapedRecipePattern.MAP_CODEC.forGetter(p -> p.pattern),
                                AWSizedIngredient.CODEC
                                        .listOf(0, 9)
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
                                SoundEvent.CODEC.optionalFieldOf("sound").forGetter(AWShapedRecipe::getSound)
                        )
                        .apply(instance, (result, pattern, secondary, fluid, extra, tiers, experience, sound) ->
                                new AWShapedRecipe(type, result, pattern, secondary, fluid, extra, tiers, experience, sound))
        );

        // The writer and reader follow this exact field order, which must mirror the constructor's
        // argument order; tiers travel as a list of VarInts.
        final StreamCodec<RegistryFriendlyByteBuf, AWShapedRecipe> stream = StreamCodec.composite(
                ItemStackTemplate.STREAM_CODEC, p -> p.result,
                ShapedRecipePattern.STREAM_CODEC, p -> p.pattern,
                AWSizedIngredient.STREAM_CODEC.apply(ByteBufCodecs.list()), p -> p.secondary,
                SizedFluidIngredient.STREAM_CODEC.apply(ByteBufCodecs::optional), p -> p.fluid,
                AWItemStackTemplate.STREAM_CODEC.apply(ByteBufCodecs.list()), p -> p.extra,
                ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), p -> p.availableTiers,
                AWExperienceIngredient.STREAM_CODEC, p -> p.experience,
                SoundEvent.STREAM_CODEC.apply(ByteBufCodecs::optional), AWRecipe::getSound,
                (result, pattern, secondary, fluid, extra, tiers, experience, sound) ->
                        new AWShapedRecipe(type, result, pattern, secondary, fluid, extra, tiers, experience, sound)
        );
        return new RecipeSerializer<>(codec, stream);
    }
}
