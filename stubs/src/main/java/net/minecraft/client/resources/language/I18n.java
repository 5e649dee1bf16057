// Stand-in for Minecraft's I18n, so the mod builds and runs here.
package net.minecraft.client.resources.language;

import java.util.IllegalFormatException;
import net.minecraft.locale.Language;

public class I18n {
    public static String get(String key, Object... args) {
        String s = Language.getInstance().getOrDefault(key);
        try {
            return String.format(s, args);
        } catch (IllegalFormatException e) { return "Format error: " + s; }
    }
}
