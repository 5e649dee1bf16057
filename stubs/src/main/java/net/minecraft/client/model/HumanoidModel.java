// Stand-in for Minecraft's HumanoidModel, so the mod builds and runs here.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    protected final float babyYHeadOffset = 16, babyZHeadOffset = 0, babyHeadScale = 2, babyBodyScale = 2, bodyYOffset = 24;
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;
    private final ModelPart[] parts;
    public ArmPose leftArmPose = ArmPose.EMPTY, rightArmPose = ArmPose.EMPTY;
    public boolean crouching, riding, young;
    public float swimAmount, attackTime;

    public HumanoidModel(ModelPart root) {
        parts = new ModelPart[]{head = root.getChild("head"), hat = root.getChild("hat"), body = root.getChild("body"), rightArm = root.getChild("right_arm"), leftArm = root.getChild("left_arm"), rightLeg = root.getChild("right_leg"), leftLeg = root.getChild("left_leg")};
    }

    public static MeshDefinition createMesh(CubeDeformation cube, float y) {
        MeshDefinition mesh = new MeshDefinition();
        box(mesh, "head", 0, 0, -4, -8, -4, 8, 8, 8, cube, 0, y);
        box(mesh, "hat", 32, 0, -4, -8, -4, 8, 8, 8, new CubeDeformation(cube.grow() + 0.5F), 0, y);
        box(mesh, "body", 16, 16, -4, 0, -2, 8, 12, 4, cube, 0, y);
        box(mesh, "right_arm", 40, 16, -3, -2, -2, 4, 12, 4, cube, -5, 2 + y);
        box(mesh, "left_arm", 40, 16, -1, -2, -2, 4, 12, 4, cube, 5, 2 + y);
        box(mesh, "right_leg", 0, 16, -2, 0, -2, 4, 12, 4, cube, -1.9F, 12 + y);
        box(mesh, "left_leg", 0, 16, -2, 0, -2, 4, 12, 4, cube, 1.9F, 12 + y);
        return mesh;
    }

    private static void box(MeshDefinition mesh, String name, int u, int v, float x, float y, float z, float w, float h, float d, CubeDeformation c, float px, float py) {
        CubeListBuilder b = CubeListBuilder.create().texOffs(u, v);
        mesh.getRoot().addOrReplaceChild(name, (name.startsWith("left") ? b.mirror() : b).addBox(x, y, z, w, h, d, c), PartPose.offset(px, py, 0));
    }

    /**
     * Renders every part as posed and ignores young, while Minecraft scales and shifts the head
     * and body of a young model.
     */
    public void renderToBuffer(PoseStack ps, VertexConsumer buffer, int light, int overlay, int color) {
        for (ModelPart p : parts) p.render(ps, buffer, light, overlay, color);
    }

    public void copyPropertiesTo(HumanoidModel<T> m) {
        m.attackTime = attackTime;
        m.riding = riding;
        m.young = young;
        m.leftArmPose = leftArmPose;
        m.rightArmPose = rightArmPose;
        m.crouching = crouching;
        for (int i = 0; i < parts.length; i++) {
            m.parts[i].copyFrom(parts[i]);
            m.parts[i].visible = parts[i].visible;
        }
    }

    /**
     * Holds only EMPTY, while Minecraft's ArmPose also has poses such as ITEM, BLOCK and
     * BOW_AND_ARROW.
     */
    public enum ArmPose { EMPTY }
}
