// Stand-in for Minecraft's LivingEntity, so the mod builds and runs here.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

// Health and damage through the NeoForge damage events, death and drops, effects, attributes with
// equipment modifiers, item use, walking physics.
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final CombatTracker combatTracker = new CombatTracker(this);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    public float xxa, yya, zza, yHeadRot;
    public int hurtTime, deathTime;
    protected boolean jumping, dead;
    protected float lastHurt;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private float health;
    private int airSupply = 300;
    private DamageSource lastDamageSource;
    private long lastDamageStamp;
    private LivingEntity lastHurtByMob;
    protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    private List<ItemEntity> capturedDrops;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    /**
     * Nothing is defined here, so health lives in a plain field; Minecraft keeps health and other
     * living state in synched entity data.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    /**
     * Saves nothing, unlike Minecraft, which writes health, effects, attributes and other living
     * state to the tag; reading back likewise restores nothing here.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {}

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {}

    public AttributeInstance getAttribute(Holder<Attribute> a) { return attributes.getInstance(a); }
    public double getAttributeValue(Holder<Attribute> a) { return attributes.getValue(a); }
    public double getAttributeBaseValue(Holder<Attribute> a) { return attributes.getBaseValue(a); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (health > 0.0F) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0.0F; }
    @Override public boolean isPickable() { return !isRemoved(); }
    public boolean isBaby() { return false; }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { airSupply = air; }
    public CombatTracker getCombatTracker() { return combatTracker; }
    @Override public float getYHeadRot() { return yHeadRot; }
    @Override public void setYHeadRot(float rot) { yHeadRot = rot; }

    public DamageSource getLastDamageSource() {
        return level().getGameTime() - lastDamageStamp > 40L ? null : lastDamageSource;
    }

    public LivingEntity getKillCredit() { return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob; }

    // Vanilla order: invulnerability, LivingIncomingDamageEvent (may cancel or change the amount),
    // the 10-tick hurt cooldown, actuallyHurt, knockback from the attacker, death.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        if (source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        DamageContainer container = new DamageContainer(source, amount);
        if (CommonHooks.onEntityIncomingDamage(this, container)) return false;
        amount = container.getNewDamage();
        boolean full = true;
        if (invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_COOLDOWN)) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            full = false;
        } else {
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        lastHurt = amount;
        Entity attacker = source.getEntity();
        if (attacker instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = 100;
        }
        if (attacker instanceof LivingEntity living) lastHurtByMob = living;
        if (full) {
            hurtMarked = true;
            if (attacker != null && !source.is(DamageTypeTags.NO_KNOCKBACK)) knockback(0.4, attacker.getX() - getX(), attacker.getZ() - getZ());
        }
        lastDamageSource = source;
        lastDamageStamp = level().getGameTime();
        if (isDeadOrDying()) die(source);
        return true;
    }

    // LivingDamageEvent.Pre sets the damage taken; the combat tracker records it.
    protected void actuallyHurt(DamageSource source, float amount) {
        // Armor, toughness, resistance and absorption reduce nothing here; in Minecraft they cut
        // the amount before health drops, so here the event's figure comes off health as is.
        DamageContainer container = new DamageContainer(source, amount);
        float damage = CommonHooks.onLivingDamagePre(this, container);
        if (damage > 0.0F) {
            combatTracker.recordDamage(source, damage);
            setHealth(health - damage);
        }
        container.setNewDamage(damage);
        CommonHooks.onLivingDamagePost(this, container);
    }

    /**
     * No knockback event fires here, unlike NeoForge, where a listener can change or cancel the
     * push.
     */
    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        double len = Math.sqrt(x * x + z * z);
        if (strength <= 0.0 || len < 1.0E-5) return;
        hasImpulse = true;
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x / 2.0 - x / len * strength, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - z / len * strength);
    }

    @Override
    protected void onBelowWorld() { hurt(damageSources().fellOutOfWorld(), 4.0F); }

    @Override
    public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    // LivingDeathEvent may cancel; the drops (equipment, loot) go through LivingDropsEvent.
    public void die(DamageSource source) {
        if (CommonHooks.onLivingDeath(this, source) || isRemoved() || dead) return;
        dead = true;
        if (level().isClientSide()) return;
        capturedDrops = new ArrayList<>();
        dropEquipment();
        // No loot table or experience drops here, unlike Minecraft; only what these two hooks
        // spawn is captured.
        dropCustomDeathLoot(source, lastHurtByPlayerTime > 0);
        List<ItemEntity> drops = capturedDrops;
        capturedDrops = null;
        if (!CommonHooks.onLivingDrops(this, source, drops, lastHurtByPlayerTime > 0)) drops.forEach(level()::addFreshEntity);
    }

    protected void dropEquipment() {}

    protected void dropCustomDeathLoot(DamageSource source, boolean recentlyHit) {}

    protected boolean captureDrop(ItemEntity item) {
        if (capturedDrops == null) return false;
        capturedDrops.add(item);
        return true;
    }

    @Override
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (capturedDrops == null) return super.spawnAtLocation(stack, yOffset);
        ItemEntity item = new ItemEntity(level(), getX(), getY() + yOffset, getZ(), stack);
        item.setPickUpDelay(10);
        captureDrop(item);
        return item;
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        float[] r = CommonHooks.onLivingFall(this, distance, multiplier);
        if (r == null) return false;
        int damage = (int) Math.ceil((r[0] - getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * r[1] * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
        return damage > 0 && hurt(source, damage);
    }

    /**
     * No effect events fire, no immunity check runs and the effect's attribute modifiers are not
     * applied here, unlike NeoForge's addEffect.
     */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null) return old.update(effect);
        activeEffects.put(effect.getEffect(), new MobEffectInstance(effect));
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    /**
     * Removes the entry only; Minecraft also takes off the effect's attribute modifiers, and
     * NeoForge fires a removal event.
     */
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
    public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    /**
     * Does nothing here; Minecraft starts the arm-swing animation and on a server sends it to
     * watching players.
     */
    public void swing(InteractionHand hand) {}

    /**
     * No equipment-change event fires here, unlike NeoForge, which posts one for each slot whose
     * stack changed.
     */
    public void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
            if (ItemStack.matches(last, now)) continue;
            last.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).forEach(slot, (a, m) -> getAttribute(a).removeModifier(m.id()));
            now.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).forEach(slot, (a, m) -> getAttribute(a).addOrUpdateTransientModifier(m));
            lastEquipment.put(slot, now.copy());
        }
        if (health > getMaxHealth()) setHealth(getMaxHealth());
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
            usedHand = hand;
        }
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0; }

    // Each tick the item's onUseTick sees the remaining ticks (duration down to 1); at 0 it finishes.
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (!ItemStack.isSameItem(getItemInHand(usedHand), useItem)) {
            stopUsingItem();
            return;
        }
        useItem = getItemInHand(usedHand);
        if (useItemRemaining > 0) useItem.onUseTick(level(), this, useItemRemaining);
        if (--useItemRemaining == 0 && !level().isClientSide()) {
            ItemStack result = useItem.finishUsingItem(level(), this);
            if (result != useItem) setItemInHand(usedHand, result);
            stopUsingItem();
        }
    }

    public void releaseUsingItem() {
        if (isUsingItem()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public boolean canEat(boolean canAlwaysEat) { return true; }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        detectEquipmentUpdates();
        if (!isDeadOrDying()) aiStep();
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) lastHurtByPlayer = null;
    }

    // Air runs out under water (then drowning), effects tick, the dead leave after 20 ticks.
    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (level().isClientSide()) return;
        if (isAlive() && isUnderWater() && !hasEffect(MobEffects.WATER_BREATHING)) {
            if (--airSupply <= -20) {
                airSupply = 0;
                hurt(damageSources().drown(), 2.0F);
            }
        } else if (airSupply < 300) {
            airSupply = Math.min(airSupply + 4, 300);
        }
        if (isDeadOrDying() && !isRemoved()) tickDeath();
        for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) {
            if (!e.tick(this, () -> {})) activeEffects.remove(e.getEffect());
        }
    }

    protected void tickDeath() {
        if (++deathTime >= 20) discard();
    }

    public void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x, Math.max(getAttributeValue(Attributes.JUMP_STRENGTH), v.y), v.z);
        hasImpulse = true;
        CommonHooks.onLivingJump(this);
    }

    public void aiStep() {
        if (jumping && onGround()) jumpFromGround();
        xxa *= 0.98F;
        zza *= 0.98F;
        travel(new Vec3(xxa, yya, zza));
    }

    @Override
    protected double getDefaultGravity() { return getAttributeValue(Attributes.GRAVITY); }

    public void travel(Vec3 input) {
        float f = onGround() ? 0.6F * 0.91F : 0.91F;
        if (isInWater() || isInLava()) f = 0.5F;
        moveRelative(onGround() ? (float) getAttributeValue(Attributes.MOVEMENT_SPEED) * 0.21600002F / (f * f * f) : getFlyingSpeed(), input);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x * f, (v.y - getDefaultGravity()) * 0.98, v.z * f);
    }

    protected float getFlyingSpeed() { return 0.02F; }
}
