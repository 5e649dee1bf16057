// Stand-in for Minecraft's SoundType, so the mod builds and runs here.
package net.minecraft.world.level.block;

/** How a block sounds; there is no sound engine here, so a sound type is only its name. */
public record SoundType(String name) {
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType SAND = new SoundType("sand");
}
