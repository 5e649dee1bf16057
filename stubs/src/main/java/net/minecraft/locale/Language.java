// Stand-in for Minecraft's Language, so the mod builds and runs here.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/** The loaded translations (empty until a language file is loaded with {@link #load}). */
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /** Adds a flat "key": "text" JSON file (assets/<ns>/lang/en_us.json). */
    public static void load(Reader reader) {
        JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> INSTANCE.entries.put(e.getKey(), e.getValue().getAsString()));
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
