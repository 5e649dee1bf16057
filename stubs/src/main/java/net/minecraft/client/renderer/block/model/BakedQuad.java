// Stand-in for Minecraft's BakedQuad, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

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
    private float f(int vertex, int i) { return Float.intBitsToFloat(vertices[vertex * VERTEX_SIZE + i]); }
    public float x(int vertex) { return f(vertex, 0); }
    public float y(int vertex) { return f(vertex, 1); }
    public float z(int vertex) { return f(vertex, 2); }
    public float u(int vertex) { return f(vertex, 4); }
    public float v(int vertex) { return f(vertex, 5); }

    public int argb(int vertex) {
        int c = vertices[vertex * VERTEX_SIZE + 3];
        return c & 0xFF00FF00 | (c & 0xFF) << 16 | c >> 16 & 0xFF;
    }
}
