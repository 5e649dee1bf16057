// Stand-in for Minecraft's DropExperienceBlock, so the mod builds and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** An ore that drops min..max experience when broken. */
public class DropExperienceBlock extends Block {
    private final int min, max;

    public DropExperienceBlock(int min, int max, Properties properties) {
        super(properties);
        this.min = min;
        this.max = max;
    }

    @Override
    public int getExpDrop(BlockState state, BlockGetter level, BlockPos pos, BlockEntity be, Entity breaker, ItemStack tool) {
        return max > 0 && level instanceof Level l ? min + l.random.nextInt(max - min + 1) : 0;
    }
}
