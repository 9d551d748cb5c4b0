/*
 * Adapts codec-backed recipe format types to KubeJS recipe components, so script values become
 * those types through the same codec used for JSON recipes. create registers a component type key
 * under the mod's id namespace and records the value class, which wrap uses to pass already-built
 * instances through unchanged; the three constants are the components the recipe schemas build on.
 */
package norralia.artwork.plugin.kubejs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import dev.latvian.mods.kubejs.recipe.RecipeScriptContext;
import dev.latvian.mods.kubejs.recipe.component.RecipeComponent;
import dev.latvian.mods.kubejs.recipe.component.RecipeComponentType;
import dev.latvian.mods.kubejs.util.JsonUtils;
import dev.latvian.mods.rhino.type.TypeInfo;

import norralia.artwork.ArtWork;
import norralia.artwork.recipe.format.AWExperienceIngredient;
import norralia.artwork.recipe.format.AWItemStackTemplate;
import norralia.artwork.recipe.format.AWSizedIngredient;

import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.NonNull;

/**
 * 以 AW 原生 Codec 为基础的 KubeJS RecipeComponent 实现。
 * <p>
 * 使用自定义 RecipeComponentType，将数据通过 JSON 序列化/反序列化来完成编解码。
 * 用于配方格式中嵌套对象（SizedIngredient、ChancedItemStack 等）的解析。
 *
 * @param <T> 组件值类型
 */
public record AWCodecComponent<T>(ResourceKey<RecipeComponentType<?>> type, Codec<T> codec, TypeInfo typeInfo) implements RecipeComponent<T> {
    public static <T> AWCodecComponent<T> create(String name, Codec<T> codec, Class<T> cls) {
        var type = ResourceKey.create(RecipeComponentType.REGISTRY_KEY, ArtWork.makeId(name));
        return new AWCodecComponent<>(type, codec, TypeInfo.of(cls));
    }

    @Override
    public @NonNull T wrap(@NonNull RecipeScriptContext cx, Object from) {
        // A value that is already of the target class needs no decoding and is returned as is.
        if (typeInfo.asClass().isInstance(from)) {
            return (T) from;
        }
        JsonObject json = JsonUtils.objectOf(cx.cx(), from);
        if (json != null) {
            // Parsing uses registry-aware JSON ops so ids inside the object can resolve, and
            // getOrThrow raises on a malformed object instead of returning a partial value.
            return codec.parse(cx.registries().json(), json).getOrThrow();
        }
        // Values that could not be read as a JSON object fall back to the interface's default
        // conversion.
        return RecipeComponent.super.wrap(cx, from);
    }

    public static final AWCodecComponent<AWSizedIngredient> SIZED_INGREDIENT = AWCodecComponent.create("sized_ingredient", AWSizedIngredient.CODEC, AWSizedIngredient.class);
    public static final AWCodecComponent<AWItemStackTemplate> CHANCED_RESULT = AWCodecComponent.create("chanced_result", AWItemStackTemplate.CODEC, AWItemStackTemplate.class);
    public static final AWCodecComponent<AWExperienceIngredient> EXPERIENCE = AWCodecComponent.create("experience", AWExperienceIngredient.CODEC, AWExperienceIngredient.class);
}
