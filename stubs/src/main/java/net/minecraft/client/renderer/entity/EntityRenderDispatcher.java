// Stand-in for Minecraft's EntityRenderDispatcher, so the mod builds and runs here.
package net.minecraft.client.renderer.entity;

import java.util.*;
import net.minecraft.client.Camera;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
    public final Camera camera;
    /** Filled by the client start: by entity type, and the player renderer under the player type. */
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public EntityRenderDispatcher(Camera camera) { this.camera = camera; }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) { return (EntityRenderer<? super T>) renderers.get(entity instanceof AbstractClientPlayer ? EntityType.PLAYER : entity.getType()); }
}
