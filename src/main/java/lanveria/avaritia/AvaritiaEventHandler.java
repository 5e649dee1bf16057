/*
 * Handles game events for the mod's infinity armor and tools, and runs a tick-driven block crawler
 * that breaks connected logs and leaves. startCrawlerTask queues tasks per dimension, and tickEnd
 * drains that queue after each server level tick, breaking each target through ToolHelper and
 * queueing log or leaf neighbours for a later tick, with one shared visited set. The per-tick
 * entity handler applies armor effects and keeps flight and boots state in concurrent maps keyed
 * by UUID plus a side flag; strip clears that state on respawn, login, logout, dimension change
 * and death. A thread-local flag lets callers collect item drops instead of spawning them, in the
 * order enableItemCapture, the breaking work, stopItemCapture, then getCapturedDrops.
 */
package lanveria.avaritia;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import lanveria.avaritia.client.AvaritiaClient;
import lanveria.avaritia.entity.HeavenArrowEntity;
import lanveria.avaritia.entity.HeavenSubArrowEntity;
import lanveria.avaritia.init.InfinityDamageSource;
import lanveria.avaritia.init.ModTypes;
import lanveria.avaritia.init.SingularityRegistry;
import lanveria.avaritia.init.ToolHelper;
import lanveria.avaritia.item.InfinityArmorItem;
import lanveria.avaritia.item.ResourceItem;
import lanveria.avaritia.item.Tier;

@EventBusSubscriber
public class AvaritiaEventHandler {
	/**
	 * Keys of entities whose step height was raised for boots; handleBootsState uses membership to
	 * decide whether to reset it to 0.6 once the boots come off.
	 */
	private static final Set<String> entitiesWithBoots = ConcurrentHashMap.newKeySet();

	/**
	 * Per-player flight record: granted means flight was given by this handler, wasCreative is
	 * last tick's creative or spectator state, and allowed and flying are last tick's mayfly and
	 * flying values, used to restore them.
	 */
	private static class Info {
		boolean granted;
		boolean wasCreative;
		boolean allowed;
		boolean flying;
	}

	/**
	 * Keeps the current flying value only while flight is still allowed, so passing false also
	 * forces flying off.
	 */
	private static void updateFly(Player player, boolean mayFly) {
		updateFly(player, mayFly, mayFly && player.getAbilities().flying);
	}

	/**
	 * Writes both abilities, then calls onUpdateAbilities so the change reaches the player.
	 */
	private static void updateFly(Player player, boolean mayFly, boolean flying) {
		player.getAbilities().mayfly = mayFly;
		player.getAbilities().flying = flying;
		if (player instanceof Player) {
			player.onUpdateAbilities();
		}
	}

	/**
	 * Keyed by UUID plus '|' plus the side flag, so client and server copies of one player in the
	 * same process keep separate records.
	 */
	private static final Map<String, Info> entitiesWithFlight = new ConcurrentHashMap<String, Info>();

	/**
	 * Per-thread buffer of stacks taken from item entities while IS_CAPTURING is true on that
	 * thread.
	 */
	private static final ThreadLocal<List<ItemStack>> CAPTURED_DROPS = ThreadLocal.withInitial(ArrayList::new);
	private static final ThreadLocal<Boolean> IS_CAPTURING = ThreadLocal.withInitial(() -> false);

	/**
	 * Pending crawler tasks per dimension; filled by startCrawlerTask and drained by tickEnd, both
	 * only on the server side.
	 */
	private static final Map<ResourceKey<Level>, List<AvaritiaEventHandler>> crawlerTasks = new HashMap<>();

	private final Level level;
	private final Player player;
	private final ItemStack toolStack;
	private final BlockPos targetPos;
	/**
	 * Remaining spread depth; a task with 0 still breaks its block but queues no neighbours.
	 */
	private final int steps;
	/**
	 * Consecutive leaf hops from the last log; reset to 0 whenever the crawl steps onto a log.
	 */
	private final int leafStep;
	private final boolean isLeaves;
	/**
	 * When true the block is broken even if the target is already air.
	 */
	private final boolean isForce;
	/**
	 * Shared by every task spawned from one start, so each position is queued at most once per
	 * crawl.
	 */
	private final Set<BlockPos> visitedPositions;

	/**
	 * One crawl step: the class doubles as the event subscriber and as the task record held in
	 * crawlerTasks.
	 */
	public AvaritiaEventHandler(Level level, Player player, ItemStack toolStack, BlockPos targetPos, int steps, int leafStep, boolean isLeaves, boolean isForce, Set<BlockPos> visitedPositions) {
		this.level = level;
		this.player = player;
		this.toolStack = toolStack;
		this.targetPos = targetPos;
		this.steps = steps;
		this.leafStep = leafStep;
		this.isLeaves = isLeaves;
		this.isForce = isForce;
		this.visitedPositions = visitedPositions;
	}

	/**
	 * Calls on the client side do nothing; the task runs at the end of a later server tick of the
	 * same dimension.
	 */
	public static void startCrawlerTask(Level level, Player player, ItemStack toolStack, BlockPos pos, int steps, int leafStep, boolean isLeaves, boolean isForce, Set<BlockPos> visitedPositions) {
		if (!level.isClientSide()) {
			crawlerTasks.computeIfAbsent(level.dimension(), k -> new ArrayList<>()).add(new AvaritiaEventHandler(level, player, toolStack, pos, steps, leafStep, isLeaves, isForce, visitedPositions));
		}
	}

	/**
	 * Copies and clears the list before running tasks, so tasks queued inside the loop land in the
	 * emptied list and run on the next tick, one ring of blocks per tick, and the list is never
	 * changed while it is iterated.
	 */
	@SubscribeEvent
	public static void tickEnd(LevelTickEvent.Post event) {
		if (event.getLevel() == null || event.getLevel().isClientSide()) return;
		ResourceKey<Level> dimKey = event.getLevel().dimension();
		if (!crawlerTasks.containsKey(dimKey)) return;

		List<AvaritiaEventHandler> tasks = crawlerTasks.get(dimKey);
		List<AvaritiaEventHandler> pending = new ArrayList<>(tasks);
		tasks.clear();

		for (AvaritiaEventHandler task : pending) {
			// Skips targets already cleared, for example by an earlier task this tick, unless the
			// task is forced.
			if ((task == null) || (!task.isForce && task.level.isEmptyBlock(task.targetPos))) {
				continue;
			}
			ToolHelper.removeBlockWithDrops(task.player, task.toolStack, task.level, task.targetPos, null, ToolHelper.axe, null);
			// Example: a task with steps 3 queues children with 2, then 1, then 0; those last ones
			// break but stop. More than five leaf hops in a row also stop the spread.
			if (task.steps <= 0 || task.leafStep > 5) continue;

			BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
			int originX = task.targetPos.getX(), originY = task.targetPos.getY(), originZ = task.targetPos.getZ();

			// Visits all 26 neighbours, including diagonals, so branches connected only at corners
			// are reached.
			for (int x = -1; x <= 1; x++) {
				for (int y = -1; y <= 1; y++) {
					for (int z = -1; z <= 1; z++) {
						if (x == 0 && y == 0 && z == 0) continue;
						mutablePos.set(originX + x, originY + y, originZ + z);
						BlockPos immutablePos = mutablePos.immutable();
						// Set.add returns false for a position already seen, which keeps two
						// branches from queueing the same block twice.
						if (!task.visitedPositions.add(immutablePos)) continue;

						BlockState stepState = task.level.getBlockState(immutablePos);
						boolean leaf = stepState.is(BlockTags.LEAVES);
						if (stepState.is(BlockTags.LOGS) || leaf) {
							// Leaf neighbours get leafStep plus one and log neighbours 0; children
							// are never forced.
							startCrawlerTask(task.level, task.player, task.toolStack, immutablePos, task.steps - 1, leaf ? task.leafStep + 1 : 0, leaf, false, task.visitedPositions);
						}
					}
				}
			}
		}
	}

	//Handling item entities capture
	@SubscribeEvent
	public static void onItemJoinWorld(EntityJoinLevelEvent event) {
		// While capturing on this thread, the stack is copied into the buffer, and the entity is
		// discarded and its join cancelled so it never appears in the world; empty stacks are not
		// recorded but are still removed.
		if (!event.getLevel().isClientSide() && event.getEntity() instanceof ItemEntity && IS_CAPTURING.get()) {
			ItemEntity itemEntity = (ItemEntity) event.getEntity();
			ItemStack stack = itemEntity.getItem();
			if (!stack.isEmpty()) {
				CAPTURED_DROPS.get().add(stack.copy());
			}
			itemEntity.discard();
			event.setCanceled(true);
		}
	}

	/**
	 * Client-side calls are ignored; until stopItemCapture runs on this thread, every item entity
	 * joining a server level is captured.
	 */
	public static void enableItemCapture(Level level) {
		if (!level.isClientSide()) IS_CAPTURING.set(true);
	}

	public static void stopItemCapture(Level level) {
		if (!level.isClientSide()) IS_CAPTURING.set(false);
	}

	/**
	 * Returns a snapshot and empties this thread's buffer, so a second call right after returns an
	 * empty list.
	 */
	public static List<ItemStack> getCapturedDrops() {
		List<ItemStack> captured = new ArrayList<>(CAPTURED_DROPS.get());
		CAPTURED_DROPS.get().clear();
		return captured;
	}

	/**
	 * Only true when all four armor slots hold InfinityArmorItem; any empty slot or other item
	 * gives false.
	 */
	public static boolean isInfinite(LivingEntity entity) {
		for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
			ItemStack stack = entity.getItemBySlot(slot);
			if (stack.isEmpty() || !(stack.getItem() instanceof InfinityArmorItem)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * An empty slot gives false without calling the predicate.
	 */
	public static boolean isLivingWearing(LivingEntity entity, EquipmentSlot slot, Predicate<Item> predicate) {
		ItemStack stack = entity.getItemBySlot(slot);
		return !stack.isEmpty() && predicate.test(stack.getItem());
	}

	/**
	 * Checks the direct entity, the projectile itself, not its shooter.
	 */
	private static boolean isHeavenArrow(DamageSource src) {
		Entity projectile = src.getDirectEntity();
		return projectile instanceof HeavenArrowEntity || projectile instanceof HeavenSubArrowEntity;
	}

	/**
	 * By operator precedence this is true when a living attacker holds the infinity sword and the
	 * damage is a player or mob attack, or when the target is not a player and the damage bypasses
	 * invulnerability or comes from a creative player. Example: a creative player hitting an
	 * armored mob returns true, but hitting an armored player returns false unless they hold the
	 * sword.
	 */
	private static boolean isInfinitySwordOrBypass(Entity attacker, LivingEntity target, DamageSource src) {
		return attacker instanceof LivingEntity && ((LivingEntity) attacker).getMainHandItem().getItem() == ModTypes.infinity_sword.get() && (src.is(DamageTypes.PLAYER_ATTACK) || src.is(DamageTypes.MOB_ATTACK)) || !(target instanceof Player) && (src.is(DamageTypeTags.BYPASSES_INVULNERABILITY) || attacker instanceof Player && ((Player) attacker).isCreative());
	}

	@SubscribeEvent

	public static void update(final EntityTickEvent.Pre event) {
		// Runs every tick for every living entity on both sides.
		if (!(event.getEntity() instanceof LivingEntity ent))
			return;

		final String key = ent.getStringUUID() + '|' + ent.level().isClientSide();
		boolean hasChest = isLivingWearing(ent, EquipmentSlot.CHEST, (item) -> item instanceof InfinityArmorItem);

		if (isLivingWearing(ent, EquipmentSlot.HEAD, (item) -> item instanceof InfinityArmorItem)) {
			// Helmet refills air to 300 every tick.
			ent.setAirSupply(300);

			// Players with the helmet also get eat(20, 20) every tick.
			if (ent instanceof Player) {
				((Player) ent).getFoodData().eat(20, 20);

				// With VISION on, night vision (301 ticks, renewed every tick) is given always on a
				// dedicated server (no client config, no key) or when VISION_KEYBIND is off, else only
				// while the key has turned isVision on.
				if (Config.VISION.get() && (FMLEnvironment.dist == Dist.DEDICATED_SERVER || !Config.VISION_KEYBIND.get() || isVision))
					ent.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 301, 0, false, false));
			}
		}

		// Harmful effects are gathered first and removed afterwards so the active effect
		// collection is not changed while it is iterated.
		if (hasChest) {
			List<Holder<MobEffect>> bad = new ArrayList<>();

			for (final MobEffectInstance potion : ent.getActiveEffects())
				if (potion.getEffect().value().getCategory() == MobEffectCategory.HARMFUL)
					bad.add(potion.getEffect());

			if (bad.size() > 0)
				for (final Holder<MobEffect> effect : bad)
					ent.removeEffect(effect);
		}

		if (ent instanceof Player player) {
			Info info = entitiesWithFlight.computeIfAbsent(key, uuid -> new Info());
			boolean creativeOrSpectator = player.isCreative() || player.isSpectator();

			// While flight is due: the first tick grants it; after leaving creative or spectator
			// the previous tick's flying value is restored so the mode change doesn't drop the
			// player; and if other code cleared mayfly after last tick allowed it, it is put back.
			if (creativeOrSpectator || hasChest) {
				if (!info.granted) {
					if (!player.getAbilities().mayfly) {
						updateFly(player, true);
					}
					info.granted = true;
				} else if (info.wasCreative && !creativeOrSpectator) {
					updateFly(player, true, info.flying);
				} else if (info.allowed && !player.getAbilities().mayfly) {
					updateFly(player, true, info.flying);
				}

				// Snapshots taken after any change here, for comparison on the next tick.
				info.wasCreative = creativeOrSpectator;
				info.flying = player.getAbilities().flying;
				info.allowed = player.getAbilities().mayfly;
			} else {
				// Flight is revoked only on the tick the grant ends, and only while info.granted
				// shows it was granted here.
				if (info.granted) {
					if (player.getAbilities().mayfly) {
						updateFly(player, false);
					}
					info.granted = false;
				}

				// Outside creative, so the next entry into the grant branch doesn't take the
				// leaving-creative path.
				info.wasCreative = false;
				info.flying = player.getAbilities().flying;
				info.allowed = player.getAbilities().mayfly;
			}
		}

		// Leggings put out fire every tick.
		if (isLivingWearing(ent, EquipmentSlot.LEGS, (item) -> item instanceof InfinityArmorItem) && ent.isOnFire()) {
			ent.clearFire();
		}

		if (isLivingWearing(ent, EquipmentSlot.FEET, (item) -> item instanceof InfinityArmorItem)) {
			if (Config.FAST.get()) {
				final boolean fly = ent instanceof Player && ((Player) ent).getAbilities().flying;
				// Base push 0.15, times 1.1 when flying, times 0.1 when sneaking; e.g. sneaking on
				// the ground gives 0.015 and flying 0.165.
				final float speed = 0.15F * (fly ? 1.1F : 1F) * (ent.isShiftKeyDown() ? 0.1F : 1F);

				// Only on the ground, flying, in water or swimming, so mid-jump motion gets no
				// extra push.
				if (ent.onGround() || fly || ent.isInWater() || ent.isSwimming()) {
					// zza and xxa are the forward and strafe inputs; backward gets 0.3 of the
					// speed, and strafing half the speed in the input's direction.
					if (ent.zza > 0) {
						ent.moveRelative(speed, new Vec3(0, 0, 1));
					} else if (ent.zza < 0) {
						ent.moveRelative(-speed * 0.3F, new Vec3(0, 0, 1));
					}

					if (ent.xxa != 0) {
						ent.moveRelative(speed * 0.5F * Math.signum(ent.xxa), new Vec3(1, 0, 0));
					}
				}
			}

			handleBootsState(ent);
			entitiesWithBoots.add(key);
		} else {
			// Resets step height to 0.6 only if the key was recorded, then drops the key.
			handleBootsState(ent);
			entitiesWithBoots.remove(key);
		}
	}

	/**
	 * Drops the flight record and, if the boots key was present, removes it and reruns
	 * handleBootsState, which re-adds the key and step height when boots are still worn.
	 */
	private static void strip(final LivingEntity ent) {
		final String key = ent.getStringUUID() + '|' + ent.level().isClientSide();

		if (ent instanceof Player)
			entitiesWithFlight.remove(key);

		if (entitiesWithBoots.remove(key)) {
			handleBootsState(ent);
		}
	}

	/**
	 * Boots set step height to 1.0625 and record the key; without boots the height goes back to
	 * 0.6 only for recorded keys, so entities never given boots keep their own value.
	 */
	private static void handleBootsState(LivingEntity ent) {
		final String key = ent.getStringUUID() + '|' + ent.level().isClientSide();

		if (isLivingWearing(ent, EquipmentSlot.FEET, (item) -> item instanceof InfinityArmorItem)) {
			ent.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.0625D);

			if (!entitiesWithBoots.contains(key))
				entitiesWithBoots.add(key);
		} else {
			if (entitiesWithBoots.contains(key)) {
				ent.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(0.6D);
				entitiesWithBoots.remove(key);
			}
		}
	}

	@SubscribeEvent
	public static void playerRespawn(final PlayerEvent.PlayerRespawnEvent event) {
		strip(event.getEntity());
	}

	@SubscribeEvent
	public static void playerLogOut(final PlayerEvent.PlayerLoggedOutEvent event) {
		strip(event.getEntity());
		// Removes the flight record under the key of the player's current side.
		entitiesWithFlight.remove(event.getEntity().getStringUUID() + '|' + event.getEntity().level().isClientSide());
	}

	@SubscribeEvent
	public static void playerLogIn(final PlayerEvent.PlayerLoggedInEvent event) {
		strip(event.getEntity());
	}

	/**
	 * Reads the flight record before strip removes it, then restores the record and abilities if
	 * the player could fly or was flying, so flight carries over to the new dimension.
	 */
	@SubscribeEvent
	public static void playerDimensionChange(final PlayerEvent.PlayerChangedDimensionEvent event) {
		Player player = event.getEntity();
		String key = player.getStringUUID() + '|' + player.level().isClientSide();
		Info flightInfo = entitiesWithFlight.get(key);

		strip(player);

		if (flightInfo != null && (flightInfo.allowed || flightInfo.flying)) {
			entitiesWithFlight.put(key, flightInfo);
			updateFly(player, flightInfo.allowed, flightInfo.flying);
		}
	}

	/**
	 * Boots make the fall count as 4 blocks shorter.
	 */
	@SubscribeEvent
	public static void fall(final LivingFallEvent event) {
		if (isLivingWearing(event.getEntity(), EquipmentSlot.FEET, (item) -> item instanceof InfinityArmorItem)) {
			event.setDistance(event.getDistance() - 4F);
		}
	}

	/**
	 * Boots add 0.4 to upward velocity on each jump.
	 */
	@SubscribeEvent
	public static void jump(final LivingEvent.LivingJumpEvent event) {
		final LivingEntity ent = event.getEntity();

		if (isLivingWearing(ent, EquipmentSlot.FEET, (item) -> item instanceof InfinityArmorItem)) {
			ent.setDeltaMovement(ent.getDeltaMovement().add(0D, 0.4F, 0D));
		}
	}

	/**
	 * Cancels incoming damage to a full-set wearer unless it comes from an InfinityDamageSource, a
	 * heaven arrow, or a case isInfinitySwordOrBypass accepts; hurt and death check the same
	 * exceptions.
	 */
	@SubscribeEvent
	public static void attack(final LivingIncomingDamageEvent event) {
		final DamageSource src = event.getSource();
		final LivingEntity target = event.getEntity();

		if (target == null || src == null)
			return;

		if (AvaritiaEventHandler.isInfinite(target) && !(src instanceof InfinityDamageSource) && !AvaritiaEventHandler.isHeavenArrow(src) && !AvaritiaEventHandler.isInfinitySwordOrBypass(src.getEntity(), target, src)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void hurt(final LivingDamageEvent.Pre event) {
		final DamageSource src = event.getSource();
		final LivingEntity target = event.getEntity();

		if (target == null || src == null)
			return;

		Entity attacker = event.getSource().getEntity();

		// Melee hits with the fire sword set skeleton-type targets on fire for 8 seconds.
		if (target instanceof AbstractSkeleton && attacker instanceof LivingEntity && target != attacker && (src.is(DamageTypes.PLAYER_ATTACK) || src.is(DamageTypes.MOB_ATTACK)) && ((LivingEntity) attacker).getMainHandItem().getItem() == ModTypes.fire_sword.get()) {
			target.igniteForSeconds(8f);
		}

		// Damage that got past attack to a protected wearer is still zeroed here.
		if (AvaritiaEventHandler.isInfinite(target) && !(src instanceof InfinityDamageSource) && !AvaritiaEventHandler.isHeavenArrow(src) && !AvaritiaEventHandler.isInfinitySwordOrBypass(attacker, target, src)) {
			event.setNewDamage(0F);
		} else {
			if (attacker instanceof LivingEntity) {
				boolean isPlayer = target instanceof Player;

				// A heaven arrow on a full set deals no event damage; the hit is logged in the
				// combat tracker at the target's current health, and non-players lose 0.34 of max
				// health directly, e.g. 20 max health takes 20 down to 13.2.
				if (AvaritiaEventHandler.isHeavenArrow(src) && AvaritiaEventHandler.isInfinite(target)) {
					event.setNewDamage(0F);
					target.getCombatTracker().recordDamage(src, target.getHealth());

					if (!isPlayer) {
						target.setHealth((float) (target.getHealth() - 0.34D * target.getMaxHealth()));
					}
				} else if (src instanceof InfinityDamageSource) {
					// Targets without the full set take twice their current health. Players with
					// it take SWORD_DAMAGE_INF; other targets take 0.34 times SWORD_DAMAGE_INF/2
					// times max health. With a setting of 4 that is 0.68 of max health, with 1 it
					// is 0.17.
					event.setNewDamage(AvaritiaEventHandler.isInfinite(target) ? (isPlayer ? Config.SWORD_DAMAGE_INF.get() : 0.34f * (Config.SWORD_DAMAGE_INF.get() / 2f) * target.getMaxHealth()) : target.getHealth() * 2f);
				}
			}
		}
	}

	/**
	 * A full-set player killed by damage outside the exceptions has the death cancelled and is
	 * healed to max health; strip runs in both cases.
	 */
	@SubscribeEvent
	public static void death(final LivingDeathEvent event) {
		final DamageSource src = event.getSource();
		final LivingEntity target = event.getEntity();

		if (target instanceof Player && AvaritiaEventHandler.isInfinite(target) && !(src instanceof InfinityDamageSource) && !AvaritiaEventHandler.isHeavenArrow(src) && !AvaritiaEventHandler.isInfinitySwordOrBypass(src.getEntity(), target, src)) {
			event.setCanceled(true);
			target.setHealth(target.getMaxHealth());
		}

		AvaritiaEventHandler.strip(target);
	}

	/**
	 * With the infinity pickaxe or shovel, speed is multiplied by five in the air, which cancels
	 * the vanilla airborne slowdown.
	 */
	@SubscribeEvent
	public static void digging(final PlayerEvent.BreakSpeed event) {
		if (!event.getEntity().getMainHandItem().isEmpty()) {
			ItemStack held = event.getEntity().getMainHandItem();

			if (held.getItem() == ModTypes.infinity_pickaxe.get() || held.getItem() == ModTypes.infinity_shovel.get()) {
				if (!event.getEntity().onGround()) {
					event.setNewSpeed(event.getNewSpeed() * 5F);
				}

				// In water and without aqua affinity, speed is multiplied by five again, which
				// cancels the underwater slowdown.
				if (event.getEntity().isInWater() && EnchantmentHelper.getEnchantmentLevel(event.getEntity().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.AQUA_AFFINITY), event.getEntity()) <= 0) {
					event.setNewSpeed(event.getNewSpeed() * 5F);
				}

				// Hammer or destroyer mode halves the result; e.g. airborne and underwater gives
				// 25 times, then 12.5 times in hammer mode.
				CustomData customData = held.get(DataComponents.CUSTOM_DATA);
				if (customData != null && (customData.copyTag().getBoolean("hammer") || customData.copyTag().getBoolean("destroyer"))) {
					event.setNewSpeed(event.getNewSpeed() * 0.5F);
				}
			}
		}
	}

	/**
	 * Blocks broken in hammer mode give no experience.
	 */
	@SubscribeEvent
	public static void hammerDrops(final BlockDropsEvent event) {
		ItemStack tool = event.getTool();
		CustomData customData = tool.get(DataComponents.CUSTOM_DATA);
		if (customData != null && customData.copyTag().getBoolean("hammer"))
			event.setDroppedExperience(0);
	}

	@SubscribeEvent
	public static void leftClick(final PlayerInteractEvent.LeftClickBlock event) {
		ItemStack held = event.getItemStack();
		Level level = event.getLevel();
		BlockPos pos = event.getPos();
		Player player = event.getEntity();

		// Only server-side, non-creative left clicks on a block face with the infinity pickaxe go
		// on.
		if ((event.getFace() == null) || level.isClientSide() || held.isEmpty() || player.isCreative() || held.getItem() != ModTypes.infinity_pickaxe.get())
			return;

		BlockState state = level.getBlockState(pos);
		// The break is passed to ToolHelper.executeBreakBedrock as a callback.
		ToolHelper.executeBreakBedrock(state, level, pos, () -> {
			CustomData customData = held.get(DataComponents.CUSTOM_DATA);
			boolean hammerMode = (customData != null) && customData.copyTag().getBoolean("hammer");
			// With BREAK_BEDROCK at 1 the callback does nothing unless hammer mode is on.
			if (Config.BREAK_BEDROCK.get() == 1 && !hammerMode) return;
			if (hammerMode) {
				Tier.mineBlock(held, level, state, pos, player);
			} else {
				// Outside hammer mode, the block's own item drops once, unless it has none, and
				// the block is removed.
				Item dropItem = state.getBlock().asItem();
				if (dropItem != Items.AIR) {
					Block.popResource(level, pos, dropItem.getDefaultInstance());
				}
				level.removeBlock(pos, false);
				level.levelEvent(2001, pos, Block.getId(state));
			}
		});
	}

	/**
	 * Killing a skeleton-type mob in melee with the fire sword adds a wither skeleton skull at its
	 * position, unless the drops already hold one; projectile kills are excluded.
	 */
	@SubscribeEvent
	public static void drops(final LivingDropsEvent event) {
		Entity attacker = event.getSource().getEntity();
		LivingEntity target = event.getEntity();

		if (target instanceof AbstractSkeleton && attacker instanceof LivingEntity) {
			ItemStack hand = ((LivingEntity) attacker).getMainHandItem();

			if (!hand.isEmpty() && hand.getItem() == ModTypes.fire_sword.get() && !event.getSource().is(DamageTypeTags.IS_PROJECTILE) && !event.getDrops().stream().anyMatch((drop) -> drop.getItem().getItem() == Items.WITHER_SKELETON_SKULL)) {
				event.getDrops().add(new ItemEntity(target.level(), target.getX(), target.getY(), target.getZ(), new ItemStack(Items.WITHER_SKELETON_SKULL)));
			}
		}
	}

	/**
	 * Before a cluster is picked up, ResourceItem.merge is called with the picked stack and each
	 * cluster in the main inventory and offhand.
	 */
	@SubscribeEvent
	public static void pick(ItemEntityPickupEvent.Pre event) {
		ItemStack stack = event.getItemEntity().getItem();
		Inventory inv = event.getPlayer().getInventory();

		if (stack.getItem() == ModTypes.cluster.get() && !stack.isEmpty()) {
			for (NonNullList<ItemStack> items : ImmutableList.of(inv.items, inv.offhand)) {
				for (ItemStack other : items) {
					if (other.getItem() == ModTypes.cluster.get()) {
						ResourceItem.merge(stack, other);
					}
				}
			}
		}
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void menuPre(final ScreenEvent.Render.Pre event) {
		// Stays true only while a screen is being rendered; menuPost sets it back.
		AvaritiaClient.inScreen = true;
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void menuPost(final ScreenEvent.Render.Post event) {
		AvaritiaClient.inScreen = false;
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void key(final InputEvent.Key event) {
		// action 1 is a key press
		if (Minecraft.getInstance().screen == null && vision != null && event.getKey() == vision.getKey().getValue() && event.getAction() == 1) {
			// Toggles on each press, so one press turns vision on and the next turns it off.
			isVision = !isVision;
		}
	}

	/**
	 * Stays null until assigned elsewhere; key checks for that before use.
	 */
	@OnlyIn(Dist.CLIENT)
	public static KeyMapping vision;
	/**
	 * Read by update for the helmet's night vision when VISION_KEYBIND is on.
	 */
	public static boolean isVision = false;
	/**
	 * Each add at index 1 puts a line just under the item name, pushing earlier additions down.
	 */
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void tooltip(final ItemTooltipEvent event) {
		Item item = event.getItemStack().getItem();
		List<Component> lines = event.getToolTip();
		// Any exception is swallowed, leaving the tooltip with whatever edits were already made.
		try {
			for (int x = 0; x < lines.size(); ++x) {
				// Replaces the infinity sword's attack damage line with a rainbow infinity value.
				if (item == ModTypes.infinity_sword.get() && lines.get(x).getString().contains(I18n.get("attribute.name.generic.attack_damage"))) {
					lines.set(x, Component.nullToEmpty(ChatFormatting.DARK_GREEN + "+" + Tier.rainbow(I18n.get("enchantment.minecraft.infinity")) + ' ' + ChatFormatting.DARK_GREEN + I18n.get("attribute.name.generic.attack_damage")));
				}
			}

			if (item == ModTypes.fire_sword.get())
				lines.add(1, Component.translatable("tooltip.skullfire_sword.desc").withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));

			if (item == ModTypes.infinity_boots.get()) {
				lines.add(1, Component.nullToEmpty(ChatFormatting.BLUE + "+" + ChatFormatting.ITALIC + Tier.sanic("SANIC") + ChatFormatting.RESET + ChatFormatting.BLUE + "% " + I18n.get("effect.minecraft.speed")));
				// Added after the speed line, so the blank line ends up above it.
				lines.add(1, Component.nullToEmpty(""));
			}

			if (item == ModTypes.singularity.get()) {
				if (SingularityRegistry.sing("clay", event.getItemStack())) {
					lines.add(1, Component.nullToEmpty(Tier.rainbow(I18n.get("tooltip.singularity.clay.desc")) + "!!!!"));
				}
			}

			if (item == ModTypes.soar_.get() || item == ModTypes.soar_float_.get())
				lines.add(1, Component.translatable("tooltip.soar_flower.desc").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
			if (item == ModTypes.asgard_.get() || item == ModTypes.asgard_float_.get())
				lines.add(1, Component.translatable("tooltip.asgard_flower.desc").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
		} catch (Throwable ex) {

		}
	}
}
