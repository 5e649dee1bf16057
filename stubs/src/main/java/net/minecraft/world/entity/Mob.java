// Stand-in for Minecraft's Mob, so the mod builds and runs here.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    // A melee hit with ATTACK_DAMAGE (held weapon included) as a mob attack. As in vanilla the
    // weapon's hurtEnemy is not called. One return at the end (a mixin injects at TAIL).
    public boolean doHurtTarget(Entity target) {
        detectEquipmentUpdates();
        boolean hit = target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        return hit;
    }

    @Override
    protected void dropCustomDeathLoot(DamageSource source, boolean recentlyHit) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.isEmpty() && recentlyHit && random.nextFloat() < 0.085F) {
                spawnAtLocation(stack.copy(), 0.0F);
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }
}
