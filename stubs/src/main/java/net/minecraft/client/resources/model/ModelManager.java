// Stand-in for Minecraft's ModelManager, so the mod builds and runs here.
package net.minecraft.client.resources.model;

import java.io.*;
import java.util.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.item.Item;

public class ModelManager implements ModelBaker {
    private static final ModelState IDENTITY = new ModelState() {};
    private final ResourceProvider resources;
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final Map<ResourceLocation, UnbakedModel> unbaked = new HashMap<>();
    private final Map<Item, BakedModel> itemModels = new HashMap<>();
    private BakedModel missing;
    public ModelManager(ResourceProvider resources) { this.resources = resources; }
    public synchronized TextureAtlas getAtlas(ResourceLocation location) { return atlases.computeIfAbsent(location, l -> new TextureAtlas(l, resources)); }

    @Override
    public UnbakedModel getModel(ResourceLocation location) {
        if (location.equals(BlockModel.GENERATED)) return BlockModel.GENERATION_MARKER;
        if (unbaked.containsKey(location)) return unbaked.get(location);
        Optional<Resource> res = resources.getResource(location.withPath("models/" + location.getPath() + ".json"));
        if (res.isEmpty()) return null;
        try (Reader reader = res.get().openAsReader()) {
            BlockModel model = BlockModel.GSON.fromJson(reader, BlockModel.class);
            model.name = location.toString();
            unbaked.put(location, model);
            return model;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void reload() {
        unbaked.clear();
        itemModels.clear();
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            UnbakedModel model = getModel(id.withPath("item/" + id.getPath()));
            if (model == null) continue;
            model.resolveParents(this::getModel);
            itemModels.put(item, model.bake(this, m -> getAtlas(m.atlasLocation()).getSprite(m.texture()), IDENTITY));
        }
    }

    public BakedModel getModel(Item item) { return itemModels.getOrDefault(item, getMissingModel()); }

    public BakedModel getMissingModel() {
        if (missing == null) missing = new SimpleBakedModel(List.of(), Map.of(), false, false, false, getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(TextureAtlas.MISSING), ItemTransforms.NO_TRANSFORMS, ItemOverrides.EMPTY);
        return missing;
    }
}
