// Stand-in for NeoForge's PacketDistributor, so the mod builds and runs here.
package net.neoforged.neoforge.network;

import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Unlike NeoForge, which writes to the player's connection, this encodes, decodes and runs
        // the client handler at once on the calling thread.
        NetworkRegistry.sendToClient(player, payload, player.registryAccess());
        for (CustomPacketPayload p : payloads) {
            NetworkRegistry.sendToClient(player, p, player.registryAccess());
        }
    }

    /** Sends to every player on the running server (none when no server runs). */
    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        for (ServerLevel level : server.getAllLevels()) {
            for (ServerPlayer player : List.copyOf(level.players())) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }
}
