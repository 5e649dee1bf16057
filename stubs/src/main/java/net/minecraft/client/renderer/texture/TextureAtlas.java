// Stand-in for Minecraft's TextureAtlas, so the mod builds and runs here.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** Stitches each sprite on first use, side by side, from its PNG under textures/; a missing PNG gives missingno. */
public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.parse("textures/atlas/blocks.png"), MISSING = ResourceLocation.parse("missingno");
    private final ResourceLocation location;
    private final ResourceProvider resources;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private int x;

    public TextureAtlas(ResourceLocation location, ResourceProvider resources) {
        this.location = location;
        this.resources = resources;
        stitch(MISSING, 16, 16);
    }

    public synchronized TextureAtlasSprite getSprite(ResourceLocation name) {
        if (sprites.containsKey(name)) return sprites.get(name);
        try (InputStream in = resources.open(name.withPath("textures/" + name.getPath() + ".png"))) {
            BufferedImage img = ImageIO.read(in);
            return stitch(name, img.getWidth(), img.getHeight());
        } catch (IOException | RuntimeException e) { return sprites.get(MISSING); }
    }

    private TextureAtlasSprite stitch(ResourceLocation name, int w, int h) {
        TextureAtlasSprite s = new TextureAtlasSprite(location, new TextureAtlasSprite.SpriteContents(name, w, h), 65536, 256, x, 0);
        x += w;
        sprites.put(name, s);
        return s;
    }
}
