// Stand-in for Minecraft's ThrowableProjectile, so the mod builds and runs here.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

// Each tick: hit what lies on this tick's path, then move, slow (0.99, 0.8 in water) and fall 0.03.
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        setOwner(shooter);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        super.tick();
        HitResult hit = hitOnMove();
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        Vec3 v = getDeltaMovement(), to = position().add(v);
        updateRotation();
        setDeltaMovement(v.scale(isInWater() ? 0.8 : 0.99));
        applyGravity();
        setPos(to.x, to.y, to.z);
    }
}
