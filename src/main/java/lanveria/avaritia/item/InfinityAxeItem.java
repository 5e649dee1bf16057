/*
 * Infinity-tier axe whose use and mineBlock calls are passed to the shared handlers in Tier, and
 * whose mining speed is raised to a floor.
 */
package lanveria.avaritia.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

public class InfinityAxeItem extends AxeItem implements Tier.ToolCosmic {
    public InfinityAxeItem() {
        // createAttributes receives an attack damage bonus of 21 and an attack speed modifier of
        // -3 on top of the infinity tier.
        super(Tier.INFINITY_TIER, new Tier.Prop().cosm().attributes(AxeItem.createAttributes(Tier.INFINITY_TIER, 21, -3)));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return Tier.use(level, player, hand);
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        return Tier.mineBlock(stack, level, state, pos, miner);
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // The first test catches any block the normal axe logic already speeds up. The tag and
        // LeavesBlock tests add leaves, logs and axe-mineable blocks explicitly.
        if (super.getDestroySpeed(stack, state) > 1 || state.is(BlockTags.LEAVES) || state.is(BlockTags.LOGS) ||
                state.getBlock() instanceof LeavesBlock || state.is(BlockTags.MINEABLE_WITH_AXE)) {
            // Any block matched above mines at 9999 or faster; every other block gets at least 6,
            // even if the base speed would be 1.
            return Math.max(super.getDestroySpeed(stack, state), 9999f);
        }
        return Math.max(super.getDestroySpeed(stack, state), 6f);
    }
}
