// Stand-in for Minecraft's AgeableListModel, so the mod builds and runs here.
package net.minecraft.client.model;

import java.util.function.Function;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    protected final float babyYHeadOffset;
    protected final float babyZHeadOffset;
    protected final float babyHeadScale;
    protected final float babyBodyScale;
    protected final float bodyYOffset;

    protected AgeableListModel(Function<ResourceLocation, RenderType> renderType, float babyYHeadOffset, float babyZHeadOffset, float babyHeadScale, float babyBodyScale, float bodyYOffset) {
        super(renderType);
        this.babyYHeadOffset = babyYHeadOffset;
        this.babyZHeadOffset = babyZHeadOffset;
        this.babyHeadScale = babyHeadScale;
        this.babyBodyScale = babyBodyScale;
        this.bodyYOffset = bodyYOffset;
    }

    protected abstract Iterable<ModelPart> headParts();
    protected abstract Iterable<ModelPart> bodyParts();

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
        float head = young ? 1.5F / babyHeadScale : 1, body = young ? 1 / babyBodyScale : 1, y = young ? 1 : 0;
        poseStack.pushPose();
        poseStack.scale(head, head, head);
        poseStack.translate(0.0F, y * babyYHeadOffset / 16.0F, y * babyZHeadOffset / 16.0F);
        headParts().forEach(p -> p.render(poseStack, buffer, light, overlay, color));
        poseStack.popPose();
        poseStack.pushPose();
        poseStack.scale(body, body, body);
        poseStack.translate(0.0F, y * bodyYOffset / 16.0F, 0.0F);
        bodyParts().forEach(p -> p.render(poseStack, buffer, light, overlay, color));
        poseStack.popPose();
    }
}
