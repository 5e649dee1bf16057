// Stand-in for Minecraft's LivingEntityRenderer, so the mod builds and runs here.
package net.minecraft.client.renderer.entity;

import java.util.*;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends HumanoidModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }
    public M getModel() { return model; }

    /**
     * Uses the entity's yaw, not its body rotation, never calls setupAnim, and fixes overlay and
     * limb swing, unlike Minecraft, which animates from entity state.
     */
    public void render(T e, float yaw, float partialTick, PoseStack ps, MultiBufferSource buffers, int light) {
        ps.pushPose();
        model.riding = e.isPassenger();
        model.young = e.isBaby();
        ps.mulPose(Axis.YP.rotationDegrees(180 - e.getYRot()));
        ps.scale(-1, -1, 1);
        ps.translate(0, -1.501F, 0);
        model.renderToBuffer(ps, buffers.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(e))), light, 10 << 16, -1);
        for (RenderLayer<T, M> l : layers) l.render(ps, buffers, light, e, 0, 0, partialTick, e.tickCount + partialTick, e.getYHeadRot() - e.getYRot(), e.getXRot());
        ps.popPose();
    }
}
