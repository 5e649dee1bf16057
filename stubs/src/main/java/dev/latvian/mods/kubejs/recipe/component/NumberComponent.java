// Stand-in for KubeJS's NumberComponent, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.component;

import com.google.gson.*;

public class NumberComponent implements RecipeComponent<Integer> {
    public static final NumberComponent INT = new NumberComponent();

    public JsonElement toJson(Integer n) { return new JsonPrimitive(n); }

    public Integer wrap(Object from) { return from instanceof Number n ? n.intValue() : Integer.parseInt(String.valueOf(from).trim()); }
}
