// Stand-in for KubeJS's RecipeKey, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe;

import dev.latvian.mods.kubejs.recipe.component.*;

public class RecipeKey<T> {
    public final RecipeComponent<T> component;
    public final String name;
    public final ComponentRole role;
    public boolean optional;
    public T defaultValue;

    public RecipeKey(RecipeComponent<T> component, String name, ComponentRole role) {
        this.component = component;
        this.name = name;
        this.role = role;
    }

    public RecipeKey<T> optional(T value) {
        optional = true;
        defaultValue = value;
        return this;
    }
}
