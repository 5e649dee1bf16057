// Stand-in for Minecraft's TrimMaterial, so the mod builds and runs here.
package net.minecraft.world.item.armortrim;

import net.minecraft.network.chat.Component;

public record TrimMaterial(String assetName, Component description) {}
