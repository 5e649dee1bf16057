/*
 * Loads two instances of the same cosmic shader resource, caches their uniforms, and keeps them
 * fed with time, view angles, scale and sprite UV data. init must run during mod setup: it adds a
 * mod-bus listener for shader registration and game-bus listeners for client ticks and render
 * ticks. Client ticks advance renderTime, and render ticks store the partial frame time and
 * refresh sprites and UV uniforms every frame. applyCosmicView sets the scale and angle uniforms
 * for each display context, so it needs both shaders to be registered first.
 */
package lanveria.avaritia.client;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import lanveria.avaritia.api.CCShaderInstance;
import lanveria.avaritia.client.entity.InfinityArmorModel;

@OnlyIn(Dist.CLIENT)
public class AvaritiaShader {
    /**
     * Public flag read by applyCosmicView; when true, the fixed GUI view is used even outside the
     * GUI context.
     */
    public static boolean inScreen = false;

    /**
     * Counts client tick ends. The time uniform is renderTime plus renderFrame, so tick 200 with a
     * partial frame of 0.5 gives 200.5.
     */
    static int renderTime;
    static float renderFrame;
    static TextureAtlasSprite COSMIC;
    /**
     * Its length only bounds the UV loop, so with length 1 just COSMIC_UVS entries 0 to 3 are
     * written and the other 36 keep their initial zero.
     */
    static TextureAtlasSprite[] COSMIC_SPRITES = new TextureAtlasSprite[1];
    static Minecraft mc = Minecraft.m_91087_();
    /**
     * Four floats per sprite slot, 40 in all, uploaded whole to each shader's cosmicuvs uniform.
     */
    public static float[] COSMIC_UVS = new float[10 * 4];

    /**
     * Two separate instances built from the same resource, each with its own uniform handles, so
     * every value below is written to both sets.
     */
    public static CCShaderInstance shader;
    public static CCShaderInstance shader2;

    public static Uniform time;
    public static Uniform yaw;
    public static Uniform pitch;
    public static Uniform scale;
    public static Uniform opacity;
    public static Uniform uvs;

    public static Uniform time2;
    public static Uniform yaw2;
    public static Uniform pitch2;
    public static Uniform scale2;
    public static Uniform opacity2;
    public static Uniform uvs2;

    public static void init() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each registration callback stores its shader and looks up the uniforms by name;
        // requireNonNull throws if the shader defines no uniform with that name.
        bus.addListener((RegisterShadersEvent event) -> {
            ResourceProvider provider = event.getResourceProvider();

            try {
                event.registerShader(new CCShaderInstance(provider, new ResourceLocation("avaritia:cosmic"), DefaultVertexFormat.f_85811_), shader -> {
                    AvaritiaShader.shader = (CCShaderInstance) shader;

                    time = Objects.requireNonNull(AvaritiaShader.shader.m_173348_("time"));
                    yaw = Objects.requireNonNull(AvaritiaShader.shader.m_173348_("yaw"));
                    pitch = Objects.requireNonNull(AvaritiaShader.shader.m_173348_("pitch"));
                    scale = Objects.requireNonNull(AvaritiaShader.shader.m_173348_("externalScale"));
                    opacity = Objects.requireNonNull(AvaritiaShader.shader.m_173348_("opacity"));
                    uvs = Objects.requireNonNull(AvaritiaShader.shader.m_173348_("cosmicuvs"));
                    // Runs when the shader is applied, so the time uniform follows the current
                    // tick and partial frame rather than the value at registration.
                    AvaritiaShader.shader.onApply(() -> time.m_5985_(renderTime + renderFrame));
                });

                event.registerShader(new CCShaderInstance(provider, new ResourceLocation("avaritia:cosmic"), DefaultVertexFormat.f_85811_), shader -> {
                    AvaritiaShader.shader2 = (CCShaderInstance) shader;

                    time2 = Objects.requireNonNull(AvaritiaShader.shader2.m_173348_("time"));
                    yaw2 = Objects.requireNonNull(AvaritiaShader.shader2.m_173348_("yaw"));
                    pitch2 = Objects.requireNonNull(AvaritiaShader.shader2.m_173348_("pitch"));
                    scale2 = Objects.requireNonNull(AvaritiaShader.shader2.m_173348_("externalScale"));
                    opacity2 = Objects.requireNonNull(AvaritiaShader.shader2.m_173348_("opacity"));
                    uvs2 = Objects.requireNonNull(AvaritiaShader.shader2.m_173348_("cosmicuvs"));
                    AvaritiaShader.shader2.onApply(() -> time2.m_5985_(renderTime + renderFrame));
                });
            } catch (IOException ignored) {
            }
        });

        // renderTime grows once per client tick, only at the END phase and only while m_91104_
        // returns false.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> {
            if (!Minecraft.m_91087_().m_91104_() && event.phase == TickEvent.Phase.END) {
                ++renderTime;
            }
        });

        MinecraftForge.EVENT_BUS.addListener((TickEvent.RenderTickEvent event) -> {
            // renderFrame is held while m_91104_ returns true, but the sprite refresh below still
            // runs on every START phase.
            if (!Minecraft.m_91087_().m_91104_() && event.phase == TickEvent.Phase.START) {
                AvaritiaShader.renderFrame = event.renderTickTime;
            }

            if (event.phase == TickEvent.Phase.START) {
                // Look up the sprites every frame so they follow atlas reloads
                COSMIC = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_)
                        .apply(new ResourceLocation("avaritia", "shader/cosmic_0"));
                InfinityArmorModel.MASK = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(mask("mask"));
                InfinityArmorModel.MASK_INV = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(mask("mask_inv"));
                InfinityArmorModel.WING = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(mod("wing_mask"));

                // For slot i, the four coordinate values of COSMIC go to offsets i*4 through
                // i*4+3.
                for (int i = 0; i < COSMIC_SPRITES.length; i++) {
                    COSMIC_UVS[i * 4] = COSMIC.m_118409_();
                    COSMIC_UVS[i * 4 + 1] = COSMIC.m_118411_();
                    COSMIC_UVS[i * 4 + 2] = COSMIC.m_118410_();
                    COSMIC_UVS[i * 4 + 3] = COSMIC.m_118412_();
                }

                // Render ticks can fire before the registration callbacks assign the uniforms, so
                // a null here means that shader is not loaded yet.
                if (uvs != null) {
                    uvs.m_5941_(COSMIC_UVS);
                }

                if (uvs2 != null) {
                    uvs2.m_5941_(COSMIC_UVS);
                }
            }
        });
    }

    /**
     * For example, mask("mask") gives avaritia:models/armor_mask.
     */
    static ResourceLocation mask(String name) {
        return mod("armor_" + name);
    }

    static ResourceLocation mod(String location) {
        return new ResourceLocation("avaritia:models/" + location);
    }

    public static void applyCosmicView(ItemDisplayContext tType) {
        // mc is read once when the class loads, and the non-GUI branch also reads the player field
        // from it.
        if (AvaritiaShader.mc != null) {
            // The GUI context or inScreen uses a fixed scale of 100 and zero angles.
            if (inScreen || tType == ItemDisplayContext.GUI) {
                scale.m_5985_(100F);
                yaw.m_5985_(0F);
                pitch.m_5985_(0F);

                scale2.m_5985_(100F);
                yaw2.m_5985_(0F);
                pitch2.m_5985_(0F);
            } else {
                // Converts degrees to radians, so 90 degrees becomes about 1.571. The pitch is
                // negated before it is uploaded.
                float yaw = (float) (mc.f_91074_.m_146908_() * 2 * Math.PI / 360);
                float pitch = -(float) (mc.f_91074_.m_146909_() * 2 * Math.PI / 360);
                // Outside the GUI the scale is 1, against 100 in the fixed view above, and the
                // same values go to both shader instances.
                scale.m_5985_(1F);
                AvaritiaShader.yaw.m_5985_(yaw);
                AvaritiaShader.pitch.m_5985_(pitch);

                scale2.m_5985_(1F);
                yaw2.m_5985_(yaw);
                pitch2.m_5985_(pitch);
            }
        }
    }
}
