// Stand-in for Minecraft's Minecraft, so the mod builds and runs here.
package net.minecraft.client;

import java.net.URL;
import java.util.Optional;
import java.util.function.Function;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final ResourceProvider resourceManager = Minecraft::asset;
    private final ModelManager modelManager = new ModelManager(resourceManager);
    private final ItemColors itemColors = new ItemColors();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager, itemColors);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(gameRenderer.getMainCamera());
    private boolean pause;

    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    private static Optional<Resource> asset(ResourceLocation location) {
        URL url = Minecraft.class.getClassLoader().getResource("assets/" + location.getNamespace() + "/" + location.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(null, url::openStream));
    }

    public ResourceProvider getResourceManager() { return resourceManager; }
    public boolean isPaused() { return pause; }
    public void setPaused(boolean pause) { this.pause = pause; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) { return modelManager.getAtlas(location)::getSprite; }
    public ModelManager getModelManager() { return modelManager; }
    public ItemColors getItemColors() { return itemColors; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
}
