/*
 * Infinity hoe that tills the clicked block and, unless the player is sneaking, a square of
 * HOE_RANGE around it at the same height. For each surrounding column, useOn may fill the target
 * with dirt and clears what is above it before calling tillOp. Drops produced during the sweep are
 * captured, clustered, and dropped at the player. consumeDirt pays for placed dirt when the player
 * is not in instabuild mode.
 */
package lanveria.avaritia.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.EventHooks;

import lanveria.avaritia.AvaritiaEventHandler;
import lanveria.avaritia.Config;

public class InfinityHoeItem extends HoeItem implements Tier.ToolCosmic {
    public InfinityHoeItem() {
        super(Tier.INFINITY_TIER, new Tier.Prop().cosm().attributes(HoeItem.createAttributes(Tier.INFINITY_TIER, 1, 17)));
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return true;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos originPos = context.getClickedPos();

        // The click fails only when the origin can't be tilled and isn't already farmland, so
        // clicking existing farmland still triggers the area sweep.
        if (!tillOp(context, originPos) && !level.getBlockState(originPos).is(Blocks.FARMLAND)) {
            return InteractionResult.FAIL;
        }

        Player player = context.getPlayer();
        if (player != null && !player.isShiftKeyDown()) {
            int range = Config.HOE_RANGE.get();
            AvaritiaEventHandler.enableItemCapture(level);

            final BlockPos.MutableBlockPos mutableAoe = new BlockPos.MutableBlockPos();

            // For range 2, this visits the 5 by 5 square of offsets -2 to 2 and skips the centre,
            // which the first tillOp call has already handled.
            for (int x = -range; x <= range; x++) {
                for (int z = -range; z <= range; z++) {
                    if (x != 0 || z != 0) {
                        mutableAoe.set(originPos.getX() + x, originPos.getY(), originPos.getZ() + z);
                        BlockState currentState = level.getBlockState(mutableAoe);

                        // Dirt is placed if the spot is empty, or is replaceable and sits on a
                        // sturdy top face, or sits on farmland while the player has dirt or
                        // instabuild.
                        if (level.isEmptyBlock(mutableAoe) ||
                                currentState.is(BlockTags.REPLACEABLE) &&
                                        level.getBlockState(mutableAoe.below()).isFaceSturdy(level, mutableAoe.below(), Direction.UP) ||
                                (level.getBlockState(mutableAoe.below()).is(Blocks.FARMLAND) &&
                                        (player.getAbilities().instabuild || player.getInventory().contains(new ItemStack(Items.DIRT))))) {
                            // onBlockPlace returns true when the placement is cancelled, so dirt
                            // is placed only when no handler objects and the player can pay for
                            // it.
                            if (!EventHooks.onBlockPlace(player, BlockSnapshot.create(level.dimension(), level, mutableAoe), Direction.UP)) {
                                if (player.getAbilities().instabuild || consumeDirt(player)) {
                                    level.setBlockAndUpdate(mutableAoe, Blocks.DIRT.defaultBlockState());
                                    currentState = Blocks.DIRT.defaultBlockState();
                                }
                            }
                        }

                        BlockPos abovePos = mutableAoe.above();
                        BlockState aboveState = level.getBlockState(abovePos);
                        boolean isAboveTarget = aboveState.is(Blocks.DIRT) || aboveState.is(Blocks.GRASS_BLOCK) || aboveState.is(Blocks.FARMLAND);

                        // The block above is cleared if it is dirt, grass or farmland, or if it is
                        // replaceable with air above it, or if the block two above is replaceable.
                        if ((!level.isEmptyBlock(abovePos) && isAboveTarget) ||
                                (aboveState.is(BlockTags.REPLACEABLE) && level.isEmptyBlock(abovePos.above())) ||
                                level.getBlockState(abovePos.above()).is(BlockTags.REPLACEABLE)) {
                            if (!level.isClientSide() && isAboveTarget) {
                                // Clearing a dirt, grass or farmland block above hands back one
                                // dirt item at the player's position.
                                level.addFreshEntity(new ItemEntity(level, player.getX(), player.getY(), player.getZ(), new ItemStack(Blocks.DIRT)));
                            }
                            level.removeBlock(abovePos, false);
                        }
                        tillOp(context, mutableAoe.immutable());
                    }
                }
            }
            // Capture is stopped on both sides, but the captured drops are read only on the
            // server.
            AvaritiaEventHandler.stopItemCapture(level);

            if (!level.isClientSide()) {
                List<ItemStack> captured = AvaritiaEventHandler.getCapturedDrops();
                List<ItemStack> clustered = ResourceItem.cluster(captured);
                for (ItemStack clusterStack : clustered) {
                    // Creative players get no clustered drops.
                    if (!player.isCreative()) {
                        Containers.dropItemStack(level, player.getX(), player.getY(), player.getZ(), clusterStack);
                    }
                }
            }

            return InteractionResult.SUCCESS;
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Returns false if the HOE_DIG tool-use hook returns null or the block has no HOE_TILL result.
     * The hook receives the state at the clicked position, even when targetPos is a neighbour.
     */
    private boolean tillOp(UseOnContext context, BlockPos targetPos) {
        Level level = context.getLevel();
        BlockState originalState = level.getBlockState(targetPos);
        if (EventHooks.onToolUse(context.getLevel().getBlockState(context.getClickedPos()), context, ItemAbilities.HOE_DIG, true) == null) {
            return false;
        }
        BlockState modifiedState = originalState.getToolModifiedState(context, ItemAbilities.HOE_TILL, true);

        if (modifiedState == null) {
            return false;
        }
        Player player = context.getPlayer();

        // The sound is played on both sides; only the server sets the new block and calls
        // hurtAndBreak, with an amount of 0.
        level.playSound(player, targetPos, SoundEvents.HOE_TILL, SoundSource.BLOCKS, 1.0F, 1.0F);

        if (!level.isClientSide()) {
            level.setBlockAndUpdate(targetPos, modifiedState);
            if (player != null) {
                context.getItemInHand().hurtAndBreak(0, player, LivingEntity.getSlotForHand(context.getHand()));
            }
        }

        return true;
    }

    /**
     * Takes one dirt from the first non-empty dirt stack in the main inventory list and returns
     * whether one was found.
     */
    private boolean consumeDirt(Player player) {
        for (ItemStack stack : player.getInventory().items) {
            if (!stack.isEmpty() && stack.getItem() == Items.DIRT) {
                stack.consume(1, player);
                player.getInventory().setChanged();
                return true;
            }
        }
        return false;
    }
}
