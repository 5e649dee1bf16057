// Stand-in for Minecraft's ModelManager, so the mod builds and runs here.
package net.minecraft.client.resources.model;

import java.io.*;
import java.util.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.item.Item;

public class ModelManager implements ModelBaker {
    private final ResourceProvider resources;
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final Map<Item, BakedModel> models = new HashMap<>();
    public ModelManager(ResourceProvider resources) { this.resources = resources; }
    public synchronized TextureAtlas getAtlas(ResourceLocation l) { return atlases.computeIfAbsent(l, k -> new TextureAtlas(k, resources)); }

    public UnbakedModel getModel(ResourceLocation l) {
        if (l.getPath().equals("builtin/generated")) return BlockModel.GENERATION_MARKER;
        try (Reader r = resources.openAsReader(l.withPath("models/" + l.getPath() + ".json"))) {
            return BlockModel.GSON.fromJson(r, BlockModel.class);
        } catch (FileNotFoundException e) { return null; } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void reload() {
        models.clear();
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            UnbakedModel m = getModel(id.withPath("item/" + id.getPath()));
            if (m == null) continue;
            m.resolveParents(this::getModel);
            models.put(item, m.bake(this, s -> getAtlas(s.atlasLocation()).getSprite(s.texture), new ModelState() {}));
        }
    }

    public BakedModel getModel(Item item) { return models.computeIfAbsent(item, i -> new SimpleBakedModel(List.of(), Map.of(), false, false, false, getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(TextureAtlas.MISSING), ItemTransforms.NO_TRANSFORMS, ItemOverrides.EMPTY)); }
}
