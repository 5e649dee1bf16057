// Stand-in for KubeJS's RecipeComponentType, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.component;

@FunctionalInterface
public interface RecipeComponentType<T> {
    RecipeComponent<T> instance();
}
