// Stand-in for Minecraft's Projectile, so the mod builds and runs here.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

// An owned flying entity: shot along a direction, hits blocks and entities through onHit. It
// cannot hit its owner until it has left the owner's reach.
public abstract class Projectile extends Entity {
    private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity getOwner() { return owner; }
    /**
     * Neither method stores anything; Minecraft's Projectile saves and reads back its owner and
     * whether it has left the owner.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}

    @Override
    public void tick() {
        if (!leftOwner) leftOwner = owner == null || !level().getEntities(this, getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0), e -> e == owner).contains(owner);
        super.tick();
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0075 * inaccuracy;
        Vec3 v = new Vec3(x, y, z).normalize().add(random.nextGaussian() * spread, random.nextGaussian() * spread, random.nextGaussian() * spread).scale(velocity);
        setDeltaMovement(v);
        hasImpulse = true;
        updateRotation();
        yRotO = getYRot();
        xRotO = getXRot();
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        double r = Math.PI / 180.0;
        shoot(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin((xRot + zRot) * r), Math.cos(yRot * r) * Math.cos(xRot * r), velocity, inaccuracy);
        Vec3 m = shooter.getKnownMovement();
        setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0.0 : m.y, m.z));
    }

    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) onHitEntity((EntityHitResult) result);
        else if (result.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) result);
    }

    protected void onHitEntity(EntityHitResult result) {}
    protected void onHitBlock(BlockHitResult result) {}

    protected boolean canHitEntity(Entity target) {
        return !target.isSpectator() && target.isAlive() && target.isPickable() && (leftOwner || target != owner);
    }

    protected void updateRotation() {
        Vec3 v = getDeltaMovement();
        setXRot((float) Math.toDegrees(Math.atan2(v.y, v.horizontalDistance())));
        setYRot((float) Math.toDegrees(Math.atan2(v.x, v.z)));
    }

    protected HitResult hitOnMove() {
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        EntityHitResult entityHit = entityHit(from, to);
        return entityHit != null ? entityHit : hit;
    }

    protected EntityHitResult entityHit(Vec3 from, Vec3 to) {
        double best = Double.MAX_VALUE;
        EntityHitResult found = null;
        AABB area = getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0);
        for (Entity e : level().getEntities(this, area, this::canHitEntity)) {
            AABB box = e.getBoundingBox().inflate(0.3);
            Optional<Vec3> at = box.contains(from) ? Optional.of(from) : box.clip(from, to);
            if (at.isPresent() && from.distanceToSqr(at.get()) < best) {
                best = from.distanceToSqr(at.get());
                found = new EntityHitResult(e, at.get());
            }
        }
        return found;
    }
}
