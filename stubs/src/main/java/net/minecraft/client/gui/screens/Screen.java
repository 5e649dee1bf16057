// Stand-in for Minecraft's Screen, so the mod builds and runs here.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public static boolean shiftDown;
    protected final Component title;
    protected Font font;
    public int width, height;
    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }

    public final void init(Minecraft mc, int width, int height) {
        font = mc.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * Returns a static field that code sets by hand here, while Minecraft reads the live state of
     * the shift keys.
     */
    public static boolean hasShiftDown() { return shiftDown; }
}
