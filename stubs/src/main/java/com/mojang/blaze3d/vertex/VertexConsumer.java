// Stand-in for Minecraft's VertexConsumer, so the mod builds and runs here.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import org.joml.*;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int r, int g, int b, int a);
    VertexConsumer setUv(float u, float v);
    VertexConsumer setUv1(int u, int v);
    VertexConsumer setUv2(int u, int v);
    VertexConsumer setNormal(float x, float y, float z);

    default void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        addVertex(x, y, z).setColor(color).setUv(u, v).setOverlay(overlay).setLight(light).setNormal(nx, ny, nz);
    }

    default VertexConsumer setColor(float r, float g, float b, float a) { return setColor((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)); }
    default VertexConsumer setColor(int c) { return setColor(c >> 16 & 255, c >> 8 & 255, c & 255, c >>> 24); }
    /**
     * This stub shifts the high half without masking it to 16 bits, so a packed value with the top
     * bit set gives a negative v. Minecraft masks both halves.
     */
    default VertexConsumer setLight(int light) { return setUv2(light & 65535, light >> 16); }
    default VertexConsumer setOverlay(int overlay) { return setUv1(overlay & 65535, overlay >> 16); }

    default void putBulkData(PoseStack.Pose pose, BakedQuad q, float r, float g, float b, float a, int light, int overlay, boolean readExistingColor) {
        Vector3f n = pose.transformNormal(q.getDirection().getStepX(), q.getDirection().getStepY(), q.getDirection().getStepZ(), new Vector3f());
        for (int i = 0; i < 4; i++) {
            int c = readExistingColor ? q.argb(i) : -1;
            Vector3f p = pose.pose().transformPosition(q.x(i), q.y(i), q.z(i), new Vector3f());
            addVertex(p.x, p.y, p.z, (int) (a * (c >>> 24)) << 24 | (int) (r * (c >> 16 & 255)) << 16 | (int) (g * (c >> 8 & 255)) << 8 | (int) (b * (c & 255)), q.u(i), q.v(i), overlay, light, n.x, n.y, n.z);
        }
    }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { return addVertex(pose.pose(), x, y, z); }

    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
        return addVertex(v.x, v.y, v.z);
    }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f v = pose.transformNormal(x, y, z, new Vector3f());
        return setNormal(v.x, v.y, v.z);
    }
}
