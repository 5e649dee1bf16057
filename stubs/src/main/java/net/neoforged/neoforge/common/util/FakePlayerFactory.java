// Stand-in for NeoForge's FakePlayerFactory, so the mod builds and runs here.
package net.neoforged.neoforge.common.util;

import java.util.*;
import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    private static final Map<List<Object>, FakePlayer> PLAYERS = new HashMap<>();

    public static FakePlayer get(ServerLevel level, GameProfile profile) {
        return PLAYERS.computeIfAbsent(List.of(level, profile), k -> new FakePlayer(level, profile));
    }
}
