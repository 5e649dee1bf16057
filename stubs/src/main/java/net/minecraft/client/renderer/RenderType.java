// Stand-in for Minecraft's RenderType, so the mod builds and runs here.
package net.minecraft.client.renderer;

import java.util.*;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> MEMO = new HashMap<>();
    private final Map<String, RenderStateShard> state;

    RenderType(String name, CompositeState state) {
        super(name, () -> state.shards.values().forEach(RenderStateShard::setupRenderState), null);
        this.state = state.shards;
    }

    /**
     * Ignores the format, mode, buffer size, crumbling and sort arguments that Minecraft's render
     * types keep.
     */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean crumbling, boolean sort, CompositeState state) { return new RenderType(name, state); }

    private static synchronized RenderType entity(String name, ResourceLocation tex) {
        // Sets only texture and lightmap, while Minecraft's entity types also set a shader,
        // transparency, overlay and cull state.
        return MEMO.computeIfAbsent(name + tex, k -> new RenderType(name, CompositeState.builder().setTextureState(new TextureStateShard(tex, false, false)).setLightmapState(LIGHTMAP).createCompositeState(true)));
    }

    public static RenderType armorCutoutNoCull(ResourceLocation tex) { return entity("armor_cutout_no_cull", tex); }
    public static RenderType entityCutoutNoCull(ResourceLocation tex) { return entity("entity_cutout_no_cull", tex); }
    public static RenderType entityCutout(ResourceLocation tex) { return entity("entity_cutout", tex); }
    public static RenderType itemEntityTranslucentCull(ResourceLocation tex) { return entity("item_entity_translucent_cull", tex); }
    public Map<String, RenderStateShard> state() { return state; }
    public Optional<ResourceLocation> texture() { return state.get("texture") instanceof TextureStateShard t ? Optional.of(t.texture) : Optional.empty(); }

    public static final class CompositeState {
        final Map<String, RenderStateShard> shards = new LinkedHashMap<>();
        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            private final CompositeState s = new CompositeState();

            private CompositeStateBuilder set(String slot, RenderStateShard shard) {
                s.shards.put(slot, shard);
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
            /**
             * Ignores outline and leaves unset slots empty, while Minecraft fills them with
             * default shards.
             */
            public CompositeState createCompositeState(boolean outline) { return s; }
        }
    }
}
