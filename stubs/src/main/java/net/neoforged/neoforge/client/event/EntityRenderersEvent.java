// Stand-in for NeoForge's EntityRenderersEvent, so the mod builds and runs here.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<PlayerSkin.Model, LivingEntityRenderer<?, ?>> skins;
        public AddLayers(Map<PlayerSkin.Model, LivingEntityRenderer<?, ?>> skins) { this.skins = skins; }
        public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }

        @SuppressWarnings("unchecked")
        public <R extends LivingEntityRenderer<?, ?>> R getSkin(PlayerSkin.Model skin) { return (R) skins.get(skin); }
    }
}
