// Stand-in for KubeJS's RecipeKey: a named recipe field, its component and role.
package dev.latvian.mods.kubejs.recipe;

import dev.latvian.mods.kubejs.recipe.component.RecipeComponent;

public final class RecipeKey<T> {
    public enum Role { INPUT, OUTPUT, OTHER }

    public final RecipeComponent<T> component;
    public final String name;
    public final Role role;
    /**
     * In this stub optional is only a true or false flag, whereas KubeJS's key stores an optional
     * default as an object of its own.
     */
    public boolean optional;

    public RecipeKey(RecipeComponent<T> component, String name, Role role) {
        this.component = component;
        this.name = name;
        this.role = role;
    }

    public RecipeKey<T> defaultOptional() {
        optional = true;
        return this;
    }
}
