/*
 * Builds damage sources of the avaritia:infinity damage type and gives them a death message that
 * picks one of five translation keys at random and names the victim, the attacker and the
 * attacker's held item.
 */
package lanveria.avaritia.init;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class InfinityDamageSource extends DamageSource {


	public InfinityDamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity){
		super(type,directEntity, causingEntity);
	}

	/**
	 * Resolves the damage type through the level's registry, so getHolderOrThrow throws when
	 * avaritia:infinity is missing from the loaded data.
	 */
	public static DamageSource source(Level level, Entity directEntity, Entity causingEntity){
		return new InfinityDamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE,ResourceLocation.parse("avaritia:infinity"))),directEntity,causingEntity);
	}


	@Override
	public Component getLocalizedDeathMessage(LivingEntity victim) {
		ItemStack itemstack = this.getEntity() instanceof LivingEntity ? ((LivingEntity)this.getEntity()).getMainHandItem() : ItemStack.EMPTY;
		int variant = victim.level().random.nextInt(5);
		// nextInt(5) yields 0 to 4, and 0 selects the bare key, so a roll of 3 gives
		// death.attack.infinity.3.
		String key = "death.attack.infinity" + (variant == 0 ? "" : "."+variant);
		return Component.translatable(key, victim.getDisplayName(), this.getEntity().getDisplayName(), itemstack.getDisplayName());
            }

}
