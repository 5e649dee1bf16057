// Stand-in for KubeJS's RecipeComponent, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.component;

import java.util.*;

import com.google.gson.*;
import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.util.IntBounds;

public interface RecipeComponent<T> {
    JsonElement toJson(T value);

    T wrap(Object from);

    default RecipeKey<T> key(String name, ComponentRole role) { return new RecipeKey<>(this, name, role); }

    default RecipeKey<T> inputKey(String name) { return key(name, ComponentRole.INPUT); }

    default RecipeKey<T> outputKey(String name) { return key(name, ComponentRole.OUTPUT); }

    default ListRecipeComponent<T> asConditionalList() { return new ListRecipeComponent<>(this, false, IntBounds.OPTIONAL); }

    /** A list; with orSelf a lone value is a list of one. Written as a JSON array. */
    record ListRecipeComponent<T>(RecipeComponent<T> component, boolean self, IntBounds bounds) implements RecipeComponent<List<T>> {
        public ListRecipeComponent<T> orSelf() { return new ListRecipeComponent<>(component, true, bounds); }

        public ListRecipeComponent<T> withBounds(IntBounds b) { return new ListRecipeComponent<>(component, self, b); }

        public List<T> wrap(Object from) {
            List<Object> items = new ArrayList<>();
            if (from instanceof Iterable<?> it) it.forEach(items::add);
            else if (self) items.add(from);
            else throw new IllegalArgumentException("Expected a list, got " + from);
            bounds.check(items.size());
            return items.stream().map(component::wrap).toList();
        }

        public JsonElement toJson(List<T> value) {
            JsonArray a = new JsonArray();
            value.forEach(v -> a.add(component.toJson(v)));
            return a;
        }
    }
}
