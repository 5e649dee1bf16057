// Stand-in for Minecraft's MultiBufferSource, so the mod builds and runs here.
package net.minecraft.client.renderer;

import java.util.*;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Keeps what is drawn: each render type's vertices, in the order the types were first asked for. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        private final List<Batch> drawn = new ArrayList<>();

        public record Batch(RenderType renderType, BufferBuilder buffer) {
        }

        public VertexConsumer getBuffer(RenderType type) { return pending.computeIfAbsent(type, t -> new BufferBuilder()); }

        public void endBatch() {
            pending.forEach((type, buffer) -> {
                type.setupRenderState();
                if (RenderSystem.getShader() != null && type.state().containsKey("shader")) RenderSystem.getShader().apply();
                drawn.add(new Batch(type, buffer));
            });
            pending.clear();
        }

        public List<Batch> batches() {
            List<Batch> all = new ArrayList<>(drawn);
            pending.forEach((t, b) -> all.add(new Batch(t, b)));
            return all;
        }
    }
}
