// Stand-in for Minecraft's TextureAtlas, so the mod builds and runs here.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import javax.imageio.ImageIO;
import com.google.gson.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;

/**
 * Stitches, side by side, the sprites that the atlas's source files list: every pack's copy of
 * atlases/<name>.json in the atlas's namespace, with "directory" and "single" sources. Any other
 * name gives missingno.
 */
public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.parse("textures/atlas/blocks.png"), MISSING = ResourceLocation.parse("missingno");
    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private int x;

    public TextureAtlas(ResourceLocation location, ResourceManager resources) {
        this.location = location;
        stitch(MISSING, 16, 16);
        ResourceLocation file = location.withPath(location.getPath().replace("textures/atlas/", "atlases/").replace(".png", ".json"));
        for (Resource r : resources.listResourceStacks("atlases", file::equals).getOrDefault(file, List.of())) {
            try (Reader in = r.openAsReader()) {
                for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("sources")) {
                    JsonObject s = e.getAsJsonObject();
                    switch (s.get("type").getAsString().replace("minecraft:", "")) {
                        case "single" -> {
                            ResourceLocation id = ResourceLocation.parse(s.get("resource").getAsString());
                            add(resources, s.has("sprite") ? ResourceLocation.parse(s.get("sprite").getAsString()) : id, id);
                        }
                        case "directory" -> {
                            String dir = "textures/" + s.get("source").getAsString() + "/";
                            resources.listResources(dir.substring(0, dir.length() - 1), id -> id.getPath().endsWith(".png")).keySet().forEach(id ->
                                    add(resources, id.withPath(s.get("prefix").getAsString() + id.getPath().substring(dir.length(), id.getPath().length() - 4)), id.withPath(id.getPath().substring(9, id.getPath().length() - 4))));
                        }
                        // Only single and directory sources are read; Minecraft also handles
                        // others, such as filter, unstitch and paletted permutations.
                        default -> System.err.println("[textures] Unknown sprite source " + s.get("type") + " in " + file);
                    }
                }
            } catch (IOException | RuntimeException e) { System.err.println("[textures] Could not read " + file + ": " + e); }
        }
    }

    private void add(ResourceManager resources, ResourceLocation name, ResourceLocation texture) {
        try (InputStream in = resources.open(texture.withPath("textures/" + texture.getPath() + ".png"))) {
            BufferedImage img = ImageIO.read(in);
            stitch(name, img.getWidth(), img.getHeight());
        } catch (IOException | RuntimeException e) { System.err.println("[textures] Missing sprite " + texture + " for " + location); }
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) { return sprites.getOrDefault(name, sprites.get(MISSING)); }

    /**
     * Only image sizes are used: sprites sit in one row at y 0 on a fixed 65536 by 256 grid, and a
     * name already stitched keeps its first sprite, unlike Minecraft, which packs real pixels into
     * an atlas sized to fit.
     */
    private void stitch(ResourceLocation name, int w, int h) {
        if (sprites.containsKey(name)) return;
        sprites.put(name, new TextureAtlasSprite(location, new TextureAtlasSprite.SpriteContents(name, w, h), 65536, 256, x, 0));
        x += w;
    }
}
