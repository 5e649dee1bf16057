// Stand-in for NeoForge's IItemExtension, so the mod builds and runs here.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

/** NeoForge's hooks on every Item. */
public interface IItemExtension {
    /** A left click on an entity with this item; true cancels the attack. */
    default boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return false;
    }

    /** Each tick of an ItemEntity holding this stack (ItemEntity.tick, ImmortalMixin); true skips the rest of that tick. */
    default boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        return false;
    }

    /** Fuel ticks: -1 leaves it to the vanilla fuel table, 0 is not fuel. */
    default int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
        return -1;
    }

    default boolean isDamageable(ItemStack stack) {
        return stack.has(DataComponents.MAX_DAMAGE);
    }

    /** The armour layer texture, or null for the material's own. */
    default ResourceLocation getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, ArmorMaterial.Layer layer, boolean innerModel) {
        return null;
    }
}
