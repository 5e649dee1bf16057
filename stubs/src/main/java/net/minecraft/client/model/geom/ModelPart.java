// Stand-in for Minecraft's ModelPart, so the mod builds and runs here.
package net.minecraft.client.model.geom;

import java.util.*;
import com.mojang.blaze3d.vertex.*;
import org.joml.*;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void loadPose(PartPose pose) {
        x = pose.x();
        y = pose.y();
        z = pose.z();
        xRot = pose.xRot();
        yRot = pose.yRot();
        zRot = pose.zRot();
    }

    public void copyFrom(ModelPart other) { loadPose(new PartPose(other.x, other.y, other.z, other.xRot, other.yRot, other.zRot)); }
    public ModelPart getChild(String name) { return children.get(name); }

    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
        if (!visible) return;
        poseStack.pushPose();
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        PoseStack.Pose pose = poseStack.last();
        for (Cube cube : cubes) cube.compile(pose, buffer, light, overlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, buffer, light, overlay, color);
        poseStack.popPose();
    }

    public static final class Cube {
        private final float[][] faces = new float[24][];
        private final Vector3f[] normals = new Vector3f[6];

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float grow, boolean mirror, float texW, float texH) {
            float[] lo = {x - grow, y - grow, z - grow}, hi = {x + w + grow, y + h + grow, z + d + grow};
            float[][] spec = {
                    {1, -1, texU + d, texV, texU + d + w, texV + d}, {1, 1, texU + d + w, texV + d, texU + d + w + w, texV},
                    {0, -1, texU, texV + d, texU + d, texV + d + h}, {2, -1, texU + d, texV + d, texU + d + w, texV + d + h},
                    {0, 1, texU + d + w, texV + d, texU + d + w + d, texV + d + h}, {2, 1, texU + d + w + d, texV + d, texU + d + w + d + w, texV + d + h}};
            for (int f = 0; f < 6; f++) {
                int axis = (int) spec[f][0], a = (axis + 1) % 3, b = (axis + 2) % 3;
                boolean pos = spec[f][1] > 0;
                normals[f] = new Vector3f(axis == 0 ? spec[f][1] * (mirror ? -1 : 1) : 0, axis == 1 ? spec[f][1] : 0, axis == 2 ? spec[f][1] : 0);
                for (int i = 0; i < 4; i++) {
                    float[] p = new float[3];
                    p[axis] = pos ? hi[axis] : lo[axis];
                    p[a] = i == 1 || i == 2 ? hi[a] : lo[a];
                    p[b] = i >= 2 ? hi[b] : lo[b];
                    float u = i == 1 || i == 2 ? spec[f][4] : spec[f][2], v = i >= 2 ? spec[f][5] : spec[f][3];
                    if (mirror) u = spec[f][2] + spec[f][4] - u;
                    faces[f * 4 + i] = new float[]{p[0], p[1], p[2], u / texW, v / texH};
                }
            }
        }

        public void compile(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, int color) {
            for (int i = 0; i < 24; i++) {
                Vector3f n = pose.transformNormal(normals[i / 4].x, normals[i / 4].y, normals[i / 4].z, new Vector3f());
                float[] v = faces[i];
                Vector3f p = pose.pose().transformPosition(v[0] / 16.0F, v[1] / 16.0F, v[2] / 16.0F, new Vector3f());
                buffer.addVertex(p.x, p.y, p.z, color, v[3], v[4], overlay, light, n.x, n.y, n.z);
            }
        }
    }
}
