// Stand-in for NeoForge's NetworkRegistry, so the mod builds and runs here.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

// The registered payload types, and the stand-in connection: a sent payload is written with its
// registered stream codec, read back on the other side and handed to that side's handler; work
// the handler enqueues runs right after it returns.
public class NetworkRegistry {
    private static final Map<ResourceLocation, Entry<?>> PAYLOADS = new HashMap<>();
    private static final List<CustomPacketPayload> RECEIVED_BY_CLIENT = new ArrayList<>();

    record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {
    }

    static synchronized <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {
        if (PAYLOADS.putIfAbsent(type.id(), new Entry<>(codec, handler, toClient)) != null) throw new IllegalStateException("Payload " + type.id() + " is already registered");
    }

    /** Server to a player's client. */
    public static synchronized void sendToClient(Player player, CustomPacketPayload payload, RegistryAccess access) {
        RECEIVED_BY_CLIENT.add(deliver(payload, true, player, access));
    }

    /** What clients received (as decoded), oldest first. */
    public static synchronized List<CustomPacketPayload> receivedByClient() {
        return List.copyOf(RECEIVED_BY_CLIENT);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T deliver(CustomPacketPayload payload, boolean toClient, Player player, RegistryAccess access) {
        Entry<T> entry = (Entry<T>) PAYLOADS.get(payload.type().id());
        if (entry == null || entry.toClient() != toClient) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go " + (toClient ? "to clients" : "to the server"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), access);
        entry.codec().encode(buf, (T) payload);
        T decoded = entry.codec().decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        List<Runnable> work = new ArrayList<>();
        entry.handler().handle(decoded, new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                work.add(task);
                return CompletableFuture.completedFuture(null);
            }
        });
        work.forEach(Runnable::run);
        return decoded;
    }
}
