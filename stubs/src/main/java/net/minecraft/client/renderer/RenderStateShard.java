// Stand-in for Minecraft's RenderStateShard, so the mod builds and runs here.
package net.minecraft.client.renderer;

import java.util.Optional;
import java.util.function.Supplier;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    protected final String name;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    static RenderStateShard of(String name) { return new RenderStateShard(name, () -> {}, () -> {}); }
    public void setupRenderState() { setupState.run(); }
    public void clearRenderState() { clearState.run(); }

    @Override
    public String toString() { return name; }
    public static final RenderStateShard LIGHTNING_TRANSPARENCY = of("lightning_transparency");
    public static final RenderStateShard TRANSLUCENT_TRANSPARENCY = of("translucent_transparency");
    public static final RenderStateShard LIGHTMAP = of("lightmap");
    public static final CullStateShard NO_CULL = new CullStateShard(false);
    public static final RenderStateShard NO_DEPTH_TEST = of("no_depth_test");
    public static final RenderStateShard COLOR_WRITE = of("color_write");
    public static final RenderStateShard VIEW_OFFSET_Z_LAYERING = of("view_offset_z_layering");
    public static final ShaderStateShard POSITION_COLOR_SHADER = new ShaderStateShard(GameRenderer::getPositionColorShader);
    public static final ShaderStateShard POSITION_COLOR_TEX_LIGHTMAP_SHADER = new ShaderStateShard(() -> GameRenderer.builtin("position_color_tex_lightmap"));
    public static final ShaderStateShard RENDERTYPE_ITEM_ENTITY_TRANSLUCENT_CULL_SHADER = new ShaderStateShard(() -> GameRenderer.builtin("rendertype_item_entity_translucent_cull"));
    public static final ShaderStateShard RENDERTYPE_ENTITY_SHADOW_SHADER = new ShaderStateShard(() -> GameRenderer.builtin("rendertype_entity_shadow"));

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(Supplier<ShaderInstance> shader) { super("shader", () -> RenderSystem.setShader(shader), () -> {}); }
    }

    public static class TextureStateShard extends RenderStateShard {
        final ResourceLocation texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + texture + "]", () -> RenderSystem.setShaderTexture(0, texture), () -> {});
            this.texture = texture;
        }

        public Optional<ResourceLocation> cutoutTexture() { return Optional.of(texture); }
    }

    public static class TexturingStateShard extends RenderStateShard {
        public TexturingStateShard(String name, Runnable setupState, Runnable clearState) { super(name, setupState, clearState); }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean useCull) { super(useCull ? "cull" : "no_cull", () -> {}, () -> {}); }
    }
}
