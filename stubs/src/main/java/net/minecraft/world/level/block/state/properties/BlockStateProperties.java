// Stand-in for Minecraft's BlockStateProperties, so the mod builds and runs here.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
}
