// Stand-in for KubeJS's item stack component: an item id string or {"id", "count"}.
package dev.latvian.mods.kubejs.recipe.component;

import com.mojang.serialization.Codec;

import dev.latvian.mods.kubejs.recipe.RecipeScriptContext;
import dev.latvian.mods.rhino.type.TypeInfo;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public interface ItemStackComponent {
    RecipeComponent<ItemStack> ITEM_STACK = new RecipeComponent<>() {
        @Override
        public ResourceKey<RecipeComponentType<?>> type() {
            return RecipeComponentType.key("item_stack");
        }

        @Override
        public Codec<ItemStack> codec() {
            return ItemStackTemplate.CODEC.xmap(ItemStackTemplate::create, stack -> new ItemStackTemplate(stack.getItem(), stack.getCount()));
        }

        @Override
        public TypeInfo typeInfo() {
            return TypeInfo.of(ItemStack.class);
        }

        @Override
        public ItemStack wrap(RecipeScriptContext cx, Object from) {
            // Only a bare id string is turned into a stack here, unlike KubeJS, which also reads a
            // count prefix such as "2x minecraft:apple".
            return RecipeComponent.super.wrap(cx, from instanceof CharSequence id ? Map.of("id", id) : from);
        }
    };
}
