package lanveria.avaritia;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

import example.StartAvaritia;

/** The booted game the tests share (one boot per JVM, as a client, through the start). */
final class TestGame {
    static MinecraftServer server() {
        return StartAvaritia.boot(Path.of("target/game"), Dist.CLIENT);
    }

    /** A fresh, empty overworld of the running server. */
    static ServerLevel level() {
        return new ServerLevel(server(), Level.OVERWORLD);
    }

    /** A survival player standing at the origin of the level. */
    static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server(), level, new GameProfile(UUID.randomUUID(), "tester"));
        level.addFreshEntity(player);
        return player;
    }
}
