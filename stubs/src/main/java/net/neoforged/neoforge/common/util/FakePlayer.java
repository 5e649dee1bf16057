// Stand-in for NeoForge's FakePlayer, so the mod builds and runs here.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageSource;

// A server player never added to the level: cannot be hurt, does not tick or die.
public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile name) {
        super(level.getServer(), level, name);
    }

    @Override public boolean isInvulnerableTo(DamageSource source) { return true; }
    @Override public void tick() {}
    @Override public void die(DamageSource source) {}
}
