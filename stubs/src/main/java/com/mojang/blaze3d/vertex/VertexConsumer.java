// Stand-in for Minecraft's VertexConsumer, so the mod builds and runs here.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import org.joml.*;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int red, int green, int blue, int alpha);
    VertexConsumer setUv(float u, float v);
    VertexConsumer setUv1(int u, int v);
    VertexConsumer setUv2(int u, int v);
    VertexConsumer setNormal(float x, float y, float z);

    default void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        addVertex(x, y, z).setColor(color).setUv(u, v).setOverlay(overlay).setLight(light).setNormal(nx, ny, nz);
    }

    default VertexConsumer setColor(float red, float green, float blue, float alpha) {
        return setColor((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default VertexConsumer setColor(int color) { return setColor(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24); }
    default VertexConsumer setLight(int light) { return setUv2(light & 0xFFFF, light >> 16 & 0xFFFF); }
    default VertexConsumer setOverlay(int overlay) { return setUv1(overlay & 0xFFFF, overlay >> 16 & 0xFFFF); }

    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, float alpha, int light, int overlay, boolean readExistingColor) {
        Vector3f n = pose.transformNormal(quad.getDirection().getStepX(), quad.getDirection().getStepY(), quad.getDirection().getStepZ(), new Vector3f());
        for (int i = 0; i < 4; i++) {
            int c = readExistingColor ? quad.argb(i) : -1;
            int a = (int) (alpha * (c >>> 24)), r = (int) (red * (c >> 16 & 0xFF)), g = (int) (green * (c >> 8 & 0xFF)), b = (int) (blue * (c & 0xFF));
            Vector3f p = pose.pose().transformPosition(quad.x(i), quad.y(i), quad.z(i), new Vector3f());
            addVertex(p.x, p.y, p.z, a << 24 | r << 16 | g << 8 | b, quad.u(i), quad.v(i), overlay, light, n.x, n.y, n.z);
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
