/*
 * Wraps a baked item model so the item renders with an extra effect: either a cosmic mask pass
 * drawn over the base item, with armour trim quads baked on demand, or a halo quad drawn behind it
 * in the GUI with an optional random pulse. The overrides object records the world and entity each
 * time the game resolves the model. renderItem and renderWrapped read those fields later, so
 * resolve must run before rendering for trims to appear. Static helpers bake sprites into flat
 * item quads, build the halo quad, fold per-layer tint colours into vertex colours, and turn item
 * transforms into a perspective model state whose left-hand entries mirror the right hand.
 */
package lanveria.avaritia.client.item;

import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.mojang.math.Transformation;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockElement;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.FaceBakery;
import net.minecraft.client.renderer.block.model.ItemModelGenerator;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.armortrim.ArmorTrim;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import lanveria.avaritia.api.CCModel;
import lanveria.avaritia.api.Colour;
import lanveria.avaritia.api.Quad;
import lanveria.avaritia.client.AvaritiaClient;
import lanveria.avaritia.init.ModTypes;
import lanveria.avaritia.init.Singularity;
import lanveria.avaritia.init.SingularityRegistry;
import lanveria.avaritia.item.ResourceItem;

/**
 * Wraps a baked item model and adds one of two effects: a cosmic mask drawn over the item (cosm),
 * or a halo quad drawn behind it in the GUI. Which of mask or halo/doubleHalo is set depends on the
 * constructor used.
 */
class WrappedModel implements IItemRenderer {

    /**
     * Mirror across X; flipLeft wraps a transform in it on both sides to turn a right-hand
     * transform into its left-hand counterpart.
     */
    private static final Transformation flipX = new Transformation(null, null, new Vector3f(-1, 1, 1), null);
    private static final FaceBakery FACE_BAKERY = new FaceBakery();
    private static final ItemModelGenerator MODEL_GENERATOR = new ItemModelGenerator();
    /**
     * Passed to the face bakery in bakeItem; built from an empty map, the same state
     * stateFromItemTransforms returns for NO_TRANSFORMS.
     */
    private static final PerspectiveModelState IDENTITY_STATE = new PerspectiveModelState(ImmutableMap.of());
    /**
     * One baked quad list per trim pattern, material and armour type, filled lazily in renderItem.
     * An empty list is stored when no sprite is found, so that lookup is not repeated, and
     * computeIfAbsent on the concurrent map runs the loader at most once per key.
     */
    private final Map<TrimKey, List<BakedQuad>> dynamicTrimCache = new ConcurrentHashMap<>();
    private final ItemRenderer itemRenderer;
    private static final ResourceLocation DYNAMIC = ResourceLocation.parse("avaritia:dynamic");
    /**
     * Only one group is filled per instance: mask by the cosmic constructor, halo and doubleHalo
     * by the halo constructor; the other stays null.
     */
    private List<BakedQuad> mask, halo, doubleHalo;
    private boolean pulse, cosm;
    /**
     * Set by overrides.resolve and read during rendering; they hold the last values seen, shared
     * by every stack drawn with this model.
     */
    private LivingEntity entity;
    private ClientLevel world;
    private final ModelState parentState;
    private final BakedModel base;

    private record TrimKey(ResourceLocation pattern, ResourceLocation material, String armorType) {}

    WrappedModel(BakedModel base) {
        itemRenderer = Minecraft.getInstance().getItemRenderer();
        this.base = base;
        // Captured once; applyTransform casts it back to PerspectiveModelState, which
        // stateFromItemTransforms returns on every path.
        parentState = stateFromItemTransforms(base.getTransforms());
    }

    WrappedModel(BakedModel base, TextureAtlasSprite maskSprite) {
        this(base);
        cosm = true;
        // A single sprite is baked as layer 0, so the mask quads carry tint index 0.
        mask = bakeItem(maskSprite);
    }

    WrappedModel(BakedModel base, TextureAtlasSprite haloSprite, int color, int size, boolean pulse) {
        this(base);
        cosm = false;
        // Both halos are baked once here; size 10 makes halo span -0.625 to 1.625, and doubleHalo,
        // at size 20, span -1.25 to 2.25 around the unit item square.
        halo = List.of(halo(haloSprite, size, color));
        doubleHalo = List.of(halo(haloSprite, size * 2, color));
        this.pulse = pulse;
    }

    ItemOverrides overrides = new ItemOverrides() {
        @Override
        @SuppressWarnings("null")
        public BakedModel resolve(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
            // Recorded so renderWrapped can resolve the base overrides and the trim pass can check
            // for a world; the level falls back to the entity's level and then to the client's
            // current level.
            WrappedModel.this.entity = entity;
            WrappedModel.this.world = level != null ? level : (entity != null ? (ClientLevel) entity.level() : Minecraft.getInstance().level);
            // Cosmic models return the base model's resolved override so its variants render; halo
            // models return the model they were given.
            if (cosm) return base.getOverrides().resolve(model, stack, level, entity, seed);
            return model;
        }
    };


    @Override
    public void renderItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay) {
        
        // The halo pass runs only for halo models in the GUI, and before the item so the halo sits
        // behind it; other contexts draw the bare item.
        if (!cosm) {
            if (context == ItemDisplayContext.GUI) {
                Singularity singularity = SingularityRegistry.getSingularity(stack);
                // Clay singularities use doubleHalo, baked at twice the size.
                List<BakedQuad> quads = stack.getItem() == ModTypes.singularity.get() && singularity != null && singularity.getId().getPath().equals("clay") ? doubleHalo : halo;
                itemRenderer.renderQuadList(poseStack, bufferSource.getBuffer(AvaritiaClient.customRenderType(TextureAtlas.LOCATION_BLOCKS, 1)), quads, stack, light, overlay);
                // Scale s is random in [0.95, 1.1) on each frame. Translating by (1 - s) / 2 first
                // keeps the point 0.5 fixed, so the item grows or shrinks about its centre: for s
                // = 1.05 the shift is -0.025, and 0.5 maps to -0.025 + 0.525 = 0.5. The pose
                // change stays on the stack for the renderWrapped call below.
                if (pulse) {
                    double scale = ThreadLocalRandom.current().nextDouble() * 0.15 + 0.95;
                    double trans = (1.0 - scale) / 2;
                    poseStack.translate(trans, trans, 0);
                    poseStack.scale((float) scale, (float) scale, 1.0001f);
                }
            }
        }

        // The base item is drawn for both kinds of model, with the fabulous flag set for the
        // render type choice.
        renderWrapped(stack, poseStack, bufferSource, light, overlay, true);

        if (cosm) {
            AvaritiaClient.applyCosmicView(context);
            // Flushes pending geometry before the cosmic mask is queued; this happens only when
            // the source is a BufferSource.
            if (bufferSource instanceof MultiBufferSource.BufferSource buffer) buffer.endBatch();
            // For cluster items the last render-type argument is the stack's size over the cap, so
            // 32 of 64 gives 0.5; every other item passes 1.
            itemRenderer.renderQuadList(
                poseStack,
                bufferSource.getBuffer(
                    AvaritiaClient.cosmicRenderType(
                        TextureAtlas.LOCATION_BLOCKS, 1,
                        stack.getItem() == ModTypes.cluster.get() ? (float) ResourceItem.getSize(stack) / ResourceItem.CAP() : 1f
                    )
                ), 
                mask, 
                stack, 
                light, 
                overlay
            );

            // The trim overlay needs a world recorded by resolve, plus an armour item carrying a
            // trim component whose pattern and material both have registry keys.
            if (world != null && stack.getItem() instanceof ArmorItem armor) {
                ArmorTrim trim = stack.get(DataComponents.TRIM);
                if (trim != null) {
                    ResourceLocation patternId = trim.pattern().unwrapKey().map(k -> k.location()).orElse(null);
                    ResourceLocation materialId = trim.material().unwrapKey().map(k -> k.location()).orElse(null);

                    if (patternId != null && materialId != null) {
                        String armorType = armor.getType().getName();

                        // The texture is looked up first under the material's namespace, then
                        // under the pattern's, then as the untinted base trim; when all three
                        // miss, an empty list is cached.
                        List<BakedQuad> trimQuads = dynamicTrimCache.computeIfAbsent(
                            new TrimKey(patternId, materialId, armorType),
                            __ -> {

                                String material = trim.material().value().assetName();
                                ResourceLocation modTexture = trim.pattern().value().assetId()
                                    .withPath(p -> "trims/items/" + armorType + "_trim_" + material);

                                // Non-vanilla materials look for the texture in their own
                                // namespace, keeping the pattern-derived path.
                                if (!materialId.getNamespace().equals("minecraft")) {
                                    modTexture = ResourceLocation.fromNamespaceAndPath(
                                        materialId.getNamespace(),
                                        modTexture.getPath()
                                    );
                                }

                                TextureAtlasSprite sprite = Minecraft.getInstance()
                                    .getTextureAtlas(TextureAtlas.LOCATION_BLOCKS)
                                    .apply(modTexture);

                                // A sprite counts as missing when it is absent or when the atlas
                                // returned its missingno placeholder.
                                boolean isMissing = sprite == null ||
                                    sprite.contents() == null ||
                                    sprite.contents().name().getPath().equals("missingno");

                                if (isMissing) {

                                    // This path keeps the pattern's own namespace, so the retry
                                    // only differs from the first lookup when the material
                                    // namespace replaced it above.
                                    ResourceLocation vanillaTexture = trim.pattern().value().assetId()
                                        .withPath(p -> "trims/items/" + armorType + "_trim_" + material);

                                    sprite = Minecraft.getInstance()
                                        .getTextureAtlas(TextureAtlas.LOCATION_BLOCKS)
                                        .apply(vanillaTexture);

                                    isMissing = sprite == null ||
                                        sprite.contents() == null ||
                                        sprite.contents().name().getPath().equals("missingno");
                                }

                                if (isMissing) {

                                    // Fall back to the untinted base trim texture, tinted from the material's text colour
                                    sprite = Minecraft.getInstance()
                                        .getTextureAtlas(TextureAtlas.LOCATION_BLOCKS)
                                        .apply(trim.pattern().value().assetId().withPath(p -> "trims/items/" + armorType + "_trim"));

                                    if (sprite == null || sprite.contents() == null || sprite.contents().name().getPath().equals("missingno")) {
                                        return Collections.emptyList();
                                    }

                                    
                                    // The default of -1 (0xFFFFFFFF) makes tintQuad() skip tinting, so
                                    // a material with no text colour leaves the base trim texture
                                    // uncoloured.
                                    int finalColor = 0xFFFFFFFF;
                                    IntArrayList cols = new IntArrayList();

                                    if (trim.material().value().description() != null &&
                                        trim.material().value().description().getStyle().getColor() != null) {

                                        int textHex = trim.material().value().description().getStyle().getColor().getValue();

                                        // Boost the material's text colour by 1.85, clamped to
                                        // 255. If the brightest channel is still under 195,
                                        // rescale so that channel reaches 255. For example,
                                        // 0x404040 gives 64*1.85=118 per channel, and 255/118 then
                                        // lifts each channel to 255, giving white. Alpha is
                                        // dropped, and tintQuad() only reads the RGB bits.
                                        int r = (textHex >> 16) & 0xFF;
                                        int g = (textHex >> 8) & 0xFF;
                                        int b = textHex & 0xFF;

                                        r = (int) Math.min(255, r * 1.85);
                                        g = (int) Math.min(255, g * 1.85);
                                        b = (int) Math.min(255, b * 1.85);
                                        
                                        int maxComponent = Math.max(r, Math.max(g, b));
                                        if (maxComponent > 0 && maxComponent < 195) {
                                            float multiplier = 255.0f / maxComponent;
                                            r = (int) Math.min(255, r * multiplier);
                                            g = (int) Math.min(255, g * multiplier);
                                            b = (int) Math.min(255, b * multiplier);
                                        }
                                        finalColor = (r << 16) | (g << 8) | b;
                                    }

                                    cols.add(finalColor);

                                    // Sprites baked as layer 0 carry tint index 0, which selects
                                    // cols[0] in tintQuad().
                                    return tintQuads(bakeItem(sprite), cols);
                                }

                                // A material-specific texture already carries its colour, so it is
                                // baked untinted.
                                return bakeItem(sprite);
                            }
                        );

                        // Trim quads render at full brightness (0x00F000F0 packs block and sky
                        // light 15) instead of the light passed in.
                        if (!trimQuads.isEmpty()) {
                            itemRenderer.renderQuadList(
                                poseStack,
                                bufferSource.getBuffer(ItemBlockRenderTypes.getRenderType(stack, true)),
                                trimQuads, 
                                stack, 
                                0x00F000F0, 
                                overlay
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Bakes per-layer colours into a model: quads with tint index i are multiplied by tints[i]. An
     * empty list returns the model untouched. Otherwise the result is a SimpleBakedModel with the
     * base quads, flags and transforms but ItemOverrides.EMPTY, so the base model's overrides are
     * dropped.
     */
    public static BakedModel layer(BakedModel model, IntList tints) {
        if (tints.isEmpty()) return model;
        Map<Direction, List<BakedQuad>> faceQuads = new HashMap<>();
        // General and per-face quads are tinted separately, each queried with a fresh random
        // source.
        for (Direction face : Direction.values()) faceQuads.put(face, tintQuads(model.getQuads(null, face, RandomSource.create()), tints));
        return new SimpleBakedModel(tintQuads(model.getQuads(null, null, RandomSource.create()), tints), faceQuads, model.isGui3d(), model.isCustomRenderer(), model.useAmbientOcclusion(), model.getParticleIcon(), model.getTransforms(), ItemOverrides.EMPTY);
    }

    @Override
    public boolean useAmbientOcclusion() {
        return base.useAmbientOcclusion();
    }

    @Override
    public boolean isGui3d() {
        return base.isGui3d();
    }

    @Override
    public boolean usesBlockLight() {
        return base.usesBlockLight();
    }

    @Override
    public ItemOverrides getOverrides() {
        return overrides;
    }

    @Override
    public TextureAtlasSprite getParticleIcon() {
        return base.getParticleIcon();
    }

    /**
     * Turns sprites into flat item quads with the vanilla item model generator: sprite i becomes
     * layer i, so its quads get tint index i. Null sprites, and sprites without contents, are
     * skipped but still use up their index.
     */
    static List<BakedQuad> bakeItem(TextureAtlasSprite... sprites) {
        List<BakedQuad> quads = new ArrayList<>();
        for (int i = 0; i < sprites.length; i++) {
            TextureAtlasSprite sprite = sprites[i];
            if (sprite != null && sprite.contents() != null) {
                List<BlockElement> elements = MODEL_GENERATOR.processFrames(i, "layer" + i, sprite.contents());
                for (BlockElement element : elements) {
                    for (Map.Entry<Direction, BlockElementFace> entry : element.faces.entrySet()) quads.add(FACE_BAKERY.bakeQuad(element.from, element.to, entry.getValue(), sprite, entry.getKey(), IDENTITY_STATE, element.rotation, element.shade));
                }
            }
        }
        return quads;
    }

    /**
     * Overload that leaves the vertex consumer unwrapped.
     */
    public void renderWrapped(ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay, boolean fabulous) {
        renderWrapped(stack, poseStack, bufferSource, light, overlay, fabulous, Function.identity());
    }
    
    public void renderWrapped(ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay, boolean fabulous, Function<VertexConsumer, VertexConsumer> consumerFunction) {
        // Resolves the base model's overrides with the world and entity last recorded by resolve
        // and seed 0, then draws through the foil buffer so stacks with foil get the glint;
        // consumerFunction may wrap that consumer.
        BakedModel rendermodel = base.getOverrides().resolve(base, stack, world, entity, 0);
        Minecraft.getInstance().getItemRenderer().renderModelLists(rendermodel, stack, light, overlay, poseStack, consumerFunction.apply(ItemRenderer.getFoilBuffer(bufferSource, ItemBlockRenderTypes.getRenderType(stack, fabulous), true, stack.hasFoil())));
    }
    
    /**
     * Euler angles in degrees become one left rotation applied in X, Y, Z order; the right
     * rotation is left null.
     */
    static Transformation create(Vector3f translation, Vector3f rotation, Vector3f scale) {
        return new Transformation(translation, new Quaternionf().rotationXYZ(
            (float) Math.toRadians(rotation.x()),
            (float) Math.toRadians(rotation.y()),
            (float) Math.toRadians(rotation.z())
        ), scale, null);
    }

    static Transformation create(ItemTransform transform) {
        // The shared NO_TRANSFORM value maps straight to identity.
        if (ItemTransform.NO_TRANSFORM.equals(transform)) return Transformation.identity();
        return create(transform.translation, transform.rotation, transform.scale);
    }

    static BakedQuad halo(TextureAtlasSprite sprite, int size, int color) {
        // An inset of size/16 pushes the quad past the unit item square on every side; size 16
        // gives -1 to 2, a square three units wide centred on the item.
        double inset = size / 16.0, min = 0 - inset, max = 1 + inset;
        float minU = sprite.getU0(), maxU = sprite.getU1(), minV = sprite.getV0(), maxV = sprite.getV1();

        Quad quad = new Quad(0);
        quad.reset(CCModel.BLOCK);
        quad.setTexture(sprite);

        // Corners run counter-clockwise from the top right at z = 0, with minV at the top edge so
        // the sprite is upright.
        vert(quad.vertices[0], max, max, 0, maxU, minV);
        vert(quad.vertices[1], min, max, 0, minU, minV);
        vert(quad.vertices[2], min, min, 0, minU, maxV);
        vert(quad.vertices[3], max, min, 0, maxU, maxV);

        // Every vertex gets the same RGBA taken from color.
        for (int i = 0; i < 4; i++) System.arraycopy(new Colour(color).getRGBA(), 0, quad.vertices[i].color, 0, 4);

        quad.calculateOrientation(true);
        return quad.bake();
    }

    static void vert(Quad.Vertex vertex, double x, double y, double z, double u, double v) {
        vertex.vec[0] = (float) x;
        vertex.vec[1] = (float) y;
        vertex.vec[2] = (float) z;
        vertex.uv[0] = (float) u;
        vertex.uv[1] = (float) v;
    }
    
    /**
     * Empty input returns the shared empty list; otherwise a new list of the same length is built.
     */
    static List<BakedQuad> tintQuads(List<BakedQuad> quads, IntList tints) {
        if (quads.isEmpty()) return Collections.emptyList();
        List<BakedQuad> result = new ArrayList<>(quads.size());
        for (BakedQuad bakedQuad : quads) result.add(tintQuad(bakedQuad, tints));
        return result;
    }

    static BakedQuad tintQuad(BakedQuad source, IntList tints) {
        int tintIndex = source.getTintIndex();
        // A quad passes through unchanged when it is untinted (-1), when its index lies beyond the
        // list, or when that list entry is -1.
        if (tintIndex != -1 && tintIndex < tints.size()) {
            int tint = tints.getInt(tintIndex);
            if (tint != -1) {
                Quad quad = new Quad();
                quad.reset(CCModel.BLOCK);
                quad.pipe(quad, source);
                // Each vertex colour is multiplied by the tint's RGB as fractions; 0x808080 scales
                // every channel by 128/255, about 0.5. The tint's alpha bits are ignored.
                float red = ((tint >> 16) & 0xFF) / 255.0f, green = ((tint >> 8) & 0xFF) / 255.0f, blue = (tint & 0xFF) / 255.0f;
                for (Quad.Vertex vertex : quad.vertices) {
                    vertex.color[0] *= red;
                    vertex.color[1] *= green;
                    vertex.color[2] *= blue;
                }
                // The tint index is cleared so that tinting by index later leaves the already
                // coloured quad alone.
                quad.tintIndex = -1;
                return quad.bake();
            }
        }
        return source;
    }

    static ModelState stateFromItemTransforms(ItemTransforms transforms) {
        // Reference check: only the shared NO_TRANSFORMS instance yields the empty state.
        if (transforms == ItemTransforms.NO_TRANSFORMS) return new PerspectiveModelState(ImmutableMap.of());
        Map<ItemDisplayContext, Transformation> map = new EnumMap<>(ItemDisplayContext.class);
        for (var type : ItemDisplayContext.values()) {
            ItemTransform raw = transforms.getTransform(type);
            Transformation transform = ItemTransform.NO_TRANSFORM.equals(raw) ? Transformation.identity() : WrappedModel.create(raw);
            map.put(type, transform);
        }
        // Left-hand entries are always replaced by the mirrored right-hand transform, whatever the
        // model defines for the left hand; a missing right entry mirrors identity.
        map.compute(ItemDisplayContext.FIRST_PERSON_LEFT_HAND, (key, value) -> {
            Transformation right = map.get(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
            return flipLeft(right != null ? right : Transformation.identity());
        });
        map.compute(ItemDisplayContext.THIRD_PERSON_LEFT_HAND, (key, value) -> {
            Transformation right = map.get(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND);
            return flipLeft(right != null ? right : Transformation.identity());
        });
        return new PerspectiveModelState(map);
    }

    @SuppressWarnings("null")
    @Override
    public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean leftHand) {
        // Applies translation, left rotation, scale and then right rotation, and returns this
        // wrapper so that its renderItem draws the item.
        PerspectiveModelState modelState = (PerspectiveModelState) parentState;
        Transformation transform = modelState.getTransform(context);
        Vector3f translation = transform.getTranslation();
        Vector3f scale = transform.getScale();
        if (modelState != null) {
            poseStack.translate(translation.x(), translation.y(), translation.z());
            poseStack.mulPose(transform.getLeftRotation());
            poseStack.scale(scale.x(), scale.y(), scale.z());
            poseStack.mulPose(transform.getRightRotation());
            // The left hand adds a half turn about the negative Y axis.
            if (leftHand) poseStack.mulPose(Axis.YN.rotationDegrees(180));
            return this;
        }
        return IItemRenderer.super.applyTransform(context, poseStack, leftHand);
    }

    static Transformation flipLeft(Transformation transform) {
        // Mirroring before and after negates the X translation and reverses the sense of rotations
        // about Y and Z, while rotation about X is kept.
        return flipX.compose(transform).compose(flipX);
    }

}
