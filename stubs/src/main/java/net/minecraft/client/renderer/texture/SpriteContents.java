// Stand-in for Minecraft's SpriteContents, so the mod builds and runs here.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record SpriteContents(ResourceLocation name, int width, int height, int[] pixels) {
    public boolean isTransparent(int frame, int x, int y) { return pixels[y * width + x] >>> 24 == 0; }
}
