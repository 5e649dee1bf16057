// Stand-in for KubeJS's KubeJSPlugin, so the mod builds and runs here.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.recipe.schema.RecipeSchemaRegistry;

public interface KubeJSPlugin {
    default void registerRecipeSchemas(RecipeSchemaRegistry registry) {
    }
}
