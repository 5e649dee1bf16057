// Stand-in for Minecraft's RenderType, so the mod builds and runs here.
package net.minecraft.client.renderer;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> MEMO = new ConcurrentHashMap<>();
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final CompositeState state;

    RenderType(String name, VertexFormat format, VertexFormat.Mode mode, CompositeState state) {
        super(name, () -> state.shards.values().forEach(RenderStateShard::setupRenderState), () -> state.shards.values().forEach(RenderStateShard::clearRenderState));
        this.format = format;
        this.mode = mode;
        this.state = state;
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, state);
    }

    private static RenderType entity(String name, ResourceLocation texture) {
        return MEMO.computeIfAbsent(name + "|" + texture, k -> create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, false,
                CompositeState.builder().setTextureState(new TextureStateShard(texture, false, false)).setLightmapState(LIGHTMAP).createCompositeState(true)));
    }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) { return entity("armor_cutout_no_cull", texture); }
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return entity("entity_cutout_no_cull", texture); }
    public static RenderType entityCutout(ResourceLocation texture) { return entity("entity_cutout", texture); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return entity("entity_translucent", texture); }
    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) { return entity("item_entity_translucent_cull", texture); }
    public VertexFormat format() { return format; }
    public VertexFormat.Mode mode() { return mode; }
    public CompositeState state() { return state; }
    public Optional<ResourceLocation> texture() { return state.shards.get("texture") instanceof TextureStateShard t ? t.cutoutTexture() : Optional.empty(); }

    public static final class CompositeState {
        public final Map<String, RenderStateShard> shards;
        CompositeState(Map<String, RenderStateShard> shards) { this.shards = Map.copyOf(shards); }
        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            private final Map<String, RenderStateShard> shards = new LinkedHashMap<>();

            private CompositeStateBuilder set(String slot, RenderStateShard shard) {
                shards.put(slot, shard);
                return this;
            }

            public CompositeStateBuilder setTextureState(RenderStateShard s) { return set("texture", s); }
            public CompositeStateBuilder setShaderState(ShaderStateShard s) { return set("shader", s); }
            public CompositeStateBuilder setTransparencyState(RenderStateShard s) { return set("transparency", s); }
            public CompositeStateBuilder setDepthTestState(RenderStateShard s) { return set("depth", s); }
            public CompositeStateBuilder setCullState(CullStateShard s) { return set("cull", s); }
            public CompositeStateBuilder setLightmapState(RenderStateShard s) { return set("lightmap", s); }
            public CompositeStateBuilder setLayeringState(RenderStateShard s) { return set("layering", s); }
            public CompositeStateBuilder setTexturingState(TexturingStateShard s) { return set("texturing", s); }
            public CompositeStateBuilder setWriteMaskState(RenderStateShard s) { return set("write_mask", s); }
            public CompositeState createCompositeState(boolean outline) { return new CompositeState(shards); }
        }
    }
}
