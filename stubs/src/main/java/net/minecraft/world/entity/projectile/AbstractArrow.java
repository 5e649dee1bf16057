// Stand-in for Minecraft's AbstractArrow, so the mod builds and runs here.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

// Flies with gravity 0.05 and drag 0.99 (0.6 in water); sticks in the block it hits (inGround,
// counting inGroundTime; falls again if the block goes; gone after 1200 ticks); hurts what it hits
// by ceil(speed x baseDamage).
public abstract class AbstractArrow extends Projectile {
    protected boolean inGround;
    protected int inGroundTime;
    public Pickup pickup = Pickup.DISALLOWED;
    private int life, shakeTime;
    private double baseDamage = 2.0;
    private boolean critArrow;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected double getDefaultGravity() { return 0.05; }
    protected abstract ItemStack getDefaultPickupItem();
    public void setBaseDamage(double damage) { baseDamage = damage; }
    public double getBaseDamage() { return baseDamage; }
    public void setCritArrow(boolean crit) { critArrow = crit; }
    public boolean isCritArrow() { return critArrow; }
    public boolean isInGround() { return inGround; }

    @Override
    public void tick() {
        super.tick();
        if (isInWater()) clearFire();
        if (shakeTime > 0) shakeTime--;
        if (inGround) {
            if (level().noCollision(new AABB(position(), position()).inflate(0.06))) {
                inGround = false;
                life = 0;
                setDeltaMovement(getDeltaMovement().scale(random.nextFloat() * 0.2F));
            } else if (++life >= 1200) {
                discard();
            }
            inGroundTime++;
            return;
        }
        inGroundTime = 0;
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        EntityHitResult entityHit = entityHit(from, to);
        if (entityHit != null) hit = entityHit;
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (isRemoved()) return;
        Vec3 v = getDeltaMovement(), next = position().add(v);
        updateRotation();
        setDeltaMovement(v.scale(isInWater() ? 0.6 : 0.99));
        if (!inGround) applyGravity();
        setPos(next.x, next.y, next.z);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 toHit = result.getLocation().subtract(position());
        setDeltaMovement(toHit);
        Vec3 back = toHit.normalize().scale(0.05);
        setPos(getX() - back.x, getY() - back.y, getZ() - back.z);
        inGround = true;
        shakeTime = 7;
        critArrow = false;
    }

    // A crit adds up to half again at random; a burning arrow sets the target alight for 5 s; a
    // refused hit bounces the arrow back.
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        Entity owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
        int damage = (int) Math.ceil(Math.min(getDeltaMovement().length() * baseDamage, Integer.MAX_VALUE));
        if (critArrow) damage = (int) Math.min((long) random.nextInt(damage / 2 + 2) + damage, Integer.MAX_VALUE);
        int fireTicks = target.getRemainingFireTicks();
        if (isOnFire()) target.igniteForSeconds(5.0F);
        if (target.hurt(source, damage)) {
            if (target instanceof LivingEntity living) doKnockback(living, source);
            discard();
        } else {
            target.setRemainingFireTicks(fireTicks);
            setDeltaMovement(getDeltaMovement().scale(-0.1));
            // Discards without dropping anything; Minecraft's arrow first drops its pickup item
            // when pickup is ALLOWED.
            if (!level().isClientSide() && getDeltaMovement().lengthSqr() < 1.0E-7) discard();
        }
    }

    protected void doKnockback(LivingEntity entity, DamageSource source) {}

    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide() || !inGround || shakeTime > 0) return;
        boolean taken = switch (pickup) {
            // Gives a fresh default pickup item, where Minecraft gives the stack the arrow
            // carries.
            case ALLOWED -> player.getInventory().add(getDefaultPickupItem());
            case CREATIVE_ONLY -> player.getAbilities().instabuild;
            default -> false;
        };
        if (taken) discard();
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
