// Stand-in for Minecraft's GameType, so the mod builds and runs here.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR;

    public void updatePlayerAbilities(Abilities a) {
        a.mayfly = a.invulnerable = this == CREATIVE || this == SPECTATOR;
        a.instabuild = this == CREATIVE;
        a.flying = this == SPECTATOR || a.flying && a.mayfly;
    }
}
