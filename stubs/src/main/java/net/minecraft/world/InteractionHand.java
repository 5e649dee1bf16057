// Stand-in for Minecraft's InteractionHand, so the mod builds and runs here.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
