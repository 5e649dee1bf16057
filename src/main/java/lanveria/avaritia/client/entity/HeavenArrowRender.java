package lanveria.avaritia.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import lanveria.avaritia.entity.HeavenSubArrowEntity;

/**
 * One renderer for the heaven arrow and the sub-arrows it calls down (the main arrow extends the
 * sub-arrow): four planes crossing along the flight direction, each 16 by 4 pixels, textured
 * from the top of the arrow texture.
 */
public class HeavenArrowRender extends EntityRenderer<HeavenSubArrowEntity> {
	public static final ResourceLocation TEXTURE = ResourceLocation.parse("avaritia:textures/entity/heavenarrow.png");

	public HeavenArrowRender(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation getTextureLocation(HeavenSubArrowEntity arrow) {
		return TEXTURE;
	}

	@Override
	public void render(HeavenSubArrowEntity arrow, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light) {
		stack.pushPose();
		// Yaw and pitch are eased from last tick's values by the partial tick.
		stack.mulPose(Axis.YP.rotationDegrees(arrow.yRotO + (arrow.getYRot() - arrow.yRotO) * partialTick - 90.0F));
		stack.mulPose(Axis.ZP.rotationDegrees(arrow.xRotO + (arrow.getXRot() - arrow.xRotO) * partialTick));
		// One texture pixel is 0.05625 blocks, so the 16-pixel shaft is 0.9 blocks long.
		stack.scale(0.05625F, 0.05625F, 0.05625F);
		VertexConsumer buffer = buffers.getBuffer(RenderType.entityCutout(getTextureLocation(arrow)));
		for (int plane = 0; plane < 4; plane++) {
			stack.mulPose(Axis.XP.rotationDegrees(90.0F));
			PoseStack.Pose pose = stack.last();
			for (int i = 0; i < 4; i++) {
				boolean head = i == 1 || i == 2, top = i >= 2;
				buffer.addVertex(pose, head ? 8 : -8, top ? 2 : -2, 0).setColor(-1).setUv(head ? 0.5F : 0, top ? 0.15625F : 0)
						.setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0, 1, 0);
			}
		}
		stack.popPose();
	}
}
