// Stand-in for Minecraft's BlockModel, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import java.util.*;
import java.util.function.Function;
import com.google.gson.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.client.model.geometry.*;

public class BlockModel implements UnbakedModel {
    public static final Map<ResourceLocation, IGeometryLoader<?>> LOADERS = new HashMap<>();
    public static final Gson GSON = new GsonBuilder().registerTypeAdapter(BlockModel.class, (JsonDeserializer<BlockModel>) (e, t, ctx) -> read(e.getAsJsonObject(), ctx)).create();
    public static final BlockModel GENERATION_MARKER = new BlockModel(null, Map.of());
    private static final FaceBakery BAKERY = new FaceBakery();
    public BlockModel parent;
    private final ResourceLocation parentLocation;
    private final Map<String, String> textures;
    private ItemTransforms transforms = ItemTransforms.NO_TRANSFORMS;
    private JsonArray overrides;
    private IUnbakedGeometry<?> custom;

    public BlockModel(ResourceLocation parentLocation, Map<String, String> textures) {
        this.parentLocation = parentLocation;
        this.textures = textures;
    }

    /**
     * Reads only parent, textures, display, overrides and loader, while Minecraft also reads
     * elements, ambient occlusion and GUI light.
     */
    private static BlockModel read(JsonObject json, JsonDeserializationContext ctx) {
        Map<String, String> textures = new HashMap<>();
        if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(e -> textures.put(e.getKey(), e.getValue().getAsString()));
        BlockModel model = new BlockModel(json.has("parent") ? ResourceLocation.parse(json.get("parent").getAsString()) : null, textures);
        if (json.has("display")) model.transforms = ItemTransforms.read(json.getAsJsonObject("display"));
        if (json.has("overrides")) model.overrides = json.getAsJsonArray("overrides");
        if (json.has("loader")) {
            IGeometryLoader<?> loader = LOADERS.get(ResourceLocation.parse(json.get("loader").getAsString()));
            if (loader == null) throw new JsonParseException("Model loader " + json.get("loader") + " not found");
            model.custom = loader.read(json, ctx);
        }
        return model;
    }

    public Material getMaterial(String name) {
        // Takes the nearest entry as a location and does not follow the '#' references that
        // Minecraft resolves.
        for (BlockModel m = this; m != null; m = m.parent) if (m.textures.containsKey(name)) return new Material(TextureAtlas.LOCATION_BLOCKS, ResourceLocation.parse(m.textures.get(name)));
        return new Material(TextureAtlas.LOCATION_BLOCKS, TextureAtlas.MISSING);
    }

    /** Each context's transform from the nearest model in the parent chain that has one. */
    public ItemTransforms getTransforms() {
        Map<ItemDisplayContext, ItemTransform> map = new EnumMap<>(ItemDisplayContext.class);
        for (ItemDisplayContext c : ItemDisplayContext.values()) {
            BlockModel m = this;
            while (m.parent != null && !m.transforms.hasTransform(c)) m = m.parent;
            if (m.transforms.hasTransform(c)) map.put(c, m.transforms.getTransform(c));
        }
        return new ItemTransforms(map);
    }

    public void resolveParents(Function<ResourceLocation, UnbakedModel> resolver) {
        // Has no loop check and no fallback for a missing model, while Minecraft breaks parent
        // loops and substitutes its missing model.
        if (parentLocation != null && resolver.apply(parentLocation) instanceof BlockModel p) {
            parent = p;
            p.resolveParents(resolver);
        }
        if (custom != null) custom.resolveParents(resolver, this::getMaterial);
    }

    public BakedModel bake(ModelBaker baker, Function<Material, TextureAtlasSprite> sprites, ModelState state) { return bake(baker, this, sprites, state, true); }

    /**
     * Bakes only generated item layers, so a model whose root is not GENERATION_MARKER gets no
     * quads here, while Minecraft bakes its elements.
     */
    public BakedModel bake(ModelBaker baker, BlockModel owner, Function<Material, TextureAtlasSprite> sprites, ModelState state, boolean guiLight3d) {
        if (custom != null) return custom.bake(this::getMaterial, baker, sprites, state, ItemOverrides.EMPTY);
        BlockModel root = this;
        while (root.parent != null) root = root.parent;
        List<BakedQuad> quads = new ArrayList<>();
        for (int i = 0; root == GENERATION_MARKER && !getMaterial("layer" + i).texture.equals(TextureAtlas.MISSING); i++) {
            TextureAtlasSprite s = sprites.apply(getMaterial("layer" + i));
            for (BlockElement e : new ItemModelGenerator().processFrames(i, "layer" + i, s.contents())) e.faces.forEach((dir, face) -> quads.add(BAKERY.bakeQuad(e.from, e.to, face, s, dir, state, null, true)));
        }
        return new SimpleBakedModel(quads, Map.of(), true, false, guiLight3d, sprites.apply(getMaterial("layer0")), getTransforms(), overrides == null ? ItemOverrides.EMPTY : new ItemOverrides(baker, overrides));
    }
}
