// Stand-in for Minecraft's LeavesBlock, so the mod builds and runs here.
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
    public LeavesBlock(Properties properties) {
        super(properties);
    }
}
