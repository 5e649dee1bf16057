// Stand-in for Minecraft's Entity, so the mod builds and runs here.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.VoxelShape;

// Position, rotation, delta movement with block collision, fire, fluids and removal.
public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private final int id = COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public boolean noCulling, hurtMarked, hasImpulse;
    public int tickCount, invulnerableTime;
    public float fallDistance, yRotO, xRotO;
    public double xo, yo, zo;
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private AABB bb;
    private float yRot, xRot;
    private boolean onGround, invulnerable, shiftKeyDown, removed;
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = makeBoundingBox();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {}

    @Override
    public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {}

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public DamageSources damageSources() { return level.damageSources(); }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return blockPosition; }
    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public AABB getBoundingBox() { return bb; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public Vec3 getKnownMovement() { return deltaMovement; }
    public boolean onGround() { return onGround; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    /**
     * Returns the body yaw here; vanilla's Entity returns 0, and only living entities keep a head
     * yaw.
     */
    public float getYHeadRot() { return yRot; }
    public void setYHeadRot(float yHeadRot) {}

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        bb = makeBoundingBox();
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
        setOldPosAndRot();
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setYRot(yRot);
        setXRot(xRot);
        setYHeadRot(yRot);
        moveTo(x, y, z);
    }

    public void setOldPosAndRot() {
        xo = position.x;
        yo = position.y;
        zo = position.z;
        yRotO = yRot;
        xRotO = xRot;
    }

    protected AABB makeBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + type.getHeight(), position.z + w);
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
        hasImpulse = true;
    }

    public void moveRelative(float amount, Vec3 in) {
        double len = in.lengthSqr();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? in.normalize() : in).scale(amount);
        double sin = Math.sin(yRot * Math.PI / 180.0), cos = Math.cos(yRot * Math.PI / 180.0);
        setDeltaMovement(deltaMovement.add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
    }

    // Moves as far as the blocks' collision boxes allow (y, then x, then z); landing ends a fall.
    public void move(MoverType mover, Vec3 m) {
        AABB box = bb;
        List<AABB> blocks = new java.util.ArrayList<>();
        for (VoxelShape s : level.getBlockCollisions(this, box.expandTowards(m))) blocks.addAll(s.toAabbs());
        double dy = m.y, dx = m.x, dz = m.z;
        for (AABB b : blocks) dy = clip(b.minY, b.maxY, box.minY, box.maxY, dy, over(b.minX, b.maxX, box.minX, box.maxX) && over(b.minZ, b.maxZ, box.minZ, box.maxZ));
        box = box.move(0, dy, 0);
        for (AABB b : blocks) dx = clip(b.minX, b.maxX, box.minX, box.maxX, dx, over(b.minY, b.maxY, box.minY, box.maxY) && over(b.minZ, b.maxZ, box.minZ, box.maxZ));
        box = box.move(dx, 0, 0);
        for (AABB b : blocks) dz = clip(b.minZ, b.maxZ, box.minZ, box.maxZ, dz, over(b.minY, b.maxY, box.minY, box.maxY) && over(b.minX, b.maxX, box.minX, box.maxX));
        setPos(getX() + dx, getY() + dy, getZ() + dz);
        boolean hitY = Math.abs(m.y - dy) > 1.0E-5;
        onGround = hitY && m.y < 0.0;
        if (onGround) {
            if (fallDistance > 0.0F) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0.0F;
        } else if (dy < 0.0) {
            fallDistance -= (float) dy;
        }
        Vec3 v = deltaMovement;
        setDeltaMovement(Math.abs(m.x - dx) > 1.0E-5 ? 0 : v.x, hitY ? 0 : v.y, Math.abs(m.z - dz) > 1.0E-5 ? 0 : v.z);
    }

    private static boolean over(double bMin, double bMax, double min, double max) {
        return max > bMin + 1.0E-7 && min < bMax - 1.0E-7;
    }

    private static double clip(double bMin, double bMax, double min, double max, double d, boolean overlaps) {
        if (!overlaps) return d;
        if (d > 0.0 && max <= bMin + 1.0E-7) return Math.min(d, bMin - max);
        if (d < 0.0 && min >= bMax - 1.0E-7) return Math.max(d, bMax - min);
        return d;
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    public void resetFallDistance() { fallDistance = 0.0F; }

    protected double getDefaultGravity() { return 0.0; }

    protected void applyGravity() {
        setDeltaMovement(deltaMovement.add(0.0, -getDefaultGravity(), 0.0));
    }

    /**
     * The partialTicks argument is ignored here; vanilla interpolates from the previous rotation
     * when it is not 1.
     */
    public Vec3 getViewVector(float partialTicks) {
        double f = xRot * Math.PI / 180.0, g = -yRot * Math.PI / 180.0;
        return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    public Direction getDirection() {
        return new Direction[]{Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.getX(), other.getY(), other.getZ()); }

    public void tick() { baseTick(); }

    public void baseTick() {
        if (getY() < level.getMinBuildHeight() - 64) onBelowWorld();
        if (invulnerableTime > 0) invulnerableTime--;
        if (level.isClientSide()) return;
        if (isInWater()) {
            clearFire();
            resetFallDistance();
        }
        // Vanilla also halves fallDistance in lava and keeps counting fire ticks down there too.
        if (isInLava()) {
            if (!fireImmune()) {
                igniteForSeconds(15.0F);
                hurt(damageSources().lava(), 4.0F);
            }
        } else if (remainingFireTicks > 0) {
            if (fireImmune()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0) hurt(damageSources().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
    }

    protected void onBelowWorld() { discard(); }

    // The column of blocks the entity's box spans at its position.
    protected boolean isInFluid(Fluid fluid) {
        // Vanilla tests every block the box overlaps against the fluid's height; here only the
        // column at blockPosition counts, with each block taken as full.
        for (int y = (int) Math.floor(bb.minY + 0.001); y <= (int) Math.floor(bb.maxY - 0.001); y++)
            if (isFluid(level.getFluidState(new BlockPos(blockPosition.getX(), y, blockPosition.getZ())), fluid)) return true;
        return false;
    }

    private static boolean isFluid(FluidState state, Fluid fluid) {
        return !state.isEmpty() && state.getType().isSame(fluid);
    }

    public boolean isInWater() { return isInFluid(Fluids.WATER); }
    public boolean isInLava() { return isInFluid(Fluids.LAVA); }
    /**
     * Any water at the eye block counts here; vanilla also compares the eye height with the
     * water's surface.
     */
    public boolean isUnderWater() { return isFluid(level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())), Fluids.WATER); }
    /**
     * Fixed false here; vanilla reads a synced swimming flag.
     */
    public boolean isSwimming() { return false; }
    public boolean fireImmune() { return false; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) Math.floor(seconds * 20.0F)); }
    public void clearFire() { remainingFireTicks = Math.min(0, remainingFireTicks); }
    public boolean isOnFire() { return !fireImmune() && remainingFireTicks > 0; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isInvulnerableTo(DamageSource source) {
        return removed || invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) && !source.isCreativePlayer()
                || source.is(DamageTypeTags.IS_FIRE) && fireImmune();
    }

    public boolean hurt(DamageSource source, float amount) {
        if (!isInvulnerableTo(source)) hurtMarked = true;
        return false;
    }

    public boolean isAttackable() { return true; }
    public boolean isPickable() { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isAlive() { return !removed; }
    public void kill() { discard(); }
    /**
     * Only sets the flag here; vanilla also takes the entity out of its level.
     */
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
    public ItemStack getWeaponItem() { return null; }
    public void playerTouch(Player player) {}
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Follows the shift key here; vanilla checks for the crouching pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    /**
     * Fixed false here; vanilla is true while riding a vehicle.
     */
    public boolean isPassenger() { return false; }
    public Component getName() { return type.getDescription(); }
    /**
     * Vanilla also applies team formatting and adds a hover event for the entity.
     */
    public Component getDisplayName() { return getName(); }

    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide()) return null;
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setPickUpDelay(10);
        level.addFreshEntity(item);
        return item;
    }

    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        return new ClientboundAddEntityPacket(this, serverEntity);
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        // Vanilla also multiplies by the entity view scale and uses a size of 1 when the box size
        // is NaN.
        double size = bb.getSize() * 64.0;
        return distance < size * size;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type.getDescriptionId() + " " + getX() + ", " + getY() + ", " + getZ() + (removed ? " removed" : "") + "]";
    }
}
