// Stand-in for Minecraft's HumanoidArmorLayer, so the mod builds and runs here.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.client.ClientHooks;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A inner, outer;
    private final TextureAtlas armorTrimAtlas;

    public HumanoidArmorLayer(RenderLayerParent<T, M> parent, A inner, A outer, TextureAtlas armorTrimAtlas) {
        super(parent);
        this.inner = inner;
        this.outer = outer;
        this.armorTrimAtlas = armorTrimAtlas;
    }

    public void render(PoseStack ps, MultiBufferSource b, int light, T e, float swing, float amount, float partial, float age, float yaw, float pitch) {
        for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD}) renderArmorPiece(ps, b, e, s, light, s == EquipmentSlot.LEGS ? inner : outer, swing, amount, partial, age, yaw, pitch);
    }

    private void renderArmorPiece(PoseStack ps, MultiBufferSource b, T e, EquipmentSlot slot, int light, A model, float swing, float amount, float partial, float age, float yaw, float pitch) {
        ItemStack stack = e.getItemBySlot(slot);
        if (!(stack.getItem() instanceof ArmorItem armor) || armor.getEquipmentSlot() != slot) return;
        getParentModel().copyPropertiesTo(model);
        setPartVisibility(model, slot);
        HumanoidModel<?> used = ClientHooks.getArmorModel(e, stack, slot, model);
        // Every layer is drawn untinted, with no trim or glint pass, unlike Minecraft, which tints
        // dyeable layers with the stack's dye color and adds trims from the trim atlas and
        // enchantment glint.
        for (ArmorMaterial.Layer layer : armor.getMaterial().value().layers()) used.renderToBuffer(ps, b.getBuffer(RenderType.armorCutoutNoCull(ClientHooks.getArmorTexture(e, stack, layer, slot == EquipmentSlot.LEGS, slot))), light, 10 << 16, -1);
    }

    protected void setPartVisibility(A m, EquipmentSlot s) {
        m.head.visible = m.hat.visible = s == EquipmentSlot.HEAD;
        m.body.visible = s == EquipmentSlot.CHEST || s == EquipmentSlot.LEGS;
        m.rightArm.visible = m.leftArm.visible = s == EquipmentSlot.CHEST;
        m.rightLeg.visible = m.leftLeg.visible = s == EquipmentSlot.LEGS || s == EquipmentSlot.FEET;
    }
}
