// Stand-in for Minecraft's LootContextParam, so the mod builds and runs here.
package net.minecraft.world.level.storage.loot.parameters;

/** A typed key for a loot roll's parameters (tool, origin, broken state...). */
public record LootContextParam<T>(String name) {
}
