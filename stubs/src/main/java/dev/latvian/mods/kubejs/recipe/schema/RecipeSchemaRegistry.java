// Stand-in for KubeJS's RecipeSchemaRegistry and plugin loading, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.schema;

import java.io.*;
import java.net.URL;
import java.util.*;

import com.google.gson.JsonObject;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import net.minecraft.resources.ResourceLocation;

public class RecipeSchemaRegistry {
    public final List<KubeJSPlugin> plugins = new ArrayList<>();
    public final Map<ResourceLocation, RecipeSchema> schemas = new LinkedHashMap<>();

    /** Finds plugins as KubeJS does (each `kubejs.plugins.txt` resource names plugin classes, one a line, '#' comments) and asks them for schemas. */
    public static RecipeSchemaRegistry load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        RecipeSchemaRegistry r = new RecipeSchemaRegistry();
        for (URL url : Collections.list(loader.getResources("kubejs.plugins.txt"))) {
            try (InputStream in = url.openStream()) {
                for (String line : new String(in.readAllBytes(), "UTF-8").split("\n")) {
                    String name = line.replaceFirst("#.*", "").trim().split("\\s+")[0];
                    if (!name.isEmpty()) r.plugins.add((KubeJSPlugin) Class.forName(name, true, loader).getConstructor().newInstance());
                }
            }
        }
        for (KubeJSPlugin p : r.plugins) p.registerRecipeSchemas(r);
        return r;
    }

    public void register(ResourceLocation id, RecipeSchema schema) { schemas.put(id, schema); }

    /** As a script's `event.recipes.<namespace>.<path>(args...)`: the recipe's JSON. */
    public JsonObject createRecipe(ResourceLocation type, Object... args) { return Objects.requireNonNull(schemas.get(type), "No schema " + type).create(type, args); }
}
