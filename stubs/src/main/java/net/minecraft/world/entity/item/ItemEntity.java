// Stand-in for Minecraft's ItemEntity, so the mod builds and runs here.
package net.minecraft.world.entity.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

// A dropped stack: falls, slides, floats in liquids, is picked up by touching players and
// despawns when its age reaches lifespan.
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int pickupDelay;
    private int health = 5;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
        item = stack;
    }

    /**
     * No item data is synched or saved here, unlike Minecraft, which syncs the stack and saves the
     * stack, age, pickup delay and health.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected double getDefaultGravity() { return 0.04; }
    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    public int getAge() { return age; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    @Override public boolean fireImmune() { return item.has(DataComponents.FIRE_RESISTANT) || super.fireImmune(); }

    // One return at the end (a mixin injects at TAIL).
    @Override
    public void tick() {
        if (!item.isEmpty() && item.getItem().onEntityItemUpdate(item, this)) return;
        if (item.isEmpty()) {
            discard();
        } else {
            super.tick();
            if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
            Vec3 v = getDeltaMovement();
            if (isInWater() || isInLava()) {
                double f = isInWater() ? 0.99 : 0.95;
                setDeltaMovement(v.x * f, v.y + (v.y < 0.06 ? 5.0E-4 : 0.0), v.z * f);
            } else {
                applyGravity();
            }
            // Nearby stacks never merge here, unlike Minecraft, whose item entities combine with
            // matching neighbours as they tick.
            move(MoverType.SELF, getDeltaMovement());
            double f = onGround() ? 0.6 * 0.98 : 0.98;
            v = getDeltaMovement().multiply(f, 0.98, f);
            setDeltaMovement(onGround() && v.y < 0.0 ? v.multiply(1.0, -0.5, 1.0) : v);
            if (age != -32768) age++;
            if (!level().isClientSide() && age >= lifespan) discard();
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || item.has(DataComponents.FIRE_RESISTANT) && source.is(DamageTypeTags.IS_FIRE)) return false;
        if (!level().isClientSide() && (health -= (int) amount) <= 0) discard();
        return true;
    }

    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide() || pickupDelay > 0) return;
        EventHooks.fireItemPickupPre(this, player);
        int count = item.getCount();
        ItemStack copy = item.copy();
        // After a successful add, Minecraft also plays the pickup animation via the player's take
        // call and awards the pickup statistic; neither happens here.
        if (player.getInventory().add(item)) {
            copy.setCount(count - item.getCount());
            EventHooks.fireItemPickupPost(this, player, copy);
            if (item.isEmpty()) {
                discard();
                item.setCount(count);
            }
        }
    }
}
