// Stand-in for Minecraft's BlockModel, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import java.util.*;
import java.util.function.Function;
import com.google.gson.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.client.model.geometry.*;
import org.joml.Vector3f;

public class BlockModel implements UnbakedModel {
    public static final Gson GSON = new GsonBuilder().registerTypeAdapter(BlockModel.class, (JsonDeserializer<BlockModel>) (e, t, ctx) -> read(e.getAsJsonObject(), ctx)).create();
    public static final ResourceLocation GENERATED = ResourceLocation.withDefaultNamespace("builtin/generated");
    public static final BlockModel GENERATION_MARKER = new BlockModel(null, Map.of(), null, ItemTransforms.NO_TRANSFORMS);
    private static final FaceBakery FACE_BAKERY = new FaceBakery();
    private static final ItemModelGenerator GENERATOR = new ItemModelGenerator();
    public String name = "";
    public BlockModel parent;
    private final ResourceLocation parentLocation;
    private final Map<String, String> textureMap;
    private final Boolean sideLit;
    private final ItemTransforms transforms;
    private IUnbakedGeometry<?> customGeometry;

    public BlockModel(ResourceLocation parentLocation, Map<String, String> textureMap, Boolean sideLit, ItemTransforms transforms) {
        this.parentLocation = parentLocation;
        this.textureMap = textureMap;
        this.sideLit = sideLit;
        this.transforms = transforms;
    }

    private static BlockModel read(JsonObject json, com.google.gson.JsonDeserializationContext ctx) {
        Map<String, String> textures = new HashMap<>();
        if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(e -> {
            if (e.getValue().isJsonPrimitive()) textures.put(e.getKey(), e.getValue().getAsString());
        });
        Map<ItemDisplayContext, ItemTransform> display = new EnumMap<>(ItemDisplayContext.class);
        if (json.has("display")) for (ItemDisplayContext c : ItemDisplayContext.values()) {
            JsonObject o = json.getAsJsonObject("display").getAsJsonObject(c.name().toLowerCase(java.util.Locale.ROOT).replace("_person_", "person_").replace("_hand", "hand"));
            if (o != null) display.put(c, new ItemTransform(vec(o, "rotation", 0, 360), vec(o, "translation", 0, 80).div(16), vec(o, "scale", 1, 4)));
        }
        Boolean sideLit = json.has("gui_light") ? json.get("gui_light").getAsString().equals("side") : null;
        BlockModel model = new BlockModel(json.has("parent") ? ResourceLocation.parse(json.get("parent").getAsString()) : null, textures, sideLit, new ItemTransforms(display));
        if (json.has("loader")) {
            ResourceLocation id = ResourceLocation.parse(json.get("loader").getAsString());
            IGeometryLoader<?> loader = GeometryLoaderManager.get(id);
            if (loader == null) throw new JsonParseException("Model loader '" + id + "' not found");
            model.customGeometry = loader.read(json, ctx);
        }
        return model;
    }

    private static Vector3f vec(JsonObject o, String key, float def, float max) {
        JsonArray a = o.getAsJsonArray(key);
        if (a == null) return new Vector3f(def);
        Vector3f v = new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
        return v.min(new Vector3f(max)).max(new Vector3f(-max));
    }

    public ItemTransforms getTransforms() { return parent == null ? transforms : transforms.over(parent.getTransforms()); }
    public boolean isSideLit() { return sideLit != null ? sideLit : parent == null || parent.isSideLit(); }
    public BlockModel getRootModel() { return parent == null ? this : parent.getRootModel(); }
    public boolean hasTexture(String name) { return !getMaterial(name).texture().equals(TextureAtlas.MISSING); }

    public Material getMaterial(String name) {
        Set<String> seen = new HashSet<>();
        for (String key = name.startsWith("#") ? name.substring(1) : name; seen.add(key); ) {
            String v = null;
            for (BlockModel m = this; m != null && v == null; m = m.parent) v = m.textureMap.get(key);
            if (v == null) break;
            if (!v.startsWith("#")) return new Material(TextureAtlas.LOCATION_BLOCKS, ResourceLocation.parse(v));
            key = v.substring(1);
        }
        return new Material(TextureAtlas.LOCATION_BLOCKS, TextureAtlas.MISSING);
    }

    @Override
    public void resolveParents(Function<ResourceLocation, UnbakedModel> resolver) {
        Set<BlockModel> chain = new HashSet<>();
        for (BlockModel m = this; m.parentLocation != null && m.parent == null && chain.add(m); m = m.parent) {
            if (!(resolver.apply(m.parentLocation) instanceof BlockModel p) || chain.contains(p)) break;
            m.parent = p;
        }
        if (customGeometry != null) customGeometry.resolveParents(resolver, this::getMaterial);
    }

    @Override
    public BakedModel bake(ModelBaker baker, Function<Material, TextureAtlasSprite> spriteGetter, ModelState state) {
        return bake(baker, this, spriteGetter, state, true);
    }

    public BakedModel bake(ModelBaker baker, BlockModel owner, Function<Material, TextureAtlasSprite> spriteGetter, ModelState state, boolean guiLight3d) {
        if (customGeometry != null) return customGeometry.bake(this::getMaterial, baker, spriteGetter, state, ItemOverrides.EMPTY);
        List<BakedQuad> quads = new ArrayList<>();
        for (int i = 0; getRootModel() == GENERATION_MARKER && hasTexture("layer" + i); i++) {
            TextureAtlasSprite sprite = spriteGetter.apply(getMaterial("layer" + i));
            for (BlockElement e : GENERATOR.processFrames(i, "layer" + i, sprite.contents())) {
                e.faces.forEach((dir, face) -> quads.add(FACE_BAKERY.bakeQuad(e.from, e.to, face, sprite, dir, state, null, true)));
            }
        }
        Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
        TextureAtlasSprite particle = spriteGetter.apply(getMaterial(hasTexture("particle") ? "particle" : "layer0"));
        return new SimpleBakedModel(quads, culled, true, isSideLit(), guiLight3d, particle, getTransforms(), ItemOverrides.EMPTY);
    }
}
