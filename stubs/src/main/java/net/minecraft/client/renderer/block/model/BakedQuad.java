// Stand-in for Minecraft's BakedQuad, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/** Eight ints per vertex: x, y, z, colour (ABGR), u, v, light, normal. */
public class BakedQuad {
    public static final int VERTEX_SIZE = 8;
    protected final int[] vertices;
    protected final int tintIndex;
    protected final Direction direction;
    protected final TextureAtlasSprite sprite;
    private final boolean shade;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
    }

    public int[] getVertices() { return vertices; }
    public boolean isTinted() { return tintIndex != -1; }
    public int getTintIndex() { return tintIndex; }
    public Direction getDirection() { return direction; }
    public TextureAtlasSprite getSprite() { return sprite; }
    public boolean isShade() { return shade; }
    /**
     * These readers of x, y, z, u and v are not part of Minecraft's BakedQuad.
     */
    private float f(int i) { return Float.intBitsToFloat(vertices[i]); }
    public float x(int v) { return f(v * 8); }
    public float y(int v) { return f(v * 8 + 1); }
    public float z(int v) { return f(v * 8 + 2); }
    public float u(int v) { return f(v * 8 + 4); }
    public float v(int v) { return f(v * 8 + 5); }

    /**
     * Not in Minecraft's BakedQuad: it swaps ABGR to ARGB, so 0xFF0000FF becomes 0xFFFF0000.
     */
    public int argb(int v) {
        int c = vertices[v * 8 + 3];
        return c & 0xFF00FF00 | (c & 255) << 16 | c >> 16 & 255;
    }
}
