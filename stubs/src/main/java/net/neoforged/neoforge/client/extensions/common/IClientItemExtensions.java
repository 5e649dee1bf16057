// Stand-in for NeoForge's IClientItemExtensions, so the mod builds and runs here.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};
    static IClientItemExtensions of(ItemStack stack) { return ClientExtensionsManager.ITEMS.getOrDefault(stack.getItem(), DEFAULT); }

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }
}
