/*
 * Gives the mod's armour, tools and items their effects through static Forge event handlers. A
 * per-tick handler records, in string-keyed sets, which living entities wore each armour piece on
 * the previous tick. An effect therefore starts one tick after a piece is put on, and strip clears
 * the records on death, respawn, login, logout and dimension change. Damage, attack and death
 * handlers cancel or rewrite hits on entities in full armour and apply the special sword's hits,
 * while block-break handlers multiply and split ore drops through static flags shared with
 * BlockBreakEvents. Client-only handlers toggle vision with a key, flag screen rendering and
 * rewrite tooltips.
 */
package lanveria.avaritia.handler;

import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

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
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.item.ItemEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

import lanveria.avaritia.Config;
import lanveria.avaritia.client.AvaritiaClient;
import lanveria.avaritia.entity.ImmortalItemEntity;
import lanveria.avaritia.init.InfinityDamageSource;
import lanveria.avaritia.init.ModTypes;
import lanveria.avaritia.init.ToolHelper;
import lanveria.avaritia.item.InfinityArmorItem;
import lanveria.avaritia.item.ResourceItem;
import lanveria.avaritia.item.Tier;

/**
 * Every handler and field is static, so the class annotation registers the handlers without an
 * instance. The tracking keys include the level's f_46443_ flag, so entries made under its two
 * values stay apart.
 */
@Mod.EventBusSubscriber
public class AdvancedHandler {

  /**
   * Per-dimension queues of pending block-break tasks, read by tickEnd at the end of each server
   * level tick.
   */
  static Map<DimensionType, List<BlockBreakEvents>> crawlerTasks = new HashMap<>();

  /**
   * Holds keys, each the entity's m_5446_() text, a colon and the level's f_46443_ flag, for
   * living entities already seen wearing the armour helmet. Helmet effects run only for keys
   * present here, which gives the one-tick delay after equipping.
   */
  static Set<String> entitiesWithHelmets = ConcurrentHashMap.newKeySet();

  /**
   * Holds keys for entities already seen wearing the armour leggings. Built and cleared like the
   * helmet set.
   */
  static Set<String> entitiesWithLeggings = ConcurrentHashMap.newKeySet();

  /**
   * Holds keys for entities already seen wearing the armour boots. Membership also drives the fall
   * and jump handlers.
   */
  static Set<String> entitiesWithBoots = ConcurrentHashMap.newKeySet();

  /**
   * Holds per-player flight memory, keyed like the armour sets and created on a player's first
   * tick. strip removes entries, so the next tick starts again from a fresh Info.
   */
  static Map<String, Info> entitiesWithFlight = new ConcurrentHashMap<>();

  /**
   * Keeps the current f_35935_ value only while flight stays allowed. Passing mayFly false also
   * forces f_35935_ to false.
   */
  static void updateFly(Player player, boolean mayFly) {
    updateFly(player, mayFly, mayFly && player.m_150110_().f_35935_);
  }

  /**
   * Writes both fields on m_150110_() before calling m_6885_() on a ServerPlayer, so that call
   * sees the final pair of values.
   */
  static void updateFly(Player player, boolean mayFly, boolean flying) {
    player.m_150110_().f_35936_ = mayFly;
    player.m_150110_().f_35935_ = flying;
    if (player instanceof ServerPlayer) {
      ((ServerPlayer) player).m_6885_();
    }
  }

  /**
   * Returns true only when every slot of type ARMOR holds a non-empty InfinityArmorItem; the first
   * empty or different slot returns false. Hand slots are skipped.
   */
  public static boolean isInfinite(LivingEntity entity) {
    for (EquipmentSlot equipmentSlotType : EquipmentSlot.values()) {
      if (equipmentSlotType.m_20743_() == EquipmentSlot.Type.ARMOR) {
        ItemStack s = entity.m_6844_(equipmentSlotType);
        if (s.m_41619_() || !(s.m_41720_() instanceof InfinityArmorItem)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Works for any LivingEntity, not only players. An empty stack returns false without calling the
   * predicate.
   */
  public static boolean isPlayerWearing(LivingEntity entity, EquipmentSlot slot, Predicate<Item> predicate) {
    ItemStack stack = entity.m_6844_(slot);
    return !stack.m_41619_() && predicate.test(stack.m_41720_());
  }

  /**
   * Builds the same key as abilities and drops it from all four collections. The next armoured
   * tick only re-adds keys, and a fresh Info has item false. The boots step-height reset also does
   * not run after a strip, because the key is no longer in the set.
   */
  static void strip(LivingEntity entity) {
    String id = entity.m_5446_() + ":" + entity.m_9236_().f_46443_;
    entitiesWithHelmets.remove(id);
    entitiesWithFlight.remove(id);
    entitiesWithLeggings.remove(id);
    entitiesWithBoots.remove(id);
  }

  @SubscribeEvent
  public static void abilities(LivingEvent.LivingTickEvent e) {
    if (e.getEntity() instanceof LivingEntity) {

      LivingEntity living = e.getEntity();

      // A key looks like the m_5446_() text, then ":true" or ":false" depending on the level's
      // f_46443_ flag.
      String id = living.m_5446_() + ":" + living.m_9236_().f_46443_;

      // The first tick with the helmet only records the key, and its effects start on the
      // following tick.
      if (isPlayerWearing(living, EquipmentSlot.HEAD, s -> s instanceof InfinityArmorItem)) {

        if (entitiesWithHelmets.contains(id)) {

          // Applied every tick while the helmet is worn, so the value is held at 300.
          living.m_20301_(300);
          if (living instanceof Player player) {
            // With VISION_KEYBIND off, night vision is always applied; with it on, isVision, toggled by
            // the key handler, controls it. The 301-tick length is always renewed before it runs
            // out.
            if (Config.VISION.get()) {
              if (!Config.VISION_KEYBIND.get()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 301, 0, false, false));
              } else {
                if (isVision) {
                  player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 301, 0, false, false));
                }
              }
            }
            // Called with 20 and 20.0F on every tick that a player wears the helmet.
            player.m_36324_().m_38707_(20, 20.0F);
          }
        } else {
          entitiesWithHelmets.add(id);
        }
      } else {
        // Forgetting the key means that re-equipping goes through the one-tick registration again.
        entitiesWithHelmets.remove(id);
      }

      // The chestplate clears every non-beneficial effect
      if (isPlayerWearing(living, EquipmentSlot.CHEST, s -> s instanceof InfinityArmorItem)) {
        // The effect collection is copied first, because m_21195_ changes the entity's own
        // collection while the loop runs over the copy.
        for (MobEffectInstance effect : Collections2.filter(Lists.newArrayList(living.m_21220_()), p -> !p.m_19544_().m_19486_())) {
          living.m_21195_(effect.m_19544_());
        }
      }

      if (living instanceof Player player) {
        // Info holds the previous tick's state: item means this handler granted flight, mode means
        // the player was in creative or m_5833_, and flying and allowed hold the two flags as read
        // at the end of that tick.
        Info info = entitiesWithFlight.computeIfAbsent(id, k -> new Info());
        boolean creative = player.m_7500_() || player.m_5833_();
        if (creative || isPlayerWearing(living, EquipmentSlot.CHEST, s -> s instanceof InfinityArmorItem)) {
          // On the first tick with the chestplate or in creative, flight is granted only if it is
          // not already allowed, and the current flying value is kept.
          if (!info.item) {
            if (!player.m_150110_().f_35936_) {
              updateFly(player, true);
            }
            info.item = true;
          } else if (info.mode && !creative) {
            updateFly(player, true, info.flying);
          } else {
            // If flight was allowed last tick but f_35936_ has since been cleared, it is turned
            // back on with the last flying state.
            if (info.allowed && !player.m_150110_().f_35936_) {
              updateFly(player, true, info.flying);
            }
          }
          // These snapshots are taken after any change above, so the next tick compares against
          // this tick's final flags.
          info.mode = creative;
          info.flying = player.m_150110_().f_35935_;
          info.allowed = player.m_150110_().f_35936_;
        } else {
          // Flight is revoked once, on the first tick without the chestplate, and only if this
          // handler had set item. Later ticks leave the flags alone because item is then false.
          if (info.item) {
            if (player.m_150110_().f_35936_) {
              updateFly(player, false);
            }
            info.item = false;
          }
          info.mode = false;
          info.flying = player.m_150110_().f_35935_;
          info.allowed = player.m_150110_().f_35936_;
        }
      }

      if (isPlayerWearing(living, EquipmentSlot.LEGS, s -> s instanceof InfinityArmorItem)) {

        // Uses the same one-tick registration as the helmet, and the m_6060_() check runs only
        // from the second armoured tick onward.
        if (entitiesWithLeggings.contains(id)) {
          if (living.m_6060_()) {
            living.m_20095_();
            living.m_5825_();
          }
        } else {
          entitiesWithLeggings.add(id);
        }
      } else {
        entitiesWithLeggings.remove(id);
      }

      if (isPlayerWearing(living, EquipmentSlot.FEET, s -> s instanceof InfinityArmorItem)) {

        if (entitiesWithBoots.contains(id)) {
          // Step height is raised to 1.0625 so a full block can be stepped up. Taking the boots
          // off resets it to 0.6 once, on the first tick without them.
          living.m_274367_(1.0625f);
          if (Config.FAST.get()) {
            // Only players can count as flying; for any other entity this is always false.
            boolean flying = (living instanceof Player) && ((Player) living).m_150110_().f_35935_;
            // The boost applies only when m_20096_() or m_6069_() is true or the player is flying,
            // so an entity that is simply falling gets nothing.
            if (living.m_20096_() || flying || living.m_6069_()) {
              // Example values for speed: 0.15 by default, 0.165 when flying, 0.03 with m_6144_()
              // true, and 0.15*1.1*0.2 = 0.033 with both.
              float speed = 0.15f * (flying ? 1.1f : 1) * (living.m_6144_() ? 0.2f : 1f);
              if (living.f_20902_ > 0f) {
                // Positive f_20902_ passes the full speed to m_19920_ along (0,0,1). Negative
                // values get only 30% of it, in the opposite direction, for example -0.045.
                living.m_19920_(speed, new Vec3(0, 0, 1));
              } else if (living.f_20902_ < 0f) {
                living.m_19920_(-speed * 0.3f, new Vec3(0, 0, 1));
              }
              if (living.f_20900_ != 0f) {
                // Sideways input gets half the speed, with its sign taken from f_20900_: for
                // example +0.075 or -0.075 at the default speed.
                living.m_19920_(speed * 0.5f * Math.signum(living.f_20900_), new Vec3(1, 0, 0));
              }
            }
          }
        } else {
          entitiesWithBoots.add(id);
        }
      } else {
        if (entitiesWithBoots.contains(id)) {
          // Resets only entities that were in the set, so an entity that never wore the boots
          // keeps whatever value it had.
          living.m_274367_(0.6f);
        }
        entitiesWithBoots.remove(id);
      }
    }
  }

  @SubscribeEvent
  public static void dimensionChange(PlayerEvent.PlayerChangedDimensionEvent e) {
    strip(e.getEntity());
    Info info = entitiesWithFlight.get(e.getEntity().m_36316_().getName() + ":" + e.getEntity().m_9236_().f_46443_);
    if (info != null) {
      if (info.allowed || info.flying) {
        updateFly(e.getEntity(), info.allowed, info.flying);
      }
    }
  }

  @SubscribeEvent
  public static void respawn(PlayerEvent.PlayerRespawnEvent e) {
    strip(e.getEntity());
  }

  @SubscribeEvent
  public static void loggedOut(PlayerEvent.PlayerLoggedOutEvent e) {
    strip(e.getEntity());
    entitiesWithFlight.remove(e.getEntity().m_36316_().getName() + ":" + e.getEntity().m_9236_().f_46443_);
  }

  @SubscribeEvent
  public static void loggedIn(PlayerEvent.PlayerLoggedInEvent e) {
    strip(e.getEntity());
  }

  @SubscribeEvent
  public static void construct(EntityEvent.EntityConstructing e) {
    if (e.getEntity() instanceof LivingEntity) {
    }
  }

  @SubscribeEvent
  public static void entityDeath(LivingDeathEvent e) {
    strip(e.getEntity());
  }

  @SubscribeEvent
  public static void digging(PlayerEvent.BreakSpeed event) {
    if (!event.getEntity().m_21205_().m_41619_()) {
      ItemStack stack = event.getEntity().m_21205_();
      if (stack.m_41720_() == ModTypes.infinity_pickaxe.get() || stack.m_41720_() == ModTypes.infinity_shovel.get()) {
        // Cancels the vanilla slowdowns: each applies x5, the first when airborne and the second
        // when in water without aqua affinity.
        if (!event.getEntity().m_20096_())
          event.setNewSpeed(event.getNewSpeed() * 5f);
        if (event.getEntity().m_20069_() && !EnchantmentHelper.m_44934_(event.getEntity())) {
          event.setNewSpeed(event.getNewSpeed() * 5f);
        }
        // Example: a base speed of 10 while airborne and underwater becomes 10*5*5 = 250, and the
        // hammer or destroyer flag then halves it to 125.
        if (stack.m_41784_().m_128471_("hammer") || stack.m_41784_().m_128471_("destroyer")) {
          event.setNewSpeed(event.getNewSpeed() * 0.5f);
        }
      }
    }
  }

  @SubscribeEvent
  public static void tickEnd(TickEvent.LevelTickEvent e) {
    if (e.phase == TickEvent.Phase.END && !e.level.f_46443_) {
      DimensionType dim = e.level.m_6042_();
      if (AdvancedHandler.crawlerTasks.containsKey(dim)) {
        List<BlockBreakEvents> tasks = AdvancedHandler.crawlerTasks.get(dim);
        // The list is copied before it is emptied, so tasks queued while ticking run next tick.
        List<BlockBreakEvents> pending = new ArrayList<>(tasks);
        tasks.clear();
        for (BlockBreakEvents task : pending) {
          // Null entries in a queue are skipped instead of being ticked.
          if (task != null) {
            task.tick();
          }
        }
      }
    }
  }

  @SubscribeEvent
  public static void leftClick(PlayerInteractEvent.LeftClickBlock event) {
    ItemStack item = event.getItemStack();
    Level world = event.getLevel();
    BlockPos pos = event.getPos();
    BlockState state = world.m_8055_(pos);
    Player player = event.getEntity();
    if ((boolean) Config.BREAK_BEDROCK.get()) {
      if (event.getFace() != null) {
        if (!event.getLevel().f_46443_) {
          if (!item.m_41619_()) {
            if (!player.m_7500_()) {
              // Blocks whose m_60800_ value is above -1 return here, so only blocks reporting -1
              // or lower go on.
              if (state.m_60800_(world, pos) > -1) return;
              if (item.m_41720_() == ModTypes.infinity_pickaxe.get()) {
                if (state.m_284242_(world, event.getPos()) == MapColor.f_283947_ || state.m_284242_(world, event.getPos()) == MapColor.f_283906_) {
                  if (item.m_41783_() != null && item.m_41783_().m_128471_("hammer")) {
                    // Hands the player's current main-hand stack to onBlockStartBreak, not
                    // event.getItemStack(). This happens only for a pickaxe whose tag has "hammer"
                    // set and a block with one of the two map colours.
                    ModTypes.infinity_pickaxe.get().onBlockStartBreak(player.m_21205_(), pos, player);
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  @SubscribeEvent
  public static void drops(LivingDropsEvent event) {
    Entity killer = event.getSource().m_7639_();
    LivingEntity dead = event.getEntity();
    if (dead instanceof AbstractSkeleton && killer instanceof LivingEntity) {
      ItemStack held = ((LivingEntity) killer).m_21205_();
      if (!held.m_41619_()) {
        if (held.m_41720_() == ModTypes.fire_sword.get()) {
          if (!event.getDrops().stream().anyMatch(drop -> (drop.m_32055_().m_41720_() == Items.f_42679_))) {
            dead.m_19983_(new ItemStack(Items.f_42679_));
          }
        }
      }
    }
  }

  @SuppressWarnings("ConstantConditions")
  @SubscribeEvent
  public static void luck(BlockEvent.BreakEvent e) {
    BlockState state = e.getState();
    Player player = e.getPlayer();
    Level world = player.m_9236_();
    BlockPos pos = e.getPos();
    ItemStack stack = player.m_21205_();
    if (stack.m_41720_() == ModTypes.infinity_pickaxe.get()) {
      if (state.m_204336_(BlockTags.f_144282_)) {
        // The loot is rebuilt from the block state, with the held stack, the position from
        // Vec3.m_82512_(pos) and the state as parameters. The cast assumes the player's level is a
        // ServerLevel.
        for (ItemStack st : state.m_287290_(new LootParams.Builder((ServerLevel) world).m_287286_(LootContextParams.f_81463_, stack).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos)).m_287286_(LootContextParams.f_81461_, state))) {
          if (ToolHelper.isOre(st, pos, world)) {
            // Ore stacks are multiplied by four; for example 3 becomes 12 and 20 becomes 80, and
            // 80 takes the over-64 path below.
            st.m_41764_(st.m_41613_() * 4);
          }
          if (stack.m_41784_().m_128471_("hammer")) {
            if (player.m_7500_()) {
              // BlockBreakEvents.keepOnly and cancelNextDrop are static flags shared with
              // BlockBreakEvents; each branch sets or clears them before going on to the next stack.
              BlockBreakEvents.keepOnly = null;
              continue;
            }
            if (ToolHelper.isOre(st, pos, world)) {
              // Example: an 80-count stack goes to drop with del true and is spawned as 64 and 16.
              if (st.m_41613_() > 64) {
                AdvancedHandler.drop(world, pos, st, true);
                continue;
              } else {
                // Both flags are set before Block.m_49840_ is called, so the spawn happens with
                // cancelNextDrop on and keepOnly naming just this stack.
                BlockBreakEvents.cancelNextDrop = true;
                BlockBreakEvents.keepOnly = List.of(st);
                Block.m_49840_(world, pos, st);
              }
              continue;
            }
            // Non-ore stacks in hammer mode are not spawned here; keepOnly is only cleared.
            BlockBreakEvents.keepOnly = null;
            continue;
          }
          // Without the hammer flag, only ore stacks for non-creative players are spawned here,
          // and cancelNextDrop is set after each one.
          if (ToolHelper.isOre(st, pos, world) && !player.m_7500_()) {
            if (st.m_41613_() > 64) {
              AdvancedHandler.drop(world, pos, st, false);
            } else {
              Block.m_49840_(world, pos, st);
            }
            BlockBreakEvents.cancelNextDrop = true;
          }
        }
      }
    }
  }

  /**
   * Splits stack into pieces of at most 64 and spawns each with Block.m_49840_. Example: 150
   * becomes 64, 64 and 22, and stack is counted down to zero. An empty or zero-count stack
   * produces no pieces, so nothing is spawned.
   */
  static void drop(Level world, BlockPos pos, ItemStack stack, boolean del) {
    List<ItemStack> list = new ArrayList<>();
    while (stack.m_41613_() > 0) {
      int i = Math.min(stack.m_41613_(), 64);
      list.add(new ItemStack(stack.m_41720_(), i));
      stack.m_41764_(stack.m_41613_() - i);
    }
    for (ItemStack s : list) {
      // With del true, cancelNextDrop is set again before every piece is spawned, not just once.
      if (del) {
        BlockBreakEvents.cancelNextDrop = true;
      }
      BlockBreakEvents.keepOnly = ImmutableList.of(s, stack);
      Block.m_49840_(world, pos, s);
    }
  }

  @SubscribeEvent
  public static void pick(EntityItemPickupEvent event) {
    ItemStack stack = event.getItem().m_32055_();
    Inventory inv = event.getEntity().m_150109_();
    // The item comparison runs before the emptiness check, and an empty stack is skipped.
    if (stack.m_41720_() == ModTypes.cluster.get() && !stack.m_41619_()) {
      for (NonNullList<ItemStack> list : ImmutableList.of(inv.f_35974_, inv.f_35976_)) {
        for (ItemStack st : list) {
          if (st.m_41720_() == ModTypes.cluster.get()) {
            ResourceItem.merge(stack, st);
          }
        }
      }
    }
  }

  @SubscribeEvent
  public static void fall(LivingFallEvent event) {
    LivingEntity living = event.getEntity();
    String id = living.m_5446_() + ":" + living.m_9236_().f_46443_;
    if (entitiesWithBoots.contains(id)) {
      event.setDistance(event.getDistance() - 4.0f);
    }
  }

  @SubscribeEvent
  public static void jump(LivingEvent.LivingJumpEvent event) {
    LivingEntity living = event.getEntity();
    String id = living.m_5446_() + ":" + living.m_9236_().f_46443_;
    if (entitiesWithBoots.contains(id)) {
      living.m_20256_(living.m_20184_().m_82520_(0, 0.4f, 0));
    }
  }

  @SubscribeEvent
  public static void hurt(LivingHurtEvent event) {

    // Handles three cases in order: extra effects for sword and pickaxe hits, protection for
    // entities in full armour, and the infinity arrow and sword. A hit cancelled in one section
    // can still reach the next section's code.
    Entity attacker = event.getSource().m_7639_();
    LivingEntity attacked = event.getEntity();
    DamageSource source = event.getSource();

    if (attacked instanceof AbstractSkeleton && attacker instanceof LivingEntity
      && !((LivingEntity) attacker).m_21205_().m_41619_()
      && (((LivingEntity) attacker).m_21205_().m_41720_() == ModTypes.fire_sword.get())) {
      // A skeleton hit by a living attacker holding the fire sword gets m_20254_(8).
      attacked.m_20254_(8);
    }

    // Hammer-mode pickaxe hits of the three listed damage types throw the target, as long as it is
    // not the attacker itself.
    if (attacker instanceof LivingEntity && attacked instanceof LivingEntity
      && attacked != attacker
      && ((LivingEntity) attacker).m_21205_().m_41720_() == ModTypes.infinity_pickaxe.get()
      && ((LivingEntity) attacker).m_21205_().m_41784_().m_128471_("hammer")
      && (source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_) || source.m_276093_(DamageTypes.f_268511_))) {

      if (!(attacked instanceof AbstractGolem)) {
        attacked.m_6478_(MoverType.PLAYER, new Vec3(0, 0, 0));
      }

      // The target's velocity is set from the attacker's f_20885_ angle in degrees. Example: 0
      // gives (0, 2, 5) and 90 gives (-5, 2, 0).
      attacked.m_20334_(-Math.sin(((LivingEntity) attacker).f_20885_ * Math.PI / 180) * 5, 2, Math.cos(((LivingEntity) attacker).f_20885_ * Math.PI / 180) * 5);
    }

    // Sources whose m_19385_() starts with "infinity" skip this block, so arrow and sword hits
    // reach the section below.
    if (AdvancedHandler.isInfinite(attacked) && !source.m_19385_().startsWith("infinity")) {
      if (attacked instanceof Player) {
        if (attacker instanceof LivingEntity) {
          // A player in full armour takes the hit only from a living attacker holding the infinity
          // sword, and only when m_19385_() is exactly "player" or "mob". Hits with no living
          // attacker are always cancelled.
          if (!(((LivingEntity) attacker).m_21205_().m_41720_() == ModTypes.infinity_sword.get() & (source.m_19385_().equals("player") | source.m_19385_().equals("mob")))) {
            event.setCanceled(true);
          }
        } else {
          event.setCanceled(true);
        }
      } else {
        if (attacked instanceof LivingEntity) {
          if (attacker instanceof Player) {
            // Against a non-player in full armour, a player's hit also goes through when the
            // source is of type f_268724_, when the amount is Float.MAX_VALUE, or when the
            // attacker passes m_7500_().
            if (!(((LivingEntity) attacker).m_21205_().m_41720_() == ModTypes.infinity_sword.get() & (source.m_19385_().equals("player") | source.m_19385_().equals("mob")))
              && !source.m_276093_(DamageTypes.f_268724_) && event.getAmount() != Float.MAX_VALUE && !((Player) attacker).m_7500_()) {
              event.setCanceled(true);
            }
          } else if (attacker instanceof LivingEntity) {
            if (!(((LivingEntity) attacker).m_21205_().m_41720_() == ModTypes.infinity_sword.get() & (source.m_19385_().equals("player") | source.m_19385_().equals("mob")))) {
              event.setCanceled(true);
            }
          } else {
            // With no living attacker, only f_268724_ damage or a Float.MAX_VALUE amount gets
            // through.
            if (!source.m_276093_(DamageTypes.f_268724_) && event.getAmount() != Float.MAX_VALUE) {
              event.setCanceled(true);
            }
          }
        }
      }
    }

    if (attacker instanceof LivingEntity) {
      if (AdvancedHandler.isInfinite(attacked)) {
        // The arrow hit is cancelled and replaced: it is recorded in m_21231_() using the target's
        // full current health. Non-players then lose 0.34 of their max health, for example 6.8 out
        // of 20.
        if (source.m_19385_().equals("infinity_arrow")) {
          event.setCanceled(true);
          attacked.m_21231_()
            .m_289194_(InfinityDamageSource.source(attacker.m_9236_(), InfinityDamageSource.INFINITY_ARROW, attacker, attacker),
              attacked.m_21223_());
          if (!(attacked instanceof Player)) {
            attacked.m_21153_((float) (attacked.m_21223_() - 0.34 * attacked.m_21233_()));
          }
        }
      }
      // Infinity sword hits of the three listed types are always cancelled and replaced by direct
      // health changes.
      if ((attacked instanceof LivingEntity) && (((LivingEntity) attacker).m_21205_().m_41720_() == ModTypes.infinity_sword.get()) && (
        source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_) || source.m_276093_(DamageTypes.f_268511_))) {
        event.setCanceled(true);
        if (AdvancedHandler.isInfinite(attacked)) {
          attacked.m_21231_()
            .m_289194_(InfinityDamageSource.source(attacker.m_9236_(), InfinityDamageSource.INFINITY, attacker, attacker),
              attacked.m_21223_());
          if (!(attacked instanceof Player)) {
            // Example: SWORD_DAMAGE_INF of 6 gives 6/2 = 3, so 1.02 of max health is taken; 1 gives
            // 0.5, so 0.17. Players instead lose SWORD_DAMAGE_INF points.
            attacked.m_21153_((float) (attacked.m_21223_() - 0.34 * (Config.SWORD_DAMAGE_INF.get() / 2.0) * attacked.m_21233_()));
          } else {
            attacked.m_21153_(attacked.m_21223_() - Config.SWORD_DAMAGE_INF.get());
          }
        } else {
          // Targets not in full armour are recorded in m_21231_() using their full current health.
          // Any Items.f_42747_ stack in either hand is shrunk by 64, and health is then set to 0.
          attacked.m_21231_()
            .m_289194_(InfinityDamageSource.source(attacker.m_9236_(), InfinityDamageSource.INFINITY, attacker, attacker),
              attacked.m_21223_());
          if (attacked.m_21205_().m_41720_() == Items.f_42747_) {
            attacked.m_21205_().m_41620_(64);
          }
          if (attacked.m_21206_().m_41720_() == Items.f_42747_) {
            attacked.m_21206_().m_41620_(64);
          }
          if (attacked.m_21223_() <= Double.MAX_VALUE) {
            attacked.m_21153_(0);
          } else {
            attacked.m_6469_(InfinityDamageSource.source(attacker.m_9236_(), InfinityDamageSource.INFINITY, attacker, attacker), Float.POSITIVE_INFINITY);
          }
        }
      }
    }
  }

  @SubscribeEvent
  public static void attacked(LivingAttackEvent e) {
    Entity attacker = e.getSource().m_7639_();
    LivingEntity attacked = e.getEntity();
    DamageSource source = e.getSource();
    if (AdvancedHandler.isInfinite(attacked) && !source.m_19385_().startsWith("infinity")) {
      if (attacked instanceof Player) {
        if (attacker instanceof LivingEntity) {
          if (!(((LivingEntity) attacker).m_21205_().m_41720_() == ModTypes.infinity_sword.get() & (source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_) || source.m_276093_(DamageTypes.f_268511_)))) {
            e.setCanceled(true);
          }
        } else {
          e.setCanceled(true);
        }
      } else {
        if (attacked instanceof LivingEntity) {
          if (attacker instanceof Player) {
            if (!(((LivingEntity) attacker).m_21205_().m_41720_() == ModTypes.infinity_sword.get() & (source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_) || source.m_276093_(DamageTypes.f_268511_)))
              && !source.m_276093_(DamageTypes.f_268724_)
              && e.getAmount() != Float.MAX_VALUE && !((Player) attacker).m_7500_()) {
              e.setCanceled(true);
            }
          } else if (attacker instanceof LivingEntity) {
            if (!(((LivingEntity) attacker).m_21205_().m_41720_() == ModTypes.infinity_sword.get() & (source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_) || source.m_276093_(DamageTypes.f_268511_)))) {
              e.setCanceled(true);
            }
          } else {
            if (!source.m_276093_(DamageTypes.f_268724_) && e.getAmount() != Float.MAX_VALUE) {
              e.setCanceled(true);
            }
          }
        }
      }
    }
  }

  @SubscribeEvent
  public static void death(LivingDeathEvent e) {
    Entity attacker = e.getSource().m_7639_();
    LivingEntity attacked = e.getEntity();
    DamageSource source = e.getSource();

    if ((attacked instanceof Player) && AdvancedHandler.isInfinite(attacked)) {
      if (!e.getSource().m_19385_().equals("infinity")) {
        if (attacker instanceof LivingEntity) {
          if (((LivingEntity) attacker).m_21205_().m_41720_() != ModTypes.infinity_sword.get()
            & !(source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_) || source.m_276093_(DamageTypes.f_268511_))) {
            e.setCanceled(true);
            attacked.m_21153_(attacked.m_21233_());
          }
        } else {
          e.setCanceled(true);
          attacked.m_21153_(attacked.m_21233_());
        }
      }
    }
  }

  @SubscribeEvent
  public static void item(ItemEvent event) {
    ItemEntity entity = event.getEntity();
    Level world = (entity).m_9236_();
    ItemStack stack = (entity).m_32055_();
    Item item = stack.m_41720_();
    try {
      if (item.equals(ModTypes.infinity_.get())) {
        (entity).m_6074_();
        world.m_7967_(new ImmortalItemEntity(world, entity, stack));
      } else if (item.equals(ModTypes.potato_.get())) {
        (entity).m_6074_();
        world.m_7967_(new ImmortalItemEntity(world, entity, stack));
      } else if (item.equals(ModTypes.asgard_.get())) {
        (entity).m_6074_();
        world.m_7967_(new ImmortalItemEntity(world, entity, stack));
      } else if (item.equals(ModTypes.asgard_float_.get())) {
        (entity).m_6074_();
        world.m_7967_(new ImmortalItemEntity(world, entity, stack));
      } else if (item.equals(ModTypes.arm.get())) {
        (entity).m_6074_();
        world.m_7967_(new ImmortalItemEntity(world, entity, stack));
      }
    } catch (Throwable ignored) {
    }
  }

  /* CLIENT ONLY */

  @OnlyIn(Dist.CLIENT)
  public static KeyMapping vision;

  /**
   * Toggled by key() and read by abilities only when VISION_KEYBIND is on. It starts false, so
   * vision stays off until the first press.
   */
  public static boolean isVision = false;

  @OnlyIn(Dist.CLIENT)
  @SubscribeEvent
  public static void menuPre(ScreenEvent.Render.Pre event) {
    // Set true before each screen render and false after it, so the flag is true only while a
    // screen is being drawn.
    AvaritiaClient.inScreen = true;
  }

  @OnlyIn(Dist.CLIENT)
  @SubscribeEvent
  public static void menuPost(ScreenEvent.Render.Post event) {
    AvaritiaClient.inScreen = false;
  }

  @OnlyIn(Dist.CLIENT)
  @SubscribeEvent
  public static void key(InputEvent.Key event) {
    // Toggles only when f_91080_ on the Minecraft instance is null, the mapping exists, the key
    // code matches and the action is GLFW_PRESS. Releases and repeats are ignored.
    if (Minecraft.m_91087_().f_91080_ == null) {
      if (AdvancedHandler.vision != null) {
        if (event.getKey() == AdvancedHandler.vision.getKey().m_84873_() && event.getAction() == GLFW.GLFW_PRESS) {
          AdvancedHandler.isVision = !AdvancedHandler.isVision;
        }
      }
    }
  }

  @OnlyIn(Dist.CLIENT)
  @SuppressWarnings("deprecation")
  @SubscribeEvent
  public static void tooltip(ItemTooltipEvent event) {
    Item item = event.getItemStack().m_41720_();
    List<Component> list = event.getToolTip();

    try {
      // For the infinity sword, every tooltip line containing the translated attack damage name is
      // replaced with a rainbow infinity line.
      for (int i = 0; i < list.size(); i++) {
        if (item == ModTypes.infinity_sword.get() && list.get(i).getString().contains(I18n.m_118938_("attribute.name.generic.attack_damage"))) {
          list.set(i, Component.m_130674_(ChatFormatting.DARK_GREEN + "+" + Tier.rainbow(I18n.m_118938_("enchantment.minecraft.infinity")) + " " + ChatFormatting.DARK_GREEN + I18n.m_118938_("attribute.name.generic.attack_damage")));
        }
      }
      if (item == ModTypes.fire_sword.get()) {
        // Inserting at index 1 needs at least one existing line. On a shorter list the exception
        // is swallowed by the catch below.
        list.add(1, Component.m_130674_("" + ChatFormatting.DARK_GRAY + ChatFormatting.ITALIC + I18n.m_118938_("tooltip.skullfire_sword.desc")));
      }
      if (item == ModTypes.infinity_boots.get()) {
        // For the boots, a blank line goes to index 1 and the speed line to index 2, directly
        // under the name.
        list.add(1, Component.m_130674_(""));
        list.add(2, Component.m_130674_(ChatFormatting.BLUE + "+" + ChatFormatting.ITALIC + Tier.sanic("SANIC") + ChatFormatting.RESET + ChatFormatting.BLUE + "% " + I18n.m_118938_("effect.minecraft.speed")));
      }

      if (item == ModTypes.singularity.get() && ToolHelper.sing("clay", event.getItemStack())) {
        list.add(1, Component.m_130674_(Tier.rainbow(I18n.m_118938_("tooltip.singularity.clay.desc")) + "!!!!"));
      }
      if (item == ModTypes.soar_.get() || item == ModTypes.soar_float_.get()) {
        list.add(1, Component.m_130674_("" + ChatFormatting.GRAY + ChatFormatting.ITALIC + I18n.m_118938_("tooltip.soar_flower.desc")));
      }
      if (item == ModTypes.asgard_.get() || item == ModTypes.asgard_float_.get()) {
        list.add(1, Component.m_130674_("" + ChatFormatting.GRAY + ChatFormatting.ITALIC + I18n.m_118938_("tooltip.asgard_flower.desc")));
      }
    } catch (Throwable ignored) {
    }
  }

  /**
   * Holds the flight memory for one player key, rewritten at the end of each of that player's
   * ticks.
   */
  static class Info {
    /**
     * True once this handler has granted flight for the chestplate or creative, and cleared when
     * it revokes flight.
     */
    boolean item;
    /**
     * Records whether the player was in creative or m_5833_() on the previous tick.
     */
    boolean mode;
    /**
     * Holds the f_35936_ value read at the end of the previous tick.
     */
    boolean allowed;
    /**
     * Holds the f_35935_ value read at the end of the previous tick.
     */
    boolean flying;

  }

}
