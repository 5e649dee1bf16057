// Stand-in for Minecraft's ModelManager, so the mod builds and runs here.
package net.minecraft.client.resources.model;

import java.io.*;
import java.util.*;
import com.google.gson.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Bakes each item's model and checks each block's blockstate file; what is missing is reported (vanilla's own assets are not here, so only other namespaces are checked). */
public class ModelManager implements ModelBaker {
    private final ResourceManager resources;
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final Map<Item, BakedModel> models = new HashMap<>();
    public ModelManager(ResourceManager resources) { this.resources = resources; }
    public synchronized TextureAtlas getAtlas(ResourceLocation l) { return atlases.computeIfAbsent(l, k -> new TextureAtlas(k, resources)); }

    public UnbakedModel getModel(ResourceLocation l) {
        if (l.getPath().equals("builtin/generated")) return BlockModel.GENERATION_MARKER;
        try (Reader r = resources.openAsReader(l.withPath("models/" + l.getPath() + ".json"))) {
            return BlockModel.GSON.fromJson(r, BlockModel.class);
        } catch (FileNotFoundException e) { return null; } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public BakedModel bake(ResourceLocation l, ModelState state) {
        UnbakedModel m = getModel(l);
        if (m == null) {
            System.err.println("[models] Missing model " + l);
            return missing();
        }
        m.resolveParents(this::getModel);
        return m.bake(this, s -> {
            TextureAtlasSprite sprite = getAtlas(s.atlasLocation()).getSprite(s.texture);
            if (sprite.contents().name().equals(TextureAtlas.MISSING) && !s.texture.equals(TextureAtlas.MISSING)) System.err.println("[models] Missing texture " + s.texture + " in model " + l);
            return sprite;
        }, state);
    }

    /**
     * This stub bakes everything at once on the calling thread and only prints problems to
     * standard error. The game's ModelManager instead reloads as an asynchronous resource-reload
     * listener.
     */
    public void reload() {
        models.clear();
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            ResourceLocation model = id.withPath("item/" + id.getPath());
            if (!id.getNamespace().equals("minecraft") || getModel(model) != null) models.put(item, bake(model, new ModelState() {}));
        }
        for (Block block : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            if (!id.getNamespace().equals("minecraft")) checkBlockStates(id, block);
        }
    }

    private void checkBlockStates(ResourceLocation id, Block block) {
        Set<Map.Entry<String, JsonElement>> variants;
        try (Reader r = resources.openAsReader(id.withPath("blockstates/" + id.getPath() + ".json"))) {
            // Only a variants object is read here. A blockstate file in the multipart form, which
            // the game accepts, makes getAsJsonObject give null, so entrySet throws and the block
            // is reported as missing.
            variants = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("variants").entrySet();
        } catch (IOException | RuntimeException e) {
            System.err.println("[models] Missing blockstate definition " + id + ": " + e);
            return;
        }
        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
            Optional<Map.Entry<String, JsonElement>> v = variants.stream().filter(e -> Arrays.stream(e.getKey().split(",")).allMatch(p -> p.isEmpty() || state.getValues().entrySet().stream().anyMatch(pv -> p.equals(pv.getKey().getName() + "=" + pv.getValue())))).findFirst();
            if (v.isEmpty()) System.err.println("[models] No variant of " + id + " for " + state);
            else if (getModel(ResourceLocation.parse(v.get().getValue().getAsJsonObject().get("model").getAsString())) == null) System.err.println("[models] Missing model " + v.get().getValue() + " for " + state);
        }
    }

    private BakedModel missing() { return new SimpleBakedModel(List.of(), Map.of(), false, false, false, getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(TextureAtlas.MISSING), ItemTransforms.NO_TRANSFORMS, ItemOverrides.EMPTY); }
    public BakedModel getModel(Item item) { return models.computeIfAbsent(item, i -> missing()); }
}
