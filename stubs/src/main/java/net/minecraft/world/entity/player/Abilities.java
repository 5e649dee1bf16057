// Stand-in for Minecraft's Abilities, so the mod builds and runs here.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild;

    public float getFlyingSpeed() { return 0.05F; }
    public float getWalkingSpeed() { return 0.1F; }
}
