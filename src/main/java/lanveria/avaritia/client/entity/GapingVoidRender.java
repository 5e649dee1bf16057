/*
 * Renders the gaping void entity each frame from its age plus partial tick. When the camera is
 * close, it draws a black quad that follows the camera and fades in. It then draws a textured halo
 * quad turned toward the camera and a hemisphere OBJ model scaled by
 * GapingVoidEntity.getVoidScale. The halo and hemisphere share one grey colour that stays black
 * until the age passes the collapse fraction of maxLifetime, then brightens toward white.
 */
package lanveria.avaritia.client.entity;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

import lanveria.avaritia.api.CCModel;
import lanveria.avaritia.api.Colour;
import lanveria.avaritia.api.OBJParser;
import lanveria.avaritia.api.TransformingVertexConsumer;
import lanveria.avaritia.entity.GapingVoidEntity;

public class GapingVoidRender extends EntityRenderer<GapingVoidEntity> {
	/**
	 * Parsed once at class load; the "model" group is the hemisphere mesh.
	 */
	private static final CCModel OBJ = new OBJParser(ResourceLocation.parse("avaritia:models/hemisphere.obj")).parse().get("model");

	/**
	 * One model instance is shared across all renders and reset before each use.
	 */
	private static final CCModel MODEL = CCModel.instances.get();

	private static final RenderType HALO = RenderType.create("", DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, 256, false, false, RenderType.CompositeState.builder()
					.setShaderState(new RenderStateShard.ShaderStateShard(GameRenderer::getPositionTexColorShader))
					.setTextureState(new RenderStateShard.TextureStateShard(ResourceLocation.parse("avaritia:textures/entity/void_halo.png"), false, false))
					.setTransparencyState(RenderType.TRANSLUCENT_TRANSPARENCY)
					.setWriteMaskState(RenderType.COLOR_WRITE)
					.createCompositeState(false));

	/**
	 * Depth testing is off, so the fade quad draws over everything in view.
	 */
	private static final RenderType FADE = RenderType.create("", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 256, false, true, RenderType.CompositeState.builder()
					.setShaderState(RenderType.POSITION_COLOR_SHADER)
					.setTransparencyState(RenderType.TRANSLUCENT_TRANSPARENCY)
					.setWriteMaskState(RenderType.COLOR_WRITE)
					.setDepthTestState(RenderType.NO_DEPTH_TEST)
					.setCullState(RenderType.NO_CULL)
					.createCompositeState(false));

	private static final RenderType HEMISPHERE = RenderType.create("", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.TRIANGLES, 256, false, false, RenderType.CompositeState.builder()
					.setShaderState(RenderType.RENDERTYPE_ENTITY_SHADOW_SHADER)
					.setTextureState(new RenderStateShard.TextureStateShard(ResourceLocation.parse("avaritia:textures/entity/void.png"), false, false))
					.setCullState(RenderType.NO_CULL)
					.createCompositeState(false));

	public GapingVoidRender(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation getTextureLocation(GapingVoidEntity entity) {
		return ResourceLocation.parse("avaritia:textures/entity/void.png");
	}

	@Override
	public void render(GapingVoidEntity ent, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light) {
		Minecraft mc = Minecraft.getInstance();
		final double age = ent.getAge() + partialTick;
		// Below the collapse point the value is negative and clamps to 0. If collapse were 0.8,
		// age at 0.9 of maxLifetime would give (0.9 − 0.8) / 0.2 = 0.5.
		double brightness = Math.max(0,(age / GapingVoidEntity.maxLifetime - GapingVoidEntity.collapse)/(1 - GapingVoidEntity.collapse));
		Colour col = new Colour(brightness, brightness, brightness, 1);
		final double scale = GapingVoidEntity.getVoidScale(age);
		double haloHalfSize = 0.58 * scale;
		
		// The halo starts growing once the camera is within this distance.
		double scaledist = 2.2 * scale;
		Vec3 cam = entityRenderDispatcher.camera.getPosition();
		double dx = ent.getX() - cam.x(), dy = ent.getY() - cam.y(), dz = ent.getZ() - cam.z();
		double len = Math.sqrt(dx * dx + dy * dy + dz * dz);

		// Fully black inside 0.6·scale, fading to nothing over the next 1.5 blocks.
		final double fullfadedist = 0.6 * scale;
		final double fadedist = fullfadedist + 1.5;

		if (len <= scaledist) {
			// Enlarges the halo as the camera gets closer
			double d = (scaledist - len) / scaledist;
			// Fourth power of closeness, e.g. len at half of scaledist gives d = 0.5 and a factor
			// of 1.09375; at len 0 the factor is 2.5.
			haloHalfSize *= 1.0 + d * d * d * d * 1.5;
		}

		if (len <= fadedist) {
			double alpha = 1;
			if (len >= fullfadedist) {
				// Linear ramp passed through smoothstep: an input of 0.25 becomes 0.0625·2.5 =
				// 0.15625, and 0.5 stays 0.5.
				alpha = 1 - (len - fullfadedist) / (fadedist - fullfadedist);
				alpha = alpha * alpha * (3 - 2 * alpha);
			}
			stack.pushPose();
			// Rotating by the camera's yaw and pitch places the 200×200 quad at z = 0 across the
			// view.
			stack.mulPose(Axis.YP.rotationDegrees(180 - mc.gameRenderer.getMainCamera().getYRot()));
			stack.mulPose(Axis.XP.rotationDegrees(-mc.gameRenderer.getMainCamera().getXRot()));
			VertexConsumer fadeBuilder = buffers.getBuffer(FADE);
			Matrix4f matrixEntry = stack.last().pose();
			fadeBuilder.addVertex(matrixEntry, -100.0F, 100.0F, 0.0F).setColor(0, 0, 0, (float) alpha);
			fadeBuilder.addVertex(matrixEntry, -100.0F, -100.0F, 0.0F).setColor(0, 0, 0, (float) alpha);
			fadeBuilder.addVertex(matrixEntry, 100.0F, -100.0F, 0.0F).setColor(0, 0, 0, (float) alpha);
			fadeBuilder.addVertex(matrixEntry, 100.0F, 100.0F, 0.0F).setColor(0, 0, 0, (float) alpha);
			stack.popPose();
		}
		stack.pushPose();
		// Turns the pose so the model faces the camera: the yaw comes from atan2(dx, dz), the
		// elevation from horizontal distance against dy, offset by 90°.
		stack.mulPose(Axis.YP.rotationDegrees((float) Math.toDegrees(Math.atan2(dx, dz))));
		stack.mulPose(Axis.XP.rotationDegrees((float) (Math.toDegrees(Math.atan2(Math.sqrt(dx * dx + dz * dz), dy)) + 90)));

		stack.pushPose();
		// The extra 90° about X lays the halo quad, built in the XZ plane, toward the camera.
		stack.mulPose(Axis.XP.rotationDegrees(90));

		TransformingVertexConsumer cons = new TransformingVertexConsumer(buffers.getBuffer(HALO), stack);

		cons.addVertex(-(float) haloHalfSize, 0, -(float) haloHalfSize).setUv(0, 0).setColor(col.r, col.g, col.b, col.a);
		cons.addVertex(-(float) haloHalfSize, 0, (float) haloHalfSize).setUv(0, 1).setColor(col.r, col.g, col.b, col.a);
		cons.addVertex((float) haloHalfSize, 0, (float) haloHalfSize).setUv(1, 1).setColor(col.r, col.g, col.b, col.a);
		cons.addVertex((float) haloHalfSize, 0, -(float) haloHalfSize).setUv(1, 0).setColor(col.r, col.g, col.b, col.a);

		stack.popPose();

		// Scaling comes after the halo, which already uses haloHalfSize in world units.
		stack.scale((float) scale, (float) scale, (float) scale);

		// Reset clears state left by the previous render before binding this frame's type, buffers
		// and pose.
		MODEL.reset();
		MODEL.bind(HEMISPHERE, buffers, stack);
		
		// Set after bind, so the hemisphere uses the same brightness as the halo.
		MODEL.baseColour = col.rgba();

		OBJ.render(MODEL);

		stack.popPose();
	}
}
