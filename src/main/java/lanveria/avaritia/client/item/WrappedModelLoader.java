/*
 * Reads custom item model JSON for halo and cosmic models and bakes each into a WrappedModel. read
 * strips the custom keys, hands the rest to the standard BlockModel deserializer, and returns
 * Cosmic or Halo geometry depending on the flag given at construction. Each geometry fixes its
 * texture material in resolveParents, which must run before bake because bake looks up the sprite
 * from that material.
 */
package lanveria.avaritia.client.item;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.function.Function;

import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.neoforged.neoforge.client.model.geometry.IGeometryBakingContext;
import net.neoforged.neoforge.client.model.geometry.IGeometryLoader;
import net.neoforged.neoforge.client.model.geometry.IUnbakedGeometry;

public class WrappedModelLoader implements IGeometryLoader {

    /**
     * Set once per loader instance, so every model read by it takes the same branch.
     */
    boolean cosm;
    
    public WrappedModelLoader(boolean isCosmic) {
        this.cosm = isCosmic;
    }

    @Override
    public IUnbakedGeometry read(JsonObject json, JsonDeserializationContext context) throws JsonParseException {
        // The custom keys are stripped before the rest goes to the BlockModel deserializer.
        json.remove("loader");
        if (cosm) {
            // Read the cosmic block before removing it
            JsonObject cosmic = json.getAsJsonObject("cosmic");
            json.remove("cosmic");
            String maskKey;
            // The mask key is used only when textures defines mask and the cosmic block's mask
            // string is non-empty; otherwise layer0 is used, and resolveParents derives a texture
            // named after layer0 with a _mask suffix.
            if (json.getAsJsonObject("textures").get("mask") != null && !GsonHelper.getAsString(cosmic, "mask").isEmpty()) {
                maskKey = "mask";
            } else {
                maskKey = "layer0";
            }
            return new Cosmic(context.deserialize(json, BlockModel.class), maskKey);
        } else {
            JsonObject textures = json.getAsJsonObject("textures");
            IntArrayList layerColors = new IntArrayList();
            // Optional array of per-layer tint ints; when it is absent the list stays empty and
            // WrappedModel.layer leaves the model unchanged.
            JsonArray layerColorsJson = json.getAsJsonArray("layerColors");
            if (layerColorsJson != null) layerColorsJson.forEach((element) -> layerColors.add(element.getAsInt()));
            json.remove("halo");
            // The halo colour, size and pulse flag are read from inside the textures object, next
            // to the halo texture key.
            return new Halo(context.deserialize(json, BlockModel.class), layerColors, "halo", GsonHelper.getAsInt(textures, "color"), GsonHelper.getAsInt(textures, "size"), GsonHelper.getAsBoolean(textures, "pulse"));
        }
    }

    class Cosmic implements IUnbakedGeometry<Cosmic> {

        BlockModel model;
        String tex;
        Material mat;

        Cosmic(BlockModel model, String tex) {
            this.model = model;
            this.tex = tex;
        }

        @SuppressWarnings("null")
        @Override
        public BakedModel bake(IGeometryBakingContext context, ModelBaker baker, Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelState, ItemOverrides overrides) {
            // Bakes the block model and pairs it with the sprite for mat, which resolveParents has
            // already set.
            return new WrappedModel(model.bake(baker, model, spriteGetter, modelState, true), spriteGetter.apply(mat));
        }

        @Override
        @SuppressWarnings("null")
        public void resolveParents(Function<ResourceLocation, UnbakedModel> parentLookup, IGeometryBakingContext context) {

            // Material for the chosen texture key, resolved through the baking context.
            this.mat = context.getMaterial(tex);

            if (tex != "mask") this.mat.texture = ResourceLocation.parse(this.model.getMaterial("layer0").texture() + "_mask");

            model.resolveParents(parentLookup);
        }
    }

    class Halo implements IUnbakedGeometry<Halo> {

        BlockModel model;
        IntList layerColors;
        String tex;
        int color, size;
        boolean pulse;
        Material mat;

        Halo(BlockModel model, IntList layerColors, String tex, int color, int size, boolean pulse) {
            this.model = model;
            this.layerColors = layerColors;
            this.tex = tex;
            this.color = color;
            this.size = size;
            this.pulse = pulse;
        }

        @SuppressWarnings("null")
        @Override
        public BakedModel bake(IGeometryBakingContext context, ModelBaker baker, Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelState, ItemOverrides overrides) {
            // Layer colours are baked into the base quads before wrapping, so the halo wrapper
            // receives an already tinted model.
            return new WrappedModel(WrappedModel.layer(model.bake(baker, model, spriteGetter, modelState, false), layerColors), spriteGetter.apply(mat), color, size, pulse);
        }

        @Override
        @SuppressWarnings("null")
        public void resolveParents(Function<ResourceLocation, UnbakedModel> parentLookup, IGeometryBakingContext context) {

            this.mat = context.getMaterial(tex);

            // Moves the halo texture under the avaritia:item/ folder and keeps its path, so a path
            // of halo becomes avaritia:item/halo.
            if (tex != null) this.mat.texture = ResourceLocation.parse("avaritia:item/" + mat.texture().getPath());

            model.resolveParents(parentLookup);
        }
    }

}
