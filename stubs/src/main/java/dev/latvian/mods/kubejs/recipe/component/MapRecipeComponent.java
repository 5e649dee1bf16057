// Stand-in for KubeJS's MapRecipeComponent, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.component;

import java.util.*;

import com.google.gson.*;
import dev.latvian.mods.kubejs.util.*;

public record MapRecipeComponent<K, V>(RecipeComponent<K> key, RecipeComponent<V> component, IntBounds bounds) implements RecipeComponent<TinyMap<K, V>> {
    /** Pattern keys: one character, not a space. */
    static final RecipeComponent<Character> CHAR = new RecipeComponent<>() {
        public JsonElement toJson(Character c) { return new JsonPrimitive(c.toString()); }

        public Character wrap(Object from) {
            String s = String.valueOf(from);
            if (s.length() != 1 || s.equals(" ")) throw new IllegalArgumentException("Bad pattern key '" + s + "'");
            return s.charAt(0);
        }
    };

    public static <V> MapRecipeComponent<Character, V> patternOf(RecipeComponent<V> component, IntBounds bounds) { return new MapRecipeComponent<>(CHAR, component, bounds); }

    public TinyMap<K, V> wrap(Object from) {
        Map<?, ?> in = from instanceof TinyMap<?, ?> t ? t.map() : (Map<?, ?>) from;
        Map<K, V> out = new LinkedHashMap<>();
        in.forEach((k, v) -> out.put(key.wrap(k), component.wrap(v)));
        bounds.check(out.size());
        return new TinyMap<>(out);
    }

    public JsonElement toJson(TinyMap<K, V> value) {
        JsonObject o = new JsonObject();
        value.map().forEach((k, v) -> o.add(key.toJson(k).getAsString(), component.toJson(v)));
        return o;
    }
}
