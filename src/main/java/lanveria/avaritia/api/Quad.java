package lanveria.avaritia.api;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/**
 * An editable quad: four vertices with position, uv, colour (0 to 1, RGBA) and normal, plus the
 * tint index, sprite and facing (orientation). bake() packs it into a BakedQuad.
 */
public class Quad
{
    public final Vertex[] vertices = {new Vertex(), new Vertex(), new Vertex(), new Vertex()};
    public int tintIndex;
    public Direction orientation;
    public TextureAtlasSprite sprite;
    public boolean shade = true;

    public static class Vertex
    {
        public final float[] vec = new float[3];
        public final float[] uv = new float[2];
        public final float[] color = {1, 1, 1, 1};
        public final float[] normal = new float[3];
    }

    /**
     * An untinted quad (tint index -1).
     */
    public Quad() {
        this(-1);
    }

    public Quad(int tintIndex) {
        this.tintIndex = tintIndex;
    }

    /**
     * Clears the vertices (zero position, uv and normal, white) and the sprite and facing; the
     * tint index is kept.
     */
    public void reset(VertexFormat format) {
        for (Vertex v : vertices) {
            Arrays.fill(v.vec, 0);
            Arrays.fill(v.uv, 0);
            Arrays.fill(v.color, 1);
            Arrays.fill(v.normal, 0);
        }
        orientation = null;
        sprite = null;
        shade = true;
    }

    public void setTexture(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    /**
     * Reads a baked quad into the given quad: vertices, tint index, facing, sprite and shading.
     */
    public static void pipe(Quad into, BakedQuad source) {
        int[] data = source.getVertices();
        ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 4; i++) {
            b.clear();
            b.asIntBuffer().put(data, i * BakedQuad.VERTEX_SIZE, BakedQuad.VERTEX_SIZE);
            Vertex v = into.vertices[i];
            for (int k = 0; k < 3; k++) v.vec[k] = b.getFloat(k * 4);
            for (int k = 0; k < 4; k++) v.color[k] = (b.get(12 + k) & 0xFF) / 255f;
            v.uv[0] = b.getFloat(16);
            v.uv[1] = b.getFloat(20);
            for (int k = 0; k < 3; k++) v.normal[k] = b.get(28 + k) / 127f;
        }
        into.tintIndex = source.getTintIndex();
        into.orientation = source.getDirection();
        into.sprite = source.getSprite();
        into.shade = source.isShade();
    }

    /**
     * The facing is the direction nearest the plane's normal (from the diagonals, counter-clockwise
     * winding facing outward); with setNormal every vertex also gets that normal.
     */
    public void calculateOrientation(boolean setNormal) {
        float[] a = vertices[0].vec, b = vertices[1].vec, c = vertices[2].vec, d = vertices[3].vec;
        float ux = c[0] - a[0], uy = c[1] - a[1], uz = c[2] - a[2];
        float vx = d[0] - b[0], vy = d[1] - b[1], vz = d[2] - b[2];
        float nx = uy * vz - uz * vy, ny = uz * vx - ux * vz, nz = ux * vy - uy * vx;
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (len > 0) {
            nx /= len;
            ny /= len;
            nz /= len;
        }
        Direction best = Direction.UP;
        float bestDot = -Float.MAX_VALUE;
        for (Direction dir : Direction.values()) {
            float dot = nx * dir.getStepX() + ny * dir.getStepY() + nz * dir.getStepZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = dir;
            }
        }
        orientation = best;
        if (setNormal) {
            for (Vertex v : vertices) {
                v.normal[0] = nx;
                v.normal[1] = ny;
                v.normal[2] = nz;
            }
        }
    }

    /**
     * Packs the quad in the block vertex layout: position, colour, uv, light 0, normal.
     */
    public BakedQuad bake() {
        if (orientation == null) calculateOrientation(false);
        int[] data = new int[4 * BakedQuad.VERTEX_SIZE];
        for (int i = 0; i < 4; i++) {
            Vertex v = vertices[i];
            int o = i * BakedQuad.VERTEX_SIZE;
            for (int k = 0; k < 3; k++) data[o + k] = Float.floatToRawIntBits(v.vec[k]);
            data[o + 3] = byteOf(v.color[0]) | byteOf(v.color[1]) << 8 | byteOf(v.color[2]) << 16 | byteOf(v.color[3]) << 24;
            data[o + 4] = Float.floatToRawIntBits(v.uv[0]);
            data[o + 5] = Float.floatToRawIntBits(v.uv[1]);
            data[o + 6] = 0;
            data[o + 7] = ((byte) (v.normal[0] * 127) & 0xFF) | ((byte) (v.normal[1] * 127) & 0xFF) << 8 | ((byte) (v.normal[2] * 127) & 0xFF) << 16;
        }
        return new BakedQuad(data, tintIndex, orientation, sprite, shade);
    }

    private static int byteOf(float c) {
        return Math.round(Math.max(0, Math.min(1, c)) * 255) & 0xFF;
    }
}
