// Stand-in for Minecraft's ItemRenderer, so the mod builds and runs here.
package net.minecraft.client.renderer.entity;

import java.util.List;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.ClientHooks;

public class ItemRenderer {
    private final ModelManager modelManager;
    private final ItemColors itemColors;

    public ItemRenderer(ModelManager modelManager, ItemColors itemColors) {
        this.modelManager = modelManager;
        this.itemColors = itemColors;
    }

    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        model = ClientHooks.handleCameraTransforms(poseStack, model, context, leftHand);
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        if (!model.isCustomRenderer()) renderModelLists(model, stack, light, overlay, poseStack, getFoilBuffer(buffers, ItemBlockRenderTypes.getRenderType(stack, true), true, stack.hasFoil()));
        poseStack.popPose();
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffers, Level level, int seed) {
        render(stack, context, false, poseStack, buffers, light, overlay, getModel(stack, level, null, seed));
    }

    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        BakedModel model = modelManager.getModel(stack.getItem());
        BakedModel resolved = model.getOverrides().resolve(model, stack, level instanceof ClientLevel cl ? cl : null, entity, seed);
        return resolved == null ? modelManager.getMissingModel() : resolved;
    }

    public void renderModelLists(BakedModel model, ItemStack stack, int light, int overlay, PoseStack poseStack, VertexConsumer buffer) {
        RandomSource random = RandomSource.create();
        for (Direction direction : Direction.values()) renderQuadList(poseStack, buffer, model.getQuads(null, direction, random), stack, light, overlay);
        renderQuadList(poseStack, buffer, model.getQuads(null, null, random), stack, light, overlay);
    }

    public void renderQuadList(PoseStack poseStack, VertexConsumer buffer, List<BakedQuad> quads, ItemStack stack, int light, int overlay) {
        for (BakedQuad quad : quads) {
            int c = !stack.isEmpty() && quad.isTinted() ? itemColors.getColor(stack, quad.getTintIndex()) : -1;
            buffer.putBulkData(poseStack.last(), quad, (c >> 16 & 0xFF) / 255F, (c >> 8 & 0xFF) / 255F, (c & 0xFF) / 255F, (c >>> 24) / 255F, light, overlay, true);
        }
    }

    public static VertexConsumer getFoilBuffer(MultiBufferSource buffers, RenderType type, boolean isItem, boolean glint) { return buffers.getBuffer(type); }
}
