// Stand-in for Minecraft's TextureAtlas, so the mod builds and runs here.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;

public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final ResourceLocation MISSING = ResourceLocation.withDefaultNamespace("missingno");
    private static final int SIZE = 4096;
    private final ResourceLocation location;
    private final ResourceProvider resources;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private int x, y, rowHeight;

    public TextureAtlas(ResourceLocation location, ResourceProvider resources) {
        this.location = location;
        this.resources = resources;
        int[] pixels = new int[256];
        Arrays.fill(pixels, 0xFFF800F8);
        stitch(new SpriteContents(MISSING, 16, 16, pixels));
    }

    public ResourceLocation location() { return location; }

    public synchronized TextureAtlasSprite getSprite(ResourceLocation name) {
        TextureAtlasSprite sprite = sprites.get(name);
        if (sprite != null) return sprite;
        Optional<Resource> res = resources.getResource(name.withPath("textures/" + name.getPath() + ".png"));
        if (res.isEmpty()) return sprites.get(MISSING);
        try (InputStream in = res.get().open()) {
            BufferedImage img = ImageIO.read(in);
            int w = img.getWidth(), h = img.getHeight();
            return stitch(new SpriteContents(name, w, h, img.getRGB(0, 0, w, h, null, 0, w)));
        } catch (IOException | RuntimeException e) { return sprites.get(MISSING); }
    }

    private TextureAtlasSprite stitch(SpriteContents contents) {
        if (x + contents.width() > SIZE) {
            x = 0;
            y += rowHeight;
            rowHeight = 0;
        }
        TextureAtlasSprite sprite = new TextureAtlasSprite(location, contents, SIZE, SIZE, x, y);
        x += contents.width();
        rowHeight = Math.max(rowHeight, contents.height());
        sprites.put(contents.name(), sprite);
        return sprite;
    }
}
