// Stand-in for Minecraft's ServerPlayerGameMode, so the mod builds and runs here.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    // Vanilla order: BreakEvent, playerWillDestroy, the held tool's mineBlock, removal, then drops from a copy of the tool.
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        // Unlike Minecraft's, this skips the checks on whether the held item may break blocks,
        // whether the game mode allows breaking, and whether game-master blocks need an operator.
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        Block block = state.getBlock();
        state = block.playerWillDestroy(level, pos, state, player);
        if (player.isCreative()) return block.onDestroyedByPlayer(state, level, pos, player, false, level.getFluidState(pos));
        ItemStack held = player.getMainHandItem(), tool = held.copy();
        boolean canHarvest = block.canHarvestBlock(state, level, pos, player);
        held.mineBlock(level, state, pos, player);
        boolean removed = block.onDestroyedByPlayer(state, level, pos, player, canHarvest, level.getFluidState(pos));
        if (removed) block.destroy(level, pos, state);
        if (removed && canHarvest) block.playerDestroy(level, player, pos, state, be, tool);
        return true;
    }
}
