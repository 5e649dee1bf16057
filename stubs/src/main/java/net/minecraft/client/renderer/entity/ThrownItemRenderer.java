// Stand-in for Minecraft's ThrownItemRenderer, so the mod builds and runs here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemDisplayContext;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private final ItemRenderer items;

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
        items = context.getItemRenderer();
    }

    public void render(T e, float yaw, float partialTick, PoseStack ps, MultiBufferSource buffers, int light) {
        ps.pushPose();
        // Turns only about the vertical axis by camera yaw, unlike Minecraft, which faces the
        // camera fully and hides items newly thrown near it.
        ps.mulPose(Axis.YP.rotationDegrees(180 - entityRenderDispatcher.camera.getYRot()));
        items.renderStatic(e.getItem(), ItemDisplayContext.GROUND, light, 10 << 16, ps, buffers, e.level(), e.getId());
        ps.popPose();
    }

    public ResourceLocation getTextureLocation(T e) { return TextureAtlas.LOCATION_BLOCKS; }
}
