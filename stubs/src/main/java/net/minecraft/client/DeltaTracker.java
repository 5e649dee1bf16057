// Stand-in for Minecraft's DeltaTracker, so the mod builds and runs here.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    /** The fraction of the current tick that has passed, from 0 to 1. */
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
