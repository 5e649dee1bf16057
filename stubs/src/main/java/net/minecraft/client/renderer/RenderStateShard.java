// Stand-in for Minecraft's RenderStateShard, so the mod builds and runs here.
package net.minecraft.client.renderer;

import java.util.function.Supplier;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    protected final String name;
    private final Runnable setup;

    /**
     * The clear action is dropped, while Minecraft keeps it and runs it from clearRenderState.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        setup = setupState;
    }

    /**
     * Shards made here set up nothing, while Minecraft's change GL state such as blending, culling
     * or depth testing.
     */
    private static RenderStateShard of(String name) { return new RenderStateShard(name, () -> {}, null); }
    private static ShaderStateShard shader(String name) { return new ShaderStateShard(() -> GameRenderer.builtin(name)); }
    public void setupRenderState() { setup.run(); }
    public String toString() { return name; }
    public static final RenderStateShard LIGHTNING_TRANSPARENCY = of("lightning_transparency"), TRANSLUCENT_TRANSPARENCY = of("translucent_transparency"), LIGHTMAP = of("lightmap"),
            NO_DEPTH_TEST = of("no_depth_test"), COLOR_WRITE = of("color_write"), VIEW_OFFSET_Z_LAYERING = of("view_offset_z_layering");
    public static final CullStateShard NO_CULL = new CullStateShard(false);
    public static final ShaderStateShard POSITION_COLOR_SHADER = shader("position_color"), POSITION_COLOR_TEX_LIGHTMAP_SHADER = shader("position_color_tex_lightmap"),
            RENDERTYPE_ITEM_ENTITY_TRANSLUCENT_CULL_SHADER = shader("rendertype_item_entity_translucent_cull"), RENDERTYPE_ENTITY_SHADOW_SHADER = shader("rendertype_entity_shadow");

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(Supplier<ShaderInstance> shader) { super("shader", () -> RenderSystem.setShader(shader), null); }
    }

    public static class TextureStateShard extends RenderStateShard {
        final ResourceLocation texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            // Binds no texture on setup, unlike Minecraft.
            super("texture[" + texture + "]", () -> {}, null);
            this.texture = texture;
        }
    }

    public static class TexturingStateShard extends RenderStateShard {
        public TexturingStateShard(String name, Runnable setupState, Runnable clearState) { super(name, setupState, clearState); }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) { super(cull ? "cull" : "no_cull", () -> {}, null); }
    }
}
