package lanveria.avaritia.api;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;

/**
 * Two roles. As a model (from OBJParser) it holds triangles: three vertices each, with position,
 * uv and normal. As a render state (one per thread, from instances) it holds the buffer and pose
 * it is bound to, the base colour (packed 0xRRGGBBAA) given to every vertex, the light and
 * overlay.
 */
public class CCModel
{
    public static final VertexFormat BLOCK = DefaultVertexFormat.BLOCK;
    public static final ThreadLocal<CCModel> instances = ThreadLocal.withInitial(CCModel::new);

    /**
     * One vertex: x, y, z, u, v, nx, ny, nz.
     */
    public record Vertex(float x, float y, float z, float u, float v, float nx, float ny, float nz) {}

    public final List<Vertex> verts = new ArrayList<>();

    public int baseColour = 0xFFFFFFFF;
    public int brightness = 0xF000F0;
    public int overlay = OverlayTexture.NO_OVERLAY;
    private VertexConsumer consumer;
    private PoseStack.Pose pose;

    /**
     * Clears the render state: white, full brightness, no overlay, unbound.
     */
    public void reset() {
        baseColour = 0xFFFFFFFF;
        brightness = 0xF000F0;
        overlay = OverlayTexture.NO_OVERLAY;
        consumer = null;
        pose = null;
    }

    /**
     * Later vertices go to the buffer of the render type, through the pose now on top of stack.
     */
    public void bind(RenderType type, MultiBufferSource buffers, PoseStack stack) {
        consumer = buffers.getBuffer(type);
        pose = stack.last().copy();
    }

    /**
     * Writes every vertex of this model through the given render state.
     */
    public void render(CCModel state) {
        for (Vertex v : verts) {
            state.write(v);
        }
    }

    private void write(Vertex v) {
        int c = baseColour;
        consumer.addVertex(pose, v.x(), v.y(), v.z())
                .setColor(c >>> 24, c >> 16 & 0xFF, c >> 8 & 0xFF, c & 0xFF)
                .setUv(v.u(), v.v())
                .setOverlay(overlay)
                .setLight(brightness)
                .setNormal(pose, v.nx(), v.ny(), v.nz());
    }
}
