/*
 * Hooks the mod's client side into NeoForge. init() adds listeners on the mod bus for one-time
 * registration: model loaders, menu screens, the singularity item tint, the player armor layer, an
 * optional key mapping and the cosmic shader. It also adds per-frame listeners on the game bus
 * that advance a tick counter, capture the partial tick and refresh the cosmic sprite UVs. The
 * shader's apply hook turns the counter and partial tick into its time uniform. The uniform fields
 * stay null until the shader registration callback has run, so applyCosmicView and the render
 * types built by cosmicRenderType need that callback to have run first.
 */
package lanveria.avaritia.client;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.Objects;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.util.FastColor;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import lanveria.avaritia.AvaritiaEventHandler;
import lanveria.avaritia.Config;
import lanveria.avaritia.api.CCShaderInstance;
import lanveria.avaritia.client.entity.InfinityArmorModel;
import lanveria.avaritia.client.gui.CollectorScreen;
import lanveria.avaritia.client.gui.CompressorScreen;
import lanveria.avaritia.client.gui.ExtremeTableScreen;
import lanveria.avaritia.client.item.WrappedModelLoader;
import lanveria.avaritia.init.ModTypes;
import lanveria.avaritia.init.Singularity;
import lanveria.avaritia.init.SingularityRegistry;
import lanveria.avaritia.menu.BaseMenu;

@OnlyIn(Dist.CLIENT)
public class AvaritiaClient {

	/**
	 * When true, applyCosmicView() applies the flat GUI view whatever display context it is given.
	 */
	public static boolean inScreen = false;
	/**
	 * Counts client ticks while the game is not paused; added to partialTick to give the shader's
	 * time uniform.
	 */
	private static int renderTime;
	private static float partialTick;

	/**
	 * COSMIC_UVS holds four floats per sprite in the order u0, v0, u1, v1, so sprite i fills
	 * indices 4i to 4i+3 (40 floats for 10 sprites).
	 */
	private static TextureAtlasSprite[] COSMIC = new TextureAtlasSprite[10];

	private static Minecraft mc = Minecraft.getInstance();

	public static float[] COSMIC_UVS = new float[4 * COSMIC.length];

	public static CCShaderInstance shader;

	/**
	 * Assigned in the shader registration callback and null before it.
	 */
	public static Uniform time, yaw, pitch, scale, opacity, uvs, mode;

	public static void init() {
		// Uses the event bus of whichever mod container is active when init() runs.
		IEventBus bus = ModLoadingContext.get().getActiveContainer().getEventBus();

		// The boolean passed to WrappedModelLoader is the only difference between the halo and
		// cosmic loaders.
		bus.addListener((ModelEvent.RegisterGeometryLoaders e) -> {
			e.register(ResourceLocation.parse("avaritia:halo"), new WrappedModelLoader(false));
			e.register(ResourceLocation.parse("avaritia:cosmic"), new WrappedModelLoader(true));
		});

		bus.addListener((RegisterMenuScreensEvent e) -> {
			e.register(ModTypes.extreme_table_menu.get(), (BaseMenu menu, Inventory inventory, Component title) -> new ExtremeTableScreen(menu, inventory, title));
			e.register(ModTypes.collector_menu.get(), (BaseMenu menu, Inventory inventory, Component title) -> new CollectorScreen(menu, inventory, title));
			e.register(ModTypes.compressor_menu.get(), (BaseMenu menu, Inventory inventory, Component title) -> new CompressorScreen(menu, inventory, title));
		});

		// Tints the singularity item. A stack without custom data is opaque white. Without a
		// registered singularity it uses the tag's "color" int, or white if that is absent. With
		// one, tint index 0 takes cols[1] and index 1 takes cols[0], and any other index stays
		// white.
		bus.addListener((RegisterColorHandlersEvent.Item e) -> e.getItemColors().register(new ItemColor() {
			public int getColor(ItemStack stack, int tintIndex) {
				CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
				int color = 0xFFFFFFFF;
				if (customData == null) return color;
				CompoundTag tag = customData.copyTag();
				Singularity s = SingularityRegistry.getSingularity(stack);
				if (s == null) {
					if (tag != null && tag.contains("color"))
						color = tag.getInt("color");
					else
						color = 0xFFFFFFFF;
				} else {
					if (tintIndex == 0)
						color = s.cols[1];
					else if (tintIndex == 1)
						color = s.cols[0];
				}

				// Forces full alpha whatever the source colour held, e.g. 0x00123456 comes back as
				// 0xFF123456.
				return FastColor.ARGB32.color(0xFF, FastColor.ARGB32.red(color), FastColor.ARGB32.green(color), FastColor.ARGB32.blue(color));
			}
		}, ModTypes.singularity.get()));
		// Adds the infinity armor layer to the renderer of every player skin model, so each model
		// variant shows it.
		bus.addListener((EntityRenderersEvent.AddLayers e) -> {
			for (PlayerSkin.Model skin : e.getSkins()) {
				LivingEntityRenderer renderer = e.getSkin(skin);
				renderer.addLayer(new InfinityArmorModel.PlayerRender(renderer));
			}
		});

		bus.addListener((RegisterKeyMappingsEvent e) -> {
			// The key mapping is created only when the config allows it; otherwise
			// AvaritiaEventHandler.vision is left untouched.
			if (Config.VISION_KEYBIND.get()) {
				AvaritiaEventHandler.vision = new KeyMapping("key.avaritia.toggle_night_vision", 78, "Avaritia");
				e.register(AvaritiaEventHandler.vision);
			}
		});

		NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post e) -> {
			// Skipping paused ticks freezes the shader animation while the game is paused.
			if (!mc.isPaused()) renderTime++;
		});

		NeoForge.EVENT_BUS.addListener((RenderLevelStageEvent e) -> {
			// Runs once per frame, at the AFTER_SKY stage only.
			if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;
			// partialTick keeps its last value while paused, so renderTime + partialTick does not
			// jump.
			if (!mc.isPaused()) partialTick = e.getPartialTick().getGameTimeDeltaPartialTick(false);
			// Sprites are looked up again every frame, so the UVs follow any atlas rebuild.
			for (int i = 0; i < COSMIC.length; i++) {
				COSMIC[i] = atlas(cosmic(i));
				TextureAtlasSprite sprite = COSMIC[i];
				COSMIC_UVS[i * 4 + 0] = sprite.getU0();
				COSMIC_UVS[i * 4 + 1] = sprite.getV0();
				COSMIC_UVS[i * 4 + 2] = sprite.getU1();
				COSMIC_UVS[i * 4 + 3] = sprite.getV1();
			}
			InfinityArmorModel.MASK = atlas(mask("mask"));
			InfinityArmorModel.MASK_INV = atlas(mask("mask_inv"));
			InfinityArmorModel.WING = atlas(mod("wing_mask"));

			// uvs is null until the shader is registered, so the upload is skipped before then.
			if (uvs != null) uvs.set(COSMIC_UVS);
		});

		bus.addListener((RegisterShadersEvent e) -> {
			ResourceProvider provider = e.getResourceProvider();

			try {
				// The callback caches the shader and each uniform; requireNonNull throws if the
				// shader program lacks any of them. On IOException the shader and uniforms stay
				// null.
				e.registerShader(new CCShaderInstance(provider, ResourceLocation.parse("avaritia:cosmic"), DefaultVertexFormat.BLOCK), s -> {
					shader = (CCShaderInstance) s;
					time = Objects.requireNonNull(shader.getUniform("time"));
					yaw = Objects.requireNonNull(shader.getUniform("yaw"));
					pitch = Objects.requireNonNull(shader.getUniform("pitch"));
					scale = Objects.requireNonNull(shader.getUniform("externalScale"));
					opacity = Objects.requireNonNull(shader.getUniform("opacity"));
					uvs = Objects.requireNonNull(shader.getUniform("cosmicuvs"));
					mode = Objects.requireNonNull(shader.getUniform("mode"));
					shader.onApply(() -> {
						time.set(renderTime + partialTick);
						// Mode is 1 when the config flag is true and 0 otherwise.
						if (mode != null && Config.SHADER_MODE != null) mode.set(Config.SHADER_MODE.get() ? 1 : 0);
					});
				});
			} catch (IOException ignored) {}
		});
	}

	/**
	 * opt 0 uses the position/colour/texture/lightmap shader. opt 1 switches to the translucent
	 * item-entity shader with lightmap, translucency and colour-only writes. opt 2 adds lightning
	 * transparency and view-offset layering. Any other value behaves like 0, and the name carries
	 * only opt, e.g. "avaritia_custom_1".
	 */
	public static RenderType customRenderType(ResourceLocation texture, int opt) {
		RenderType.CompositeState.CompositeStateBuilder b = RenderType.CompositeState.builder().setTextureState(new RenderStateShard.TextureStateShard(texture, false, false)).setCullState(RenderStateShard.NO_CULL).setShaderState(RenderType.POSITION_COLOR_TEX_LIGHTMAP_SHADER);
		if (opt == 1) b.setShaderState(RenderType.RENDERTYPE_ITEM_ENTITY_TRANSLUCENT_CULL_SHADER).setLightmapState(RenderType.LIGHTMAP).setTransparencyState(RenderType.TRANSLUCENT_TRANSPARENCY).setWriteMaskState(RenderType.COLOR_WRITE);
		if (opt == 2) b.setTransparencyState(RenderType.LIGHTNING_TRANSPARENCY).setLayeringState(RenderType.VIEW_OFFSET_Z_LAYERING);
		return RenderType.create("avaritia_custom_" + opt, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 256, false, false, b.createCompositeState(false));
	}

	/**
	 * The shader shard reads AvaritiaClient.shader when the type is set up, not when it is built.
	 * The texturing shard sets the opacity uniform on setup, so each opacity needs its own type,
	 * e.g. opt 1 and 0.5f give "avaritia_cosmic_1_0.5". opt 1 turns culling on and opt 2 adds
	 * view-offset layering.
	 */
	public static RenderType cosmicRenderType(ResourceLocation texture, int opt, float opacity) {
		RenderType.CompositeState.CompositeStateBuilder b = RenderType.CompositeState.builder().setTextureState(new RenderStateShard.TextureStateShard(texture, false, false)).setCullState(RenderStateShard.NO_CULL).setTransparencyState(RenderType.TRANSLUCENT_TRANSPARENCY).setWriteMaskState(RenderType.COLOR_WRITE).setShaderState(new RenderStateShard.ShaderStateShard(() -> AvaritiaClient.shader)).setTexturingState(new RenderStateShard.TexturingStateShard("cosmic_shader_" + opacity, () -> AvaritiaClient.opacity.set(opacity), () -> {}));
		if (opt == 1) b.setCullState(new RenderStateShard.CullStateShard(true));
		if (opt == 2) b.setLayeringState(RenderType.VIEW_OFFSET_Z_LAYERING);
		return RenderType.create("avaritia_cosmic_" + opt + "_" + opacity, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 256, false, false, b.createCompositeState(true));
	}

	public static Material blockMaterial(TextureAtlasSprite sprite) {
		// Rebuilds a material on the block atlas from the sprite's own name.
		return new Material(TextureAtlas.LOCATION_BLOCKS, sprite.contents().name());
	}

	private static TextureAtlasSprite atlas(ResourceLocation path) {
		return Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(path);
	}

	/**
	 * mask("mask") gives avaritia:models/armor_mask.
	 */
	private static ResourceLocation mask(String n) {
		return mod("armor_" + n);
	}

	private static ResourceLocation mod(String n) {
		return ResourceLocation.parse("avaritia:models/" + n);
	}

	/**
	 * cosmic(3) gives avaritia:shader/cosmic_3.
	 */
	private static ResourceLocation cosmic(int n) {
		return ResourceLocation.parse("avaritia:shader/cosmic_" + n);
	}

	/**
	 * In a screen or the GUI context, scale is 100 with zero yaw and pitch, so the pattern is
	 * flat. Otherwise scale is 1 and the player's rotation converts from degrees to radians
	 * (2·deg·π/360 = deg·π/180). For example, yaw 90 gives about 1.571, and pitch 30 gives about
	 * −0.524 after negation. This branch needs mc.player to be present.
	 */
	public static void applyCosmicView(ItemDisplayContext context) {
		if (mc == null) return;
		if (inScreen || context == ItemDisplayContext.GUI) {
			scale.set(100f);
			yaw.set(0f);
			pitch.set(0f);
		} else {
			float yawRadians = (float) (2 * mc.player.getYRot() * Math.PI / 360);
			float pitchRadians = (float) -(2 * mc.player.getXRot() * Math.PI / 360);

			scale.set(1f);
			yaw.set(yawRadians);
			pitch.set(pitchRadians);
		}
	}
}
