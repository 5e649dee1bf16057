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
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.ClientHooks;

public class ItemRenderer {
    private final ModelManager models;
    private final ItemColors colors;

    public ItemRenderer(ModelManager models, ItemColors colors) {
        this.models = models;
        this.colors = colors;
    }

    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack ps, MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (stack.isEmpty()) return;
        ps.pushPose();
        model = ClientHooks.handleCameraTransforms(ps, model, context, leftHand);
        ps.translate(-0.5F, -0.5F, -0.5F);
        // Custom-renderer models draw nothing here, unlike Minecraft, which hands them to the
        // item's own renderer.
        if (!model.isCustomRenderer()) renderModelLists(model, stack, light, overlay, ps, getFoilBuffer(buffers, ItemBlockRenderTypes.getRenderType(stack, true), true, stack.hasFoil()));
        ps.popPose();
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack ps, MultiBufferSource buffers, Level level, int seed) {
        BakedModel m = models.getModel(stack.getItem());
        render(stack, context, false, ps, buffers, light, overlay, m.getOverrides().resolve(m, stack, level instanceof ClientLevel cl ? cl : null, null, seed));
    }

    public void renderModelLists(BakedModel model, ItemStack stack, int light, int overlay, PoseStack ps, VertexConsumer buffer) {
        // Quads are asked for with a null random, where Minecraft passes one reseeded to 42 for
        // each side.
        for (Direction d : Direction.values()) renderQuadList(ps, buffer, model.getQuads(null, d, null), stack, light, overlay);
        renderQuadList(ps, buffer, model.getQuads(null, null, null), stack, light, overlay);
    }

    public void renderQuadList(PoseStack ps, VertexConsumer buffer, List<BakedQuad> quads, ItemStack stack, int light, int overlay) {
        for (BakedQuad q : quads) {
            int c = !stack.isEmpty() && q.isTinted() ? colors.getColor(stack, q.getTintIndex()) : -1;
            buffer.putBulkData(ps.last(), q, (c >> 16 & 255) / 255F, (c >> 8 & 255) / 255F, (c & 255) / 255F, (c >>> 24) / 255F, light, overlay, true);
        }
    }

    /**
     * The glint flag is ignored and no foil layer is added, unlike Minecraft.
     */
    public static VertexConsumer getFoilBuffer(MultiBufferSource buffers, RenderType type, boolean isItem, boolean glint) { return buffers.getBuffer(type); }
}
