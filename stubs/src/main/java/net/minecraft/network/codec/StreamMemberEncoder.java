// Stand-in for Minecraft's StreamMemberEncoder, so the mod builds and runs here.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buf);
}
