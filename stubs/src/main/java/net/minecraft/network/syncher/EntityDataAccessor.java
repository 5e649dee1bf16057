// Stand-in for Minecraft's EntityDataAccessor, so the mod builds and runs here.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
