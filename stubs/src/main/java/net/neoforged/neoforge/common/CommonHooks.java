// Stand-in for NeoForge's CommonHooks, so the mod builds and runs here.
package net.neoforged.neoforge.common;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.*;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

// Where the game posts NeoForge events and reads back what listeners decided. The boolean hooks
// return true when the event was cancelled.
public class CommonHooks {
    private static final ThreadLocal<Player> craftingPlayer = new ThreadLocal<>();

    public static void setCraftingPlayer(Player player) {
        craftingPlayer.set(player);
    }

    public static boolean onEntityJoinLevel(Entity entity, Level level) {
        return NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, level)).isCanceled();
    }

    public static boolean onEntityIncomingDamage(LivingEntity entity, DamageContainer container) {
        return NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(entity, container)).isCanceled();
    }

    /** The damage to take after listeners. */
    public static float onLivingDamagePre(LivingEntity entity, DamageContainer container) {
        return NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(entity, container)).getNewDamage();
    }

    public static void onLivingDamagePost(LivingEntity entity, DamageContainer container) {
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(entity, container));
    }

    public static boolean onLivingDeath(LivingEntity entity, DamageSource src) {
        return NeoForge.EVENT_BUS.post(new LivingDeathEvent(entity, src)).isCanceled();
    }

    /** Listeners may edit drops, which is then what drops. */
    public static boolean onLivingDrops(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops, boolean recentlyHit) {
        return NeoForge.EVENT_BUS.post(new LivingDropsEvent(entity, source, drops, recentlyHit)).isCanceled();
    }

    /** {distance, damageMultiplier} after listeners, or null when the fall is cancelled. */
    public static float[] onLivingFall(LivingEntity entity, float distance, float damageMultiplier) {
        LivingFallEvent e = NeoForge.EVENT_BUS.post(new LivingFallEvent(entity, distance, damageMultiplier));
        return e.isCanceled() ? null : new float[]{e.getDistance(), e.getDamageMultiplier()};
    }

    public static void onLivingJump(LivingEntity entity) {
        NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(entity));
    }

    /** Posts BlockDropsEvent; unless cancelled the (edited) drops join the level. The event holds the experience to drop. */
    public static BlockDropsEvent handleBlockDrops(ServerLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity, List<ItemEntity> drops, Entity breaker, ItemStack tool, int experience) {
        BlockDropsEvent e = NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, state, blockEntity, drops, breaker, tool, experience));
        if (!e.isCanceled()) e.getDrops().forEach(level::addFreshEntity);
        return e;
    }
}
