// Stand-in for Minecraft's TextureAtlasSprite, so the mod builds and runs here.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final SpriteContents contents;
    private final float u0, u1, v0, v1;

    public TextureAtlasSprite(ResourceLocation atlas, SpriteContents contents, int atlasW, int atlasH, int x, int y) {
        this.contents = contents;
        u0 = (float) x / atlasW;
        u1 = (float) (x + contents.width()) / atlasW;
        v0 = (float) y / atlasH;
        v1 = (float) (y + contents.height()) / atlasH;
    }

    public SpriteContents contents() { return contents; }
    public float getU0() { return u0; }
    public float getU1() { return u1; }
    public float getV0() { return v0; }
    public float getV1() { return v1; }
    public float getU(float u) { return u0 + (u1 - u0) * u; }
    public float getV(float v) { return v0 + (v1 - v0) * v; }

    public VertexConsumer wrap(VertexConsumer d) {
        return new VertexConsumer() {
            public VertexConsumer addVertex(float x, float y, float z) { d.addVertex(x, y, z); return this; }
            public VertexConsumer setColor(int r, int g, int b, int a) { d.setColor(r, g, b, a); return this; }
            public VertexConsumer setUv(float u, float v) { d.setUv(getU(u), getV(v)); return this; }
            public VertexConsumer setUv1(int u, int v) { d.setUv1(u, v); return this; }
            public VertexConsumer setUv2(int u, int v) { d.setUv2(u, v); return this; }
            public VertexConsumer setNormal(float x, float y, float z) { d.setNormal(x, y, z); return this; }
        };
    }

    /**
     * Holds only a name and a size, with no image or animation frames, unlike Minecraft's sprite
     * contents.
     */
    public record SpriteContents(ResourceLocation name, int width, int height) {
    }
}
