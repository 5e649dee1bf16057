// Stand-in for KubeJS's IngredientComponent, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.component;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class IngredientComponent implements RecipeComponent<Ingredient> {
    public static final RecipeComponentType<Ingredient> INGREDIENT = IngredientComponent::new;

    public JsonElement toJson(Ingredient i) { return Ingredient.CODEC.encodeStart(JsonOps.INSTANCE, i).getOrThrow(); }

    /**
     * Unlike KubeJS, this stub does not parse strings such as item ids or tags, so they fail the
     * cast.
     */
    public Ingredient wrap(Object from) { return from instanceof ItemLike i ? Ingredient.of(i) : (Ingredient) from; }
}
