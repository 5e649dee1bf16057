// Stand-in for Minecraft's Player, so the mod builds and runs here.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

// Inventory-held equipment, abilities, food, cooldowns, melee attack, dig speed, pickup, menus.
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        gameProfile = profile;
        setUUID(profile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public void onUpdateAbilities() {}
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return abilities.instabuild; }
    @Override public boolean canEat(boolean always) { return abilities.invulnerable || always || foodData.needsFood(); }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public float getEyeHeight() { return isCrouching() ? 1.27F : 1.62F; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> {}
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        // Unlike Minecraft's Player, damage is not scaled by difficulty here.
        return amount != 0.0F && super.hurt(source, amount);
    }

    @Override
    protected void actuallyHurt(DamageSource source, float amount) {
        super.actuallyHurt(source, amount);
        foodData.addExhaustion(source.getFoodExhaustion());
    }

    @Override
    protected void dropEquipment() { inventory.dropAll(); }

    /**
     * Only counts up; Minecraft's LivingEntity also removes the dead entity once deathTime reaches
     * 20, which never happens here.
     */
    @Override
    protected void tickDeath() { deathTime++; }

    // The held item's onLeftClickEntity may take the attack over; otherwise ATTACK_DAMAGE (held
    // weapon included, x1.5 when falling) as a player attack, then hurtEnemy/postHurtEnemy.
    public void attack(Entity target) {
        ItemStack weapon = getMainHandItem();
        if (!weapon.isEmpty() && weapon.getItem().onLeftClickEntity(weapon, this, target) || !target.isAttackable()) return;
        detectEquipmentUpdates();
        // Used at full strength; Minecraft scales it by attack recharge and adds enchantment
        // damage, knockback and sweeping.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        // Minecraft's crit also needs a charged attack and no climbing, water, blindness, riding
        // or sprinting; only the fall is checked here.
        if (fallDistance > 0.0F && !onGround() && target instanceof LivingEntity) damage *= 1.5F;
        if (target.hurt(damageSources().playerAttack(this), damage) && target instanceof LivingEntity living && !weapon.isEmpty() && weapon.hurtEnemy(living, this)) {
            weapon.postHurtEnemy(living, this);
        }
    }

    public float getDestroySpeed(BlockState state, BlockPos pos) {
        // Efficiency, Haste and Mining Fatigue are not applied, and Aqua Affinity cannot lift the
        // water slowdown, unlike in Minecraft.
        float speed = inventory.getSelected().getDestroySpeed(state);
        if (isUnderWater()) speed /= 5.0F;
        if (!onGround()) speed /= 5.0F;
        return EventHooks.getBreakSpeed(this, state, speed, pos);
    }

    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || inventory.getSelected().isCorrectToolForDrops(state);
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) { return drop(stack, false, includeThrowerName); }

    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        Vec3 v = dropAround ? new Vec3(random.nextFloat() - 0.5, 0.4, random.nextFloat() - 0.5).scale(0.5) : getViewVector(1.0F).scale(0.3).add(0, 0.1, 0);
        item.setDeltaMovement(v);
        if (!level().isClientSide() && !captureDrop(item)) level().addFreshEntity(item);
        return item;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, null);
    }

    // Only a server player opens menus (ServerPlayer overrides this), as on the real host.
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return OptionalInt.empty();
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) {
            containerMenu.removed(this);
            containerMenu = null;
        }
    }

    @Override
    public void aiStep() {
        inventory.tick();
        super.aiStep();
        if (isSpectator() || level().isClientSide()) return;
        for (Entity e : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0))) e.playerTouch(this);
    }

    @Override
    public void travel(Vec3 input) {
        double y = getDeltaMovement().y;
        super.travel(input);
        if (abilities.flying) {
            setDeltaMovement(getDeltaMovement().x, y * 0.6, getDeltaMovement().z);
            resetFallDistance();
        }
    }

    /**
     * Sprinting is ignored here, unlike Minecraft, where it raises both flying and airborne speed.
     */
    @Override
    protected float getFlyingSpeed() { return abilities.flying ? abilities.getFlyingSpeed() : 0.02F; }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return !abilities.mayfly && super.causeFallDamage(distance, multiplier, source);
    }
}
