// Stand-in for Minecraft's BlockItem, so the mod builds and runs here.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    // Joins Item.BY_BLOCK here (vanilla does it on registration), so Block.asItem finds it.
    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.putIfAbsent(block, this);
    }

    public Block getBlock() { return block; }

    @Override
    public String getDescriptionId() { return block.getDescriptionId(); }

    // Places the default state in the air next to the clicked face (or at the clicked spot when it is air).
    @Override
    public InteractionResult useOn(UseOnContext c) {
        Level level = c.getLevel();
        BlockPos pos = level.isEmptyBlock(c.getClickedPos()) ? c.getClickedPos() : c.getClickedPos().relative(c.getClickedFace());
        if (!level.isEmptyBlock(pos) || !level.setBlock(pos, block.defaultBlockState(), 11)) return InteractionResult.FAIL;
        c.getItemInHand().consume(1, c.getPlayer());
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
