// Stand-in for Minecraft's RecipeHolder, so the mod builds and runs here.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
    @Override
    public boolean equals(Object o) { return o instanceof RecipeHolder<?> h && id.equals(h.id); }
    @Override
    public int hashCode() { return id.hashCode(); }
    @Override
    public String toString() { return id.toString(); }
}
