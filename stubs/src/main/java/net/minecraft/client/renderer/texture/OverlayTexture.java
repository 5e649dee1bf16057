// Stand-in for Minecraft's OverlayTexture, so the mod builds and runs here.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
