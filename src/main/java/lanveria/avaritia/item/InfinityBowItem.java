/*
 * Infinity bow that fires a HeavenArrowEntity automatically near the end of a 13-tick use, instead
 * of on release. use starts the item use; onUseTick builds the arrow, sets its damage from config
 * plus Power, Punch and Flame, plays the shot sound, and spawns the arrow on the server.
 */
package lanveria.avaritia.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

import lanveria.avaritia.Config;
import lanveria.avaritia.entity.HeavenArrowEntity;
import lanveria.avaritia.init.ModTypes;

public class InfinityBowItem extends BowItem implements Tier.ToolCosmic {
    public InfinityBowItem() {
        super(new Tier.Prop().cosm().stacksTo(1));
    }

    @Override
    public void releaseUsing(ItemStack stack, Level world, LivingEntity entity, int timeLeft) {

    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 13;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return true;
    }

    @Override
    public int getEnchantmentValue() {
        return 1;
    }

    @Override
    public void onUseTick(Level level, LivingEntity shooter, ItemStack stack, int count) {
        // count is the number of use ticks left, so the single shot is fired on the last tick of
        // the use.
        if (count == 1) {
            int max = this.getUseDuration(stack, shooter);
            // max divided by max is 1, so power becomes (1 + 2) / 3 = 1. The arrow therefore gets
            // speed 3 and the crit flag.
            float power = (float) max / (float) max;
            power = (power * power + power * 2) / 3;

            if (power < 0.1) {
                return;
            }

            if (power > 1) {
                power = 1;
            }

            HeavenArrowEntity arrow = new HeavenArrowEntity(ModTypes.arrow.get(), level);
            arrow.setOwner(shooter);
            arrow.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), 0.0f, power * 3, 1.0f);
            arrow.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
            arrow.setBaseDamage(Config.BOW_DAMAGE.get());

            if (power == 1.0f) {
                arrow.setCritArrow(true);
            }

            HolderLookup.RegistryLookup<Enchantment> enchantmentRegistry = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
            int powerLevel = EnchantmentHelper.getItemEnchantmentLevel(enchantmentRegistry.getOrThrow(Enchantments.POWER), stack);

            if (powerLevel > 0) {
                // Power level n adds n + 1 on top of the configured base damage; for example,
                // Power III adds 4.
                arrow.setBaseDamage(arrow.getBaseDamage() + powerLevel + 1.0D);
            }

            int punchLevel = EnchantmentHelper.getItemEnchantmentLevel(enchantmentRegistry.getOrThrow(Enchantments.PUNCH), stack);

            if (punchLevel > 0) {
                arrow.setKnockbackCustom(punchLevel);
            }

            if (EnchantmentHelper.getItemEnchantmentLevel(enchantmentRegistry.getOrThrow(Enchantments.FLAME), stack) > 0) {
                arrow.igniteForSeconds(100);
                arrow.setIsOnFireCustom(true);
            }

            level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(), SoundEvents.ARROW_SHOOT, SoundSource.NEUTRAL, 1.0F, 1.0F / (level.random.nextFloat() * 0.4F + 1.2F) + power * 0.5F);

            // Arrows fired by this bow can only be picked up by creative players.
            arrow.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;

            if (!level.isClientSide) {
                level.addFreshEntity(arrow);
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }
}
