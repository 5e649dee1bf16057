// Stand-in for KubeJS's BooleanComponent, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.component;

import com.google.gson.*;

public class BooleanComponent implements RecipeComponent<Boolean> {
    public static final BooleanComponent BOOLEAN = new BooleanComponent();

    public JsonElement toJson(Boolean b) { return new JsonPrimitive(b); }

    public Boolean wrap(Object from) { return from instanceof Boolean b ? b : Boolean.parseBoolean(String.valueOf(from)); }
}
