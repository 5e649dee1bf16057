// Stand-in for Minecraft's StreamEncoder, so the mod builds and runs here.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buf, T value);
}
