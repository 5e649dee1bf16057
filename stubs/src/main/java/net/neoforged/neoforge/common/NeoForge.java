// Stand-in for NeoForge's NeoForge class, so the mod builds and runs here.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game bus: every game event is posted here. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
