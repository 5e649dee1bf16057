/*
 * Infinity armor piece for a given slot type, built on a fixed, directly held armor material. On
 * the client it replaces the worn model with an InfinityArmorModel, and it always renders with a
 * single armor texture.
 */
package lanveria.avaritia.item;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import lanveria.avaritia.client.entity.InfinityArmorModel;

public class InfinityArmorItem extends ArmorItem implements Tier.ToolCosmic {

    public InfinityArmorItem(Type type) {
        // Material arguments in order: defense per piece (helmet 6, chestplate 16, leggings 12,
        // boots 6), enchantment value 1000, netherite equip sound, an empty repair ingredient, one
        // layer, toughness 1.0 and knockback resistance 100.
        super(Holder.direct(new ArmorMaterial(new EnumMap<>(Map.of(ArmorItem.Type.HELMET, 6, ArmorItem.Type.CHESTPLATE, 16, ArmorItem.Type.LEGGINGS, 12, ArmorItem.Type.BOOTS, 6)),
                        1000, SoundEvents.ARMOR_EQUIP_NETHERITE, () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(ResourceLocation.parse("avaritia_infinity"))), 1.0F, 100.0F)), type, new Tier.Prop().cosm().stacksTo(1));
    }

    @OnlyIn(Dist.CLIENT)
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel original) {
                // A new model is built on every call. The legs slot gets a 0.5 scale argument and
                // the legs flag set; every other slot gets 1 and false.
                InfinityArmorModel modelInfinityArmor = new InfinityArmorModel(armorSlot == EquipmentSlot.LEGS ? .5F : 1, armorSlot == EquipmentSlot.LEGS);
                modelInfinityArmor.update(entityLiving);
                return modelInfinityArmor;
            }
        });
    }

    @Override
    public ResourceLocation getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, ArmorMaterial.Layer layer, boolean innerModel) {
        // The same texture is returned for every slot and layer, so the material's layer id plays
        // no part in what is drawn.
        return ResourceLocation.parse("avaritia:textures/models/armor.png");
    }
}
