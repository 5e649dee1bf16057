// Stand-in for NeoForge's ClientModLoader, so the mod builds and runs here.
package net.neoforged.neoforge.client.loading;

import java.io.*;
import java.util.*;
import java.util.function.Consumer;
import com.mojang.datafixers.util.Pair;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.ClientExtensionsManager;
import net.neoforged.neoforge.client.model.geometry.GeometryLoaderManager;

public final class ClientModLoader {
    public static void begin(IEventBus modBus) {
        Minecraft mc = Minecraft.getInstance();
        TreeSet<String> namespaces = new TreeSet<>(List.of("minecraft"));
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) namespaces.add(id.getNamespace());
        for (String ns : namespaces) {
            for (Resource res : mc.getResourceManager().getResource(ResourceLocation.fromNamespaceAndPath(ns, "lang/en_us.json")).stream().toList()) {
                try (Reader reader = res.openAsReader()) {
                    Language.load(reader);
                } catch (IOException e) { throw new UncheckedIOException(e); }
            }
        }
        GeometryLoaderManager.init(modBus);
        modBus.post(new RegisterKeyMappingsEvent(mc.options));
        modBus.post(new RegisterColorHandlersEvent.Item(mc.getItemColors()));
        MenuScreens.init(modBus);
        List<Pair<ShaderInstance, Consumer<ShaderInstance>>> shaders = new ArrayList<>();
        modBus.post(new RegisterShadersEvent(mc.getResourceManager(), shaders));
        for (Pair<ShaderInstance, Consumer<ShaderInstance>> shader : shaders) {
            GameRenderer.addShader(shader.getFirst());
            shader.getSecond().accept(shader.getFirst());
        }
    }

    public static void finish(IEventBus modBus) {
        Minecraft mc = Minecraft.getInstance();
        ClientExtensionsManager.init();
        mc.getModelManager().reload();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.getEntityRenderDispatcher(), mc.getItemRenderer());
        Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins = new EnumMap<>(PlayerSkin.Model.class);
        skins.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
        skins.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true));
        modBus.post(new EntityRenderersEvent.AddLayers(skins));
        mc.getEntityRenderDispatcher().setRenderers(EntityRenderers.createEntityRenderers(context), skins);
    }
}
