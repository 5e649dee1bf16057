// Stand-in for Minecraft's ModelState, so the mod builds and runs here.
package net.minecraft.client.resources.model;

public interface ModelState {
}
