// Stand-in for KubeJS's StringComponent, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.component;

import com.google.gson.*;

public class StringComponent implements RecipeComponent<String> {
    public static final RecipeComponentType<String> OPTIONAL_STRING = StringComponent::new;

    public JsonElement toJson(String s) { return new JsonPrimitive(s); }

    public String wrap(Object from) { return String.valueOf(from); }
}
