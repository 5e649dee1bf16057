// Stand-in for NeoForge's IModBusEvent, so the mod builds and runs here.
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus rather than NeoForge.EVENT_BUS. */
public interface IModBusEvent {
}
