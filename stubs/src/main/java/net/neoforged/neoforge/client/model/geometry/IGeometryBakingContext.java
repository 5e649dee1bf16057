// Stand-in for NeoForge's IGeometryBakingContext, so the mod builds and runs here.
package net.neoforged.neoforge.client.model.geometry;

import net.minecraft.client.resources.model.Material;

public interface IGeometryBakingContext {
    Material getMaterial(String name);
}
