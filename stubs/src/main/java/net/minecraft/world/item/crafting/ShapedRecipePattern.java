// Stand-in for Minecraft's ShapedRecipePattern: "pattern" rows over a "key" of symbols, trimmed of empty edges, matched as-is or mirrored.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public final class ShapedRecipePattern {
    private static final Codec<String> SYMBOL = Codec.STRING.validate(symbol -> symbol.length() == 1 && !symbol.equals(" ")
            ? DataResult.success(symbol) : DataResult.error(() -> "Invalid key entry: '" + symbol + "' must be one character other than space"));
    /**
     * Rows and columns have no upper bound here; Minecraft rejects a pattern of more than three
     * rows or more than three columns.
     */
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.<Data>mapCodec(instance -> instance.group(
            Codec.unboundedMap(SYMBOL, Ingredient.CODEC).fieldOf("key").forGetter(Data::key),
            Codec.STRING.listOf(1, Integer.MAX_VALUE).fieldOf("pattern").forGetter(Data::pattern)
    ).apply(instance, Data::new)).flatXmap(ShapedRecipePattern::unpack, pattern -> DataResult.success(pattern.data));
    public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ShapedRecipePattern::width,
            ByteBufCodecs.VAR_INT, ShapedRecipePattern::height,
            ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC).apply(ByteBufCodecs.list()), ShapedRecipePattern::ingredients,
            (width, height, ingredients) -> new ShapedRecipePattern(width, height, ingredients, null));
    private final int width;
    private final int height;
    private final List<Optional<Ingredient>> ingredients;
    private final Data data;
    private final int ingredientCount;
    private ShapedRecipePattern(int width, int height, List<Optional<Ingredient>> ingredients, Data data) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.data = data;
        this.ingredientCount = (int) ingredients.stream().filter(Optional::isPresent).count();
    }
    private static DataResult<ShapedRecipePattern> unpack(Data data) {
        List<String> rows = data.pattern();
        int fullWidth = rows.getFirst().length();
        int left = fullWidth, right = -1, top = rows.size(), bottom = -1;
        for (int y = 0; y < rows.size(); y++) {
            String row = rows.get(y);
            if (row.length() != fullWidth) return DataResult.error(() -> "Invalid pattern: each row must be the same width");
            for (int x = 0; x < fullWidth; x++) {
                if (row.charAt(x) != ' ') {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) return DataResult.error(() -> "Invalid pattern: empty pattern not allowed");
        List<Optional<Ingredient>> ingredients = new ArrayList<>();
        Set<String> unused = new HashSet<>(data.key().keySet());
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                String symbol = String.valueOf(rows.get(y).charAt(x));
                if (symbol.equals(" ")) {
                    ingredients.add(Optional.empty());
                    continue;
                }
                Ingredient ingredient = data.key().get(symbol);
                if (ingredient == null) return DataResult.error(() -> "Pattern references symbol '" + symbol + "' but it's not defined in the key");
                unused.remove(symbol);
                ingredients.add(Optional.of(ingredient));
            }
        }
        if (!unused.isEmpty()) return DataResult.error(() -> "Key defines symbols that aren't used in pattern: " + unused);
        return DataResult.success(new ShapedRecipePattern(right - left + 1, bottom - top + 1, ingredients, data));
    }
    public boolean matches(CraftingInput input) {
        if (input.ingredientCount() != ingredientCount || input.width() != width || input.height() != height) return false;
        return matches(input, false) || matches(input, true);
    }
    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Optional<Ingredient> ingredient = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                ItemStack stack = input.getItem(x + y * width);
                if (ingredient.isPresent() ? !ingredient.get().test(stack) : !stack.isEmpty()) return false;
            }
        }
        return true;
    }
    public int width() {
        return width;
    }
    public int height() {
        return height;
    }
    public List<Optional<Ingredient>> ingredients() {
        return ingredients;
    }
    private record Data(Map<String, Ingredient> key, List<String> pattern) {
    }
}
