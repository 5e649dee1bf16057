// Stand-in for Minecraft's CubeDeformation, so the mod builds and runs here.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
}
