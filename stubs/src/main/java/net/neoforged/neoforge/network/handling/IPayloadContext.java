// Stand-in for NeoForge's IPayloadContext, so the mod builds and runs here.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the packet it handles. */
public interface IPayloadContext {
    /** The player of the receiving side's connection. */
    Player player();

    /** Runs the task on the main thread once the handler returns. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
