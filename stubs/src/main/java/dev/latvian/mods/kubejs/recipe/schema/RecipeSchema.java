// Stand-in for KubeJS's RecipeSchema, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.schema;

import java.util.*;

import com.google.gson.JsonObject;
import dev.latvian.mods.kubejs.recipe.RecipeKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A recipe type's keys and the constructors scripts call, one per argument count. Without declared
 * constructors there is one per count from the required keys up to all keys, in key order.
 */
public class RecipeSchema {
    public final List<RecipeKey<?>> keys;
    Map<Integer, List<RecipeKey<?>>> constructors;

    public RecipeSchema(RecipeKey<?>... keys) { this.keys = List.of(keys); }

    public RecipeSchema constructor(RecipeKey<?>... args) {
        if (constructors == null) constructors = new LinkedHashMap<>();
        if (!keys.containsAll(List.of(args))) throw new IllegalArgumentException("Constructor names a key the schema lacks");
        if (constructors.put(args.length, List.of(args)) != null) throw new IllegalStateException("Constructor with " + args.length + " arguments already exists!");
        return this;
    }

    public Map<Integer, List<RecipeKey<?>>> constructors() {
        if (constructors == null) {
            int req = 0;
            for (int i = 0; i < keys.size(); i++) if (!keys.get(i).optional) req = i + 1;
            for (int n = req; n <= keys.size(); n++) constructor(keys.subList(0, n).toArray(RecipeKey[]::new));
        }
        return constructors;
    }

    /** A recipe of this schema made from script arguments, as JSON; optional keys left out are not written. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public JsonObject create(ResourceLocation type, Object... args) {
        List<RecipeKey<?>> ctor = constructors().get(args.length);
        if (ctor == null) throw new IllegalArgumentException(type + " has no constructor of " + args.length + " arguments");
        JsonObject json = new JsonObject();
        json.addProperty("type", type.toString());
        for (RecipeKey k : keys) {
            int i = ctor.indexOf(k);
            if (i >= 0) json.add(k.name, k.component.toJson(k.component.wrap(args[i])));
            else if (!k.optional) throw new IllegalArgumentException(type + " needs '" + k.name + "'");
        }
        return json;
    }
}
