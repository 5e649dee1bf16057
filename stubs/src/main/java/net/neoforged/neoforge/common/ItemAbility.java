// Stand-in for NeoForge's ItemAbility, so the mod builds and runs here.
package net.neoforged.neoforge.common;

/** A named action a tool can do (till, dig...). */
public record ItemAbility(String name) {
}
