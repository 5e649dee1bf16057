// Stand-in for Minecraft's ModelState, so the mod builds and runs here.
package net.minecraft.client.resources.model;

/** How a model is turned when baked; item models are never turned here. */
public interface ModelState {
}
