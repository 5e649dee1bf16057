// Stand-in for NeoForge's ClientHooks, so the mod builds and runs here.
package net.neoforged.neoforge.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;

public class ClientHooks {
    public static BakedModel handleCameraTransforms(PoseStack poseStack, BakedModel model, ItemDisplayContext context, boolean applyLeftHandTransform) {
        return model.applyTransform(context, poseStack, applyLeftHandTransform);
    }

    public static float getFieldOfViewModifier(Player entity, float fovModifier) {
        return NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(entity, fovModifier)).getNewFovModifier();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Model getArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        HumanoidModel replacement = IClientItemExtensions.of(stack).getHumanoidArmorModel(entity, stack, slot, original);
        if (replacement == original) return original;
        ((HumanoidModel) original).copyPropertiesTo(replacement);
        ModelPart[] from = parts(original), to = parts(replacement);
        for (int i = 0; i < from.length; i++) to[i].visible = from[i].visible;
        return replacement;
    }

    private static ModelPart[] parts(HumanoidModel<?> m) {
        return new ModelPart[]{m.head, m.hat, m.body, m.rightArm, m.leftArm, m.rightLeg, m.leftLeg};
    }

    public static ResourceLocation getArmorTexture(Entity entity, ItemStack stack, ArmorMaterial.Layer layer, boolean innerModel, EquipmentSlot slot) {
        ResourceLocation texture = stack.getItem().getArmorTexture(stack, entity, slot, layer, innerModel);
        return texture != null ? texture : layer.texture(innerModel);
    }

    public static void drawScreen(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, guiGraphics, mouseX, mouseY, partialTick)).isCanceled()) screen.render(guiGraphics, mouseX, mouseY, partialTick);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, guiGraphics, mouseX, mouseY, partialTick));
    }
}
