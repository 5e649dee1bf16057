// Stand-in for Minecraft's GsonHelper, so the mod builds and runs here.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Typed reads from JSON objects; a missing or mistyped member throws JsonSyntaxException. */
public final class GsonHelper {
    private static JsonElement member(JsonObject json, String member, String type, boolean ok) {
        if (!json.has(member)) throw new JsonSyntaxException("Missing " + member + ", expected to find a " + type);
        JsonElement e = json.get(member);
        // The message prints the element itself, while Minecraft's names only its kind.
        if (!ok) throw new JsonSyntaxException("Expected " + member + " to be a " + type + ", was " + e);
        return e;
    }

    private static boolean primitive(JsonObject json, String member, java.util.function.Predicate<com.google.gson.JsonPrimitive> test) {
        return json.get(member) instanceof com.google.gson.JsonPrimitive p && test.test(p);
    }

    public static String getAsString(JsonObject json, String member) {
        return member(json, member, "string", primitive(json, member, p -> true)).getAsString();
    }

    public static boolean getAsBoolean(JsonObject json, String member) {
        // Any non-boolean primitive throws here, unlike Minecraft, which reads any JSON primitive
        // as a boolean.
        return member(json, member, "Boolean", primitive(json, member, p -> p.isBoolean())).getAsBoolean();
    }

    public static int getAsInt(JsonObject json, String member) {
        return member(json, member, "Int", primitive(json, member, p -> p.isNumber())).getAsInt();
    }

    public static JsonObject getAsJsonObject(JsonObject json, String member) {
        return member(json, member, "JsonObject", json.get(member) instanceof JsonObject).getAsJsonObject();
    }

    public static JsonArray getAsJsonArray(JsonObject json, String member) {
        return member(json, member, "JsonArray", json.get(member) instanceof JsonArray).getAsJsonArray();
    }
}
