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

    public void copyFrom(ModelPart o) {
        x = o.x;
        y = o.y;
        z = o.z;
        xRot = o.xRot;
        yRot = o.yRot;
        zRot = o.zRot;
    }

    public ModelPart getChild(String name) { return children.get(name); }

    public void render(PoseStack ps, VertexConsumer buffer, int light, int overlay, int color) {
        if (!visible) return;
        ps.pushPose();
        ps.translate(x / 16, y / 16, z / 16);
        ps.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        for (Cube c : cubes) c.compile(ps.last(), buffer, light, overlay, color);
        for (ModelPart c : children.values()) c.render(ps, buffer, light, overlay, color);
        ps.popPose();
    }

    /** A box: six faces of four corners, each x, y, z (pixels), u, v (0..1) and the face normal. */
    public static final class Cube {
        private final float[][] corners = new float[24][];

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float grow, boolean mirror, float texW, float texH) {
            float[] lo = {x - grow, y - grow, z - grow}, size = {w + 2 * grow, h + 2 * grow, d + 2 * grow};
            for (int f = 0; f < 24; f++) {
                int axis = f / 8, a = (axis + 1) % 3, b = (axis + 2) % 3, i = f % 4;
                float[] p = new float[8];
                p[axis] = lo[axis] + f / 4 % 2 * size[axis];
                p[a] = lo[a] + (i == 1 || i == 2 ? size[a] : 0);
                p[b] = lo[b] + (i >= 2 ? size[b] : 0);
                // Every face samples its texture from the same corner at texU, texV, while
                // Minecraft's Cube unwraps the six faces into separate regions around that corner.
                p[3] = (texU + ((i == 1 || i == 2) != mirror ? size[a] : 0)) / texW;
                p[4] = (texV + (i >= 2 ? size[b] : 0)) / texH;
                p[5 + axis] = f / 4 % 2 * 2 - 1;
                corners[f] = p;
            }
        }

        public void compile(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, int color) {
            for (float[] v : corners) {
                Vector3f n = pose.transformNormal(v[5], v[6], v[7], new Vector3f()), p = pose.pose().transformPosition(v[0] / 16, v[1] / 16, v[2] / 16, new Vector3f());
                buffer.addVertex(p.x, p.y, p.z, color, v[3], v[4], overlay, light, n.x, n.y, n.z);
            }
        }
    }
}
