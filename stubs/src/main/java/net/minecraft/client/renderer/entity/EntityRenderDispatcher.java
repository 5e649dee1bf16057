// Stand-in for Minecraft's EntityRenderDispatcher, so the mod builds and runs here.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    public Camera camera;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = Map.of();
    public EntityRenderDispatcher(Camera camera) { this.camera = camera; }

    public void setRenderers(Map<EntityType<?>, EntityRenderer<?>> renderers, Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers) {
        this.renderers = renderers;
        this.playerRenderers = playerRenderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer p) return (EntityRenderer<? super T>) playerRenderers.get(p.getSkin().model());
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }
}
