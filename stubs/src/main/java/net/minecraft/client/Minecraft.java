// Stand-in for Minecraft's Minecraft, so the mod builds and runs here.
package net.minecraft.client;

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
import net.minecraft.server.packs.*;
import net.minecraft.server.packs.resources.*;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final ResourceManager resources = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, PathPackResources.fromClassPath(Minecraft.class.getClassLoader()));
    private final ModelManager modelManager = new ModelManager(resources);
    private final ItemColors itemColors = new ItemColors();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager, itemColors);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(gameRenderer.getMainCamera());
    public static Minecraft getInstance() { return INSTANCE; }
    public ResourceManager getResourceManager() { return resources; }
    /**
     * Always false here, whereas the game reports true while a singleplayer game is paused.
     */
    public boolean isPaused() { return false; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // A new screen always gets a fixed 427 by 240 size here, whereas the game passes the
        // window's GUI-scaled width and height.
        if (screen != null) screen.init(this, 427, 240);
    }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) { return modelManager.getAtlas(location)::getSprite; }
    public ModelManager getModelManager() { return modelManager; }
    public ItemColors getItemColors() { return itemColors; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
}
