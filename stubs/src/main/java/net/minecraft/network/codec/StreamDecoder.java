// Stand-in for Minecraft's StreamDecoder, so the mod builds and runs here.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buf);
}
