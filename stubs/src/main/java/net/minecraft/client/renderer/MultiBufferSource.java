// Stand-in for Minecraft's MultiBufferSource, so the mod builds and runs here.
package net.minecraft.client.renderer;

import java.util.*;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        private final List<Batch> drawn = new ArrayList<>();

        public record Batch(RenderType renderType, BufferBuilder buffer) {
        }

        @Override
        public VertexConsumer getBuffer(RenderType type) { return pending.computeIfAbsent(type, t -> new BufferBuilder()); }

        public void endBatch() {
            for (RenderType type : new ArrayList<>(pending.keySet())) {
                BufferBuilder buffer = pending.remove(type);
                type.setupRenderState();
                ShaderInstance shader = RenderSystem.getShader();
                if (shader != null && type.state().shards.containsKey("shader")) shader.apply();
                type.clearRenderState();
                drawn.add(new Batch(type, buffer));
            }
        }

        public List<Batch> batches() {
            List<Batch> all = new ArrayList<>(drawn);
            pending.forEach((t, b) -> all.add(new Batch(t, b)));
            return all;
        }
    }
}
