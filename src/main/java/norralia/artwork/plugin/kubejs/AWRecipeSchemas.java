/*
 * Declares the recipe keys and the two KubeJS recipe schemas, shaped and shapeless, that expose
 * the mod's extra recipe fields to scripts. Both schemas share the result and every optional extra
 * key, and differ only in how the crafting grid is given: a pattern with a character key map, or a
 * plain ingredient list. Secondary inputs and extra outputs are lists of codec-backed components,
 * so their JSON is decoded by the mod's own codecs rather than by KubeJS.
 */
package norralia.artwork.plugin.kubejs;

import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.recipe.component.IngredientComponent;
import dev.latvian.mods.kubejs.recipe.component.ItemStackComponent;
import dev.latvian.mods.kubejs.recipe.component.ListRecipeComponent;
import dev.latvian.mods.kubejs.recipe.component.NumberComponent;
import dev.latvian.mods.kubejs.recipe.component.RecipeComponent;
import dev.latvian.mods.kubejs.recipe.component.SizedFluidIngredientComponent;
import dev.latvian.mods.kubejs.recipe.component.StringComponent;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchema;
import dev.latvian.mods.kubejs.util.TinyMap;

import norralia.artwork.recipe.format.AWExperienceIngredient;
import norralia.artwork.recipe.format.AWItemStackTemplate;
import norralia.artwork.recipe.format.AWSizedIngredient;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/**
 * AW 自定义 RecipeSchema，用于支持 secondary、fluid、extra 等 AW 特有字段。
 * <p>
 * 这些 Key 允许玩家在 KubeJS 配方脚本中直接使用 AW 扩展字段，
 * 配方写入时通过 AWCodecComponent 将 JSON 传递给 AW 原生 Codec 完成解析。
 */
public final class AWRecipeSchemas {

    // ---- 共享 Keys ----

    public static final RecipeKey<ItemStack> RESULT = ItemStackComponent.ITEM_STACK.outputKey("result");
    public static final RecipeKey<List<String>> PATTERN = StringComponent.STRING.asList().inputKey("pattern");
    /**
     * Maps each character used in PATTERN to the ingredient it stands for, so the two keys only
     * make sense together.
     */
    public static final RecipeKey<TinyMap<Character, Ingredient>> KEY = IngredientComponent.INGREDIENT.asPatternKey().inputKey("key");
    public static final RecipeKey<List<Ingredient>> INGREDIENTS = IngredientComponent.INGREDIENT.asList().inputKey("ingredients");

    // AW 自定义字段，使用 .defaultOptional() 使其可选
    public static final RecipeKey<List<AWSizedIngredient>> SECONDARY = ListRecipeComponent.create(AWCodecComponent.SIZED_INGREDIENT, true, true).inputKey("secondary").defaultOptional();
    /**
     * The fluid requirement is neither an input nor an output key, and the optional fluid
     * component lets it be absent.
     */
    public static final RecipeKey<SizedFluidIngredient> FLUID = SizedFluidIngredientComponent.OPTIONAL_SIZED_FLUID_INGREDIENT.otherKey("fluid").defaultOptional();
    public static final RecipeKey<List<AWItemStackTemplate>> EXTRA = ListRecipeComponent.create(AWCodecComponent.CHANCED_RESULT, true, true).outputKey("extra").defaultOptional();
    /**
     * Tier ids the recipe may be crafted at, later compared against the crafting tier's id.
     */
    public static final RecipeKey<List<Integer>> TIER = ListRecipeComponent.create((RecipeComponent) NumberComponent.INT, true, false).otherKey("tier").defaultOptional();
    /**
     * Decoded through the experience codec component, so scripts can pass the same JSON object
     * shape the recipe files use.
     */
    public static final RecipeKey<AWExperienceIngredient> EXPERIENCE = AWCodecComponent.EXPERIENCE.otherKey("experience").defaultOptional();
    /**
     * Parsed with the id string component, so scripts give the sound as a registry id string.
     */
    public static final RecipeKey<String> SOUND = StringComponent.ID.otherKey("sound").defaultOptional();

    // ---- Schema 定义 ----

    public static final RecipeSchema SHAPED = new RecipeSchema(RESULT, PATTERN, KEY, SECONDARY, FLUID, EXTRA, TIER, EXPERIENCE, SOUND);

    /**
     * Same keys as SHAPED, except that the grid is a plain ingredient list instead of PATTERN and
     * KEY.
     */
    public static final RecipeSchema SHAPELESS = new RecipeSchema(RESULT, INGREDIENTS, SECONDARY, FLUID, EXTRA, TIER, EXPERIENCE, SOUND);

    /**
     * Holds only constants, so it is never instantiated.
     */
    private AWRecipeSchemas() {
    }
}
