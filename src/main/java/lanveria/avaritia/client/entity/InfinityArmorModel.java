/*
 * Draws the infinity armor as a humanoid armor model with extra cosmic-textured passes on top.
 * update(LivingEntity) records the invulnerability, flying and pose flags of the entity being
 * drawn, and renderToBuffer reads them. renderToBuffer copies its part poses onto the static
 * overlay model, draws the base armor, then a masked head, a hat, glowing body parts and, while
 * flying, wings, all into the client's shared buffer source. The nested PlayerRender layer
 * separately redraws a player's own body parts with the cosmic overlay while
 * AvaritiaEventHandler.isInfinite holds. The sprite fields MASK, MASK_INV and WING are public and
 * are read on every render.
 */
package lanveria.avaritia.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import lanveria.avaritia.AvaritiaEventHandler;
import lanveria.avaritia.client.AvaritiaClient;
import lanveria.avaritia.item.InfinityArmorItem;

/**
 * Both public instances below share the static INV overlay, so each render first writes its own
 * pose into INV before anything is drawn.
 */
public class InfinityArmorModel extends HumanoidModel
{
    /**
     * Static fields initialise in textual order, so INV exists before armorModel and legModel are
     * built; their instance initialisers read INV.head and the other parts.
     */
    private static final HumanoidModel INV = new HumanoidModel(createMesh(new CubeDeformation(0.0F), 0.0F).getRoot().bake(64, 64));
    private static final String MODELS = "avaritia:textures/models/";
    private final Minecraft mc;
    /**
     * All cosmic passes go into this client-wide buffer source captured in the constructor, not
     * into the VertexConsumer passed to renderToBuffer.
     */
    private final MultiBufferSource buf;
    private boolean invuln;
    private boolean playerFlying;
    /**
     * isPlayer starts true, so the INV overlay pass is skipped until update has run for a
     * non-player.
     */
    private boolean isPlayer = true;

    private final Random rand = new Random();

    /**
     * These four factories differ only in the int and float handed to
     * AvaritiaClient.cosmicRenderType; COSMIC_PLAYER is used by PlayerRender.
     */
    private static final Function<ResourceLocation, RenderType> COSMIC_INV = tex -> AvaritiaClient.cosmicRenderType(tex, 3, 0.2F);
    private static final Function<ResourceLocation, RenderType> COSMIC_HAT = tex -> AvaritiaClient.cosmicRenderType(tex, 3, 1F);
    private static final Function<ResourceLocation, RenderType> COSMIC_BODY = tex -> AvaritiaClient.cosmicRenderType(tex, 2, 1F);
    private static final Function<ResourceLocation, RenderType> COSMIC_PLAYER = tex -> AvaritiaClient.cosmicRenderType(tex, 3, 0.8F);

    private final ModelPart[] wings = createWingPart(0);
    /**
     * Same wing geometry as above, but its texture V starts at 32, so it samples the lower half of
     * the wing texture.
     */
    private final ModelPart[] wingsGlow = createWingPart(32);

    /**
     * The head and hat are left out because they are drawn separately with head scaling; this
     * array is only looped over as a whole, so its order differs from ownParts without harm.
     */
    private final ModelPart[] bodyParts = {
            body, leftArm, rightArm, leftLeg, rightLeg
    };

    /**
     * ownParts and overlayParts must list parts in the same order, because the copy loop pairs them by index.
     * Instance initializers run after the super constructor, so head and the other parts are
     * already set here.
     */
    private final ModelPart[] ownParts = {head, body, leftArm, leftLeg, rightArm, rightLeg};
    private final ModelPart[] overlayParts = {INV.head, INV.body, INV.leftArm, INV.leftLeg, INV.rightArm, INV.rightLeg};

    /**
     * armorModel uses expand 1.0 with the normal body; legModel uses expand 0.5 and swaps in body
     * and leg boxes textured from V = 48.
     */
    public static final InfinityArmorModel armorModel = new InfinityArmorModel(1.0F, false);

    public static final InfinityArmorModel legModel = new InfinityArmorModel(0.5F, true);

    public static final ResourceLocation ARMOR = ResourceLocation.parse(MODELS + "armor.png");

    public static final ResourceLocation EYE = ResourceLocation.parse(MODELS + "eyes.png");

    public static final ResourceLocation WING_TEX = ResourceLocation.parse(MODELS + "wing.png");

    /**
     * Unlike INV, these two are baked against a 64x32 texture, with cubes grown by 0.5 and 1.0.
     */
    public static final HumanoidModel inner = new HumanoidModel(createMesh(new CubeDeformation(0.5F), 0.0F).getRoot().bake(64, 32));

    public static final HumanoidModel outer = new HumanoidModel(createMesh(new CubeDeformation(1.0F), 0.0F).getRoot().bake(64, 32));

    public static TextureAtlasSprite MASK;

    public static TextureAtlasSprite MASK_INV;

    public static TextureAtlasSprite WING;

    /**
     * The mesh is built inside a Supplier so the work can run as the argument to super(), where no
     * statement may come first. The Minecraft instance is taken after super returns, so this class
     * can only be built on the client.
     */
    public InfinityArmorModel(float expand, boolean leg) {
        super(((Supplier<ModelPart>) () -> {
            CubeDeformation cube = new CubeDeformation(expand);
            MeshDefinition mesh = HumanoidModel.createMesh(cube, 0.0F);
            PartDefinition root = mesh.getRoot();

            // The hat box grows by half the armor expansion, e.g. expand 1.0 gives a hat
            // deformation of 0.5 and expand 0.5 gives 0.25.
            root.addOrReplaceChild("hat",
                    CubeListBuilder
                            .create()
                            .texOffs(32, 0)
                            .addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(expand * 0.5F)),
                    PartPose.ZERO);

            // Leg parts use the vanilla offsets of ±1.9 on x and 12 on y, and the left leg mirrors
            // the right leg's texture region.
            if (leg) {
                root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 48).addBox(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, cube), PartPose.ZERO);

                root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, cube), PartPose.offset(-1.9F, 12.0F, 0.0F));

                root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 48).mirror().addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, cube), PartPose.offset(1.9F, 12.0F, 0.0F));

            }

            return root.bake(64, 64);
        })
                .get());
        mc = Minecraft.getInstance();
        buf = mc.renderBuffers().bufferSource();
    }


    /**
     * Each wing is a zero-width 32 by 32 plane turned ±1.2566371 radians (72 degrees) about y and
     * set 1.5 to either side of centre. The array is returned as right wing then left wing.
     */
    private ModelPart[] createWingPart(int uvOffset) {

        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        partdefinition.addOrReplaceChild("lWing",
                CubeListBuilder
                        .create()
                        .texOffs(0, uvOffset)
                        .mirror()
                        .addBox(0.0F, -11.6F, 0.0F, 0.0F, 32.0F, 32.0F, new CubeDeformation(0.0F)),
                PartPose
                        .offsetAndRotation(-1.5F, 0.0F, 2.0F, 0.0F, 1.2566371F, 0.0F));

        partdefinition.addOrReplaceChild("rWing",
                CubeListBuilder
                        .create()
                        .texOffs(0, uvOffset)
                        .addBox(0.0F, -11.6F, 0.0F, 0.0F, 32.0F, 32.0F, new CubeDeformation(0.0F)),
                PartPose
                        .offsetAndRotation(1.5F, 0.0F, 2.0F, 0.0F, -1.2566371F, 0.0F));

        ModelPart modelpart = partdefinition.bake(64, 64);
        ModelPart rWing = modelpart.getChild("rWing");
        ModelPart lWing = modelpart.getChild("lWing");
        return new ModelPart[]{rWing, lWing};
    }

    /**
     * Converts hue h in [0, 6) with saturation and value in [0, 1] to a 0xRRGGBB int with no
     * alpha; h of -1 gives grey at brightness v. For even sectors f is flipped so x falls instead
     * of rising. For example h 1.5, s 1, v 1 gives index 1, f 0.5, C 255, m 0, x 127, so the
     * result is 0x7FFF00; h of exactly 6 wraps to red through case 6.
     */
    private static int HSVtoRGB(float h, float s, float v) {
        if (h == -1) return ((int) (v * 255)) << 16 | ((int) (v * 255)) << 8 | ((int) (v * 255));
        int index;
        index = (int) Math.floor(h);
        float f = h - index;
        if (index % 2 == 0) f = 1 - f;
        int C = (int) (v * 255);
        int m = (int) (v * (1 - s) * 255);
        int x = (int) (v * (1 - s * f) * 255);
        switch (index) {
            case 0:
            case 6:
                return (C << 16) | (x << 8) | m;
            case 1:
                return (x << 16) | (C << 8) | m;
            case 2:
                return (m << 16) | (C << 8) | x;
            case 3:
                return (m << 16) | (x << 8) | C;
            case 4:
                return (x << 16) | (m << 8) | C;
            default:
                return (C << 16) | (m << 8) | x;
        }
    }

    @Override
    public void renderToBuffer(PoseStack pStack, VertexConsumer buffer, int pPackedLight, int pPackedOverlay, int pColor) {
        int i;
        // Mirror this model's pose onto the invulnerability overlay model
        for (i = 0; i < ownParts.length; i++) {
            overlayParts[i].x = ownParts[i].x;
            overlayParts[i].y = ownParts[i].y;
            overlayParts[i].z = ownParts[i].z;
            overlayParts[i].xRot = ownParts[i].xRot;
            overlayParts[i].yRot = ownParts[i].yRot;
            overlayParts[i].zRot = ownParts[i].zRot;
        }
        // The base armor is drawn with the caller's buffer and colour before any extra pass.
        super.renderToBuffer(pStack, buffer, pPackedLight, pPackedOverlay, pColor);
        // With no client player there is no game time, so only the base armor is drawn.
        if (mc.player == null) return;
        long time = mc.player.level().getGameTime();
        // glowPulse pulses between 0 and 0.5 with a period of about 63 ticks (2π * 10). The sixth power
        // keeps it near zero most of the time, with brief peaks.
        float glowPulse = (float) (Math.pow(Math.sin(time / 10D) * 0.5D + 0.5D, 6D) * 0.5D);

        // For babies the head is scaled by 1.5 / babyHeadScale and the body by 1 / babyBodyScale;
        // youthFactor of 0 zeroes every baby offset for adults.
        float headScale = young ? 1.5F / babyHeadScale : 1F;
        float bodyScale = young ? 1.0F / babyBodyScale : 1F;
        float youthFactor = young ? 1F : 0F;

        AvaritiaClient.applyCosmicView(null);

        // Players get this overlay from PlayerRender, so here it is drawn only for invulnerable
        // non-players.
        if (invuln && !isPlayer)
            INV.renderToBuffer(pStack,
                    AvaritiaClient.blockMaterial(MASK_INV).buffer(buf, COSMIC_INV),

                    pPackedLight,
                    pPackedOverlay,
                    pColor);

        // Each pass pushes the pose and pops it in finally, so a failing render cannot leave the
        // stack unbalanced for later passes.
        pStack.pushPose();
        try {
            pStack.scale(headScale, headScale, headScale);
            pStack.translate(0, babyYHeadOffset / 16F * youthFactor, babyZHeadOffset / 16F * youthFactor);
            head.render(pStack,
                    AvaritiaClient.blockMaterial(MASK).buffer(buf, COSMIC_BODY),
                    pPackedLight,
                    pPackedOverlay,
                    pColor);
        } finally {
            pStack.popPose();
        }

        pStack.pushPose();
        try {
            pStack.scale(headScale, headScale, headScale);
            // The hat keeps the baby Y offset but replaces the baby Z offset with a fixed -0.023
            // shift.
            pStack.translate(0.0, babyYHeadOffset / 16F * youthFactor, -0.023);
            if (invuln) {
                // Dividing time by 3 keeps the seed, and so the hue, fixed for three ticks: times
                // 0 to 2 use seed 0, times 3 to 5 use seed 1723609. rand.nextFloat() * 6 gives a
                // hue in [0, 6) for HSVtoRGB, and the colour is made fully opaque with alpha 255.
                rand.setSeed(time / 3 * 1723609L);
                int col = HSVtoRGB(rand.nextFloat() * 6, 1.0F, 1.0F);
                hat.render(pStack,
                        buf.getBuffer(AvaritiaClient.customRenderType(EYE, 3)),
                        pPackedLight,
                        pPackedOverlay,
                        FastColor.ARGB32.color(255, col));
            } else {
                hat.render(pStack,
                        AvaritiaClient.blockMaterial(MASK).buffer(buf, COSMIC_HAT),
                        pPackedLight,
                        pPackedOverlay,
                        pColor);
            }
        } finally {
            pStack.popPose();
        }
        // glowAlpha is at most 127 (0.5 * 255), so the glow tint never goes past half opacity.
        int glowAlpha = (int) (glowPulse * 255);
        // The pulsing alpha is joined with a fixed pale cyan of 214, 255, 242 for both the body
        // glow and the wing glow.
        int glowColor = FastColor.ARGB32.color(glowAlpha, 214, 255, 242);

        pStack.pushPose();
        try {
            pStack.scale(bodyScale, bodyScale, bodyScale);
            pStack.translate(0, bodyYOffset / 16F * youthFactor, 0);
            for (i = 0; i < bodyParts.length; i++) {
                ModelPart part = bodyParts[i];
                part.render(pStack,
                        AvaritiaClient.blockMaterial(MASK).buffer(buf, COSMIC_BODY),
                        pPackedLight,
                        pPackedOverlay,
                        pColor);
                // Second pass over the same part: the eye texture tinted with the pulsing alpha
                // from glowPulse.
                part.render(pStack, buf.getBuffer(AvaritiaClient.customRenderType(EYE, 2)), pPackedLight, pPackedOverlay, glowColor);
            }
            // Wings appear only while a player wearing the infinity chestplate is flying and
            // AvaritiaClient.inScreen is false.
            if (playerFlying && !AvaritiaClient.inScreen) {
                // Each wing is drawn first with a cutout, no-culling armor pass of WING_TEX, then
                // again with the cosmic WING sprite over it.
                for (i = 0; i < wings.length; i++) {
                    wings[i]
                            .render(pStack,
                                    buf.getBuffer(RenderType.armorCutoutNoCull(WING_TEX)),
                                    pPackedLight,
                                    pPackedOverlay,
                                    pColor);

                    wings[i].render(pStack,
                            AvaritiaClient.blockMaterial(WING).buffer(buf, COSMIC_BODY),
                            pPackedLight,
                            pPackedOverlay,
                            pColor);
                }
                for (i = 0; i < wingsGlow.length; i++) {
                    wingsGlow[i]
                            .render(pStack,
                                    buf.getBuffer(AvaritiaClient.customRenderType(WING_TEX, 2)),
                                    pPackedLight,
                                    pPackedOverlay,
                                    glowColor);

                }
            }
        } finally {
            pStack.popPose();
        }
    }

    /**
     * playerFlying and isPlayer are reset on every call, so flags from the previous entity never
     * carry into this one while the shared model draws many entities. Flying is set only for a
     * player whose chest slot holds an InfinityArmorItem and whose abilities report flying.
     */
    public void update(LivingEntity ent) {

        invuln = AvaritiaEventHandler.isInfinite(ent);
        playerFlying = false;
        isPlayer = false;
        if (ent instanceof Player) {
            Player player = (Player) ent;
            isPlayer = true;
            if (AvaritiaEventHandler.isLivingWearing(ent, EquipmentSlot.CHEST, item -> item instanceof InfinityArmorItem)) {

                if (player.getAbilities().flying) {
                    playerFlying = true;
                }
            }
        }
        // The overlay's hat is hidden, so the cosmic overlay covers the head but not the hat
        // layer.
        INV.hat.visible = false;

        crouching = ent.isCrouching();
        young = ent.isBaby();
        riding = ent.isPassenger();

        // INV takes whatever attack, arm pose and swim values this model holds when update is
        // called, along with the crouching, baby and riding flags just read from the entity.
        INV.attackTime = attackTime;
        INV.leftArmPose = leftArmPose;
        INV.rightArmPose = rightArmPose;
        INV.crouching = crouching;
        INV.riding = riding;
        INV.young = young;
        INV.swimAmount = swimAmount;

    }

    /**
     * Adds a cosmic pass over an infinite player's own skin, drawn with the parent PlayerModel's
     * parts.
     */
    public static class PlayerRender extends RenderLayer<Player, PlayerModel<Player>> {
        private final ModelPart[] parentPartsCache;

        public PlayerRender(RenderLayerParent<Player, PlayerModel<Player>> parent) {
            super(parent);
            PlayerModel<Player> playerModel = getParentModel();
            // The cache holds the parent's own ModelPart objects, so each render uses whatever
            // pose the parent has just applied to them.
            this.parentPartsCache = new ModelPart[]{
                    playerModel.head, playerModel.body,
                    playerModel.leftArm, playerModel.rightArm,
                    playerModel.leftLeg, playerModel.rightLeg
            };
        }

        @Override
        public void render(PoseStack stack, MultiBufferSource buffers, int packedLight, Player player,
                           float limbSwing, float limbSwingAmount, float partialTick,
                           float ageInTicks, float netHeadYaw, float headPitch) {
            VertexConsumer vc = AvaritiaClient.blockMaterial(MASK_INV).buffer(buffers, COSMIC_PLAYER);
            if (!AvaritiaEventHandler.isInfinite(player)) return;

            AvaritiaClient.applyCosmicView(null);
            stack.pushPose();

            for (int idx = 0; idx < parentPartsCache.length; idx++)
                parentPartsCache[idx].render(stack, vc, packedLight, OverlayTexture.NO_OVERLAY, -1);

            stack.popPose();
        }
    }
}
