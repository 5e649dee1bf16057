// Stand-in for Minecraft's Position, so the mod builds and runs here.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
