// Stand-in for Minecraft's Font, so the mod builds and runs here.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(String text) { return 6 * text.replaceAll("\u00a7.", "").length(); }
    public int width(Component text) { return width(text.getString()); }
}
