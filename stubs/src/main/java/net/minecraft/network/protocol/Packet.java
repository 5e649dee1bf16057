// Stand-in for Minecraft's Packet, so the mod builds and runs here.
package net.minecraft.network.protocol;


/** A message for a listener; {@link #handle} hands it to the matching listener method. */
public interface Packet<T> {
    void handle(T listener);
}
