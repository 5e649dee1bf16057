// Stand-in for NeoForge's EventHooks, so the mod builds and runs here.
package net.neoforged.neoforge.event;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.entity.living.LivingDestroyBlockEvent;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.*;

// Where the game posts NeoForge events on NeoForge.EVENT_BUS.
public class EventHooks {
    static boolean cancelled(Event e) {
        return ((ICancellableEvent) NeoForge.EVENT_BUS.post(e)).isCanceled();
    }

    /** True when the placement is cancelled. */
    public static boolean onBlockPlace(Entity entity, BlockSnapshot snapshot, Direction direction) {
        // The direction is ignored and the event gets no placed-against state, unlike NeoForge,
        // which reads the block on that side and passes it in.
        return cancelled(new BlockEvent.EntityPlaceEvent(snapshot, entity));
    }

    /** The state the tool makes of the block (no listener here changes it); null when cancelled. */
    public static BlockState onToolUse(BlockState state, UseOnContext context, ItemAbility ability, boolean simulate) {
        // The ability and simulate flags never reach the event here, unlike NeoForge, which passes
        // both to listeners.
        return cancelled(new BlockEvent.BlockToolModificationEvent(state, context)) ? null : state;
    }

    /** True when the entity may destroy the block. */
    public static boolean onEntityDestroyBlock(LivingEntity entity, BlockPos pos, BlockState state) {
        return !cancelled(new LivingDestroyBlockEvent(entity, pos, state));
    }

    /** False when the entity's tick is cancelled. */
    public static boolean fireEntityTickPre(Entity entity) {
        return !cancelled(new EntityTickEvent.Pre(entity));
    }

    public static void fireEntityTickPost(Entity entity) {
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
    }

    public static void fireLevelTickPre(Level level, BooleanSupplier haveTime) {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(haveTime, level));
    }

    public static void fireLevelTickPost(Level level, BooleanSupplier haveTime) {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(haveTime, level));
    }

    public static ItemEntityPickupEvent.Pre fireItemPickupPre(ItemEntity item, Player player) {
        return NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Pre(player, item));
    }

    public static void fireItemPickupPost(ItemEntity item, Player player, ItemStack copy) {
        NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Post(player, item, copy));
    }

    public static ItemTooltipEvent onItemTooltip(ItemStack stack, Player player, List<Component> list, TooltipFlag flags, Item.TooltipContext context) {
        return NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, player, list, flags, context));
    }

    /** The dig speed after listeners, or -1 when digging is cancelled. */
    public static float getBreakSpeed(Player player, BlockState state, float original, BlockPos pos) {
        PlayerEvent.BreakSpeed e = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, state, original, pos));
        return e.isCanceled() ? -1 : e.getNewSpeed();
    }
}
