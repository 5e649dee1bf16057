// Stand-in for NeoForge's GeometryLoaderManager, so the mod builds and runs here.
package net.neoforged.neoforge.client.model.geometry;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;

public final class GeometryLoaderManager {
    private static final Map<ResourceLocation, IGeometryLoader<?>> LOADERS = new HashMap<>();

    public static void init(IEventBus modBus) {
        LOADERS.clear();
        modBus.post(new ModelEvent.RegisterGeometryLoaders(LOADERS));
    }

    public static IGeometryLoader<?> get(ResourceLocation name) { return LOADERS.get(name); }
}
