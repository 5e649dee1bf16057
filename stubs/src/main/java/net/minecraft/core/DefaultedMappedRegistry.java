// Stand-in for Minecraft's DefaultedMappedRegistry, so the mod builds and runs here.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry that answers unknown ids and values with its default entry (air for items and blocks). */
public class DefaultedMappedRegistry<T> extends MappedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = ResourceLocation.withDefaultNamespace(defaultKey);
    }

    @Override
    public T get(ResourceLocation location) {
        T t = super.get(location);
        return t == null && location != null && !location.equals(defaultKey) ? super.get(defaultKey) : t;
    }

    @Override
    public ResourceLocation getKey(T value) {
        ResourceLocation l = super.getKey(value);
        return l == null ? defaultKey : l;
    }
}
