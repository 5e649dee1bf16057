// Stand-in for Minecraft's Font, so the mod builds and runs here.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        String s = text == null ? "" : text.replaceAll("\u00a7.", "");
        return 6 * s.codePointCount(0, s.length());
    }

    public int width(Component text) { return width(text.getString()); }
}
