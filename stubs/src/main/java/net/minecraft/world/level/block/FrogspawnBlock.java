// Stand-in for Minecraft's FrogspawnBlock, so the mod builds and runs here.
package net.minecraft.world.level.block;

public class FrogspawnBlock extends Block {
    public FrogspawnBlock(Properties properties) {
        super(properties);
    }
}
