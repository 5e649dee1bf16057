// Stand-in for Minecraft's MappedRegistry, so the mod builds and runs here.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A registry kept in maps: id -> holder, value -> holder, numeric ids in registration order, tags.
 * Registering an id again replaces its value (data-driven registries on reload).
 */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
    private final HolderLookup.RegistryLookup<T> lookup = new HolderLookup.RegistryLookup<>() {
        @Override
        public ResourceKey<? extends Registry<? extends T>> key() {
            return key;
        }

        @Override
        public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
            return getHolder(key);
        }
    };

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * An id that is already present gets its holder rebound to the new value and keeps its numeric
     * id, and nothing here ever freezes the registry. The game's MappedRegistry throws on a
     * duplicate id and on registering after it is frozen.
     */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        Holder.Reference<T> ref = byLocation.get(key.location());
        if (ref == null) {
            ref = new Holder.Reference<>(key, value);
            byLocation.put(key.location(), ref);
            byId.add(ref);
        } else {
            byValue.remove(ref.value());
            ref.bindValue(value);
        }
        byValue.put(value, ref);
        return ref;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public T get(ResourceLocation location) {
        Holder.Reference<T> ref = byLocation.get(location);
        return ref == null ? null : ref.value();
    }

    @Override
    public T get(ResourceKey<T> key) {
        return key == null ? null : get(key.location());
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    @Override
    public int getId(T value) {
        return byId.indexOf(byValue.get(value));
    }

    @Override
    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id).value() : null;
    }

    @Override
    public boolean containsKey(ResourceLocation location) {
        return byLocation.containsKey(location);
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return byLocation.keySet();
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byId.stream().collect(Collectors.toMap(Holder.Reference::key, Holder.Reference::value, (a, b) -> a, LinkedHashMap::new)).entrySet();
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return getHolder(key.location());
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) {
        return Optional.ofNullable(byLocation.get(location));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return new ArrayList<>(byId).stream();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.stream().map(Holder.Reference::value).iterator();
    }

    @Override
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return tags.getOrDefault(tag, List.of());
    }

    /** Replaces all tags: each tag gets its holders, and each holder learns its tags. */
    @Override
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        tags.clear();
        Map<Holder.Reference<T>, List<TagKey<T>>> byHolder = new IdentityHashMap<>();
        byId.forEach(r -> byHolder.put(r, new ArrayList<>()));
        newTags.forEach((tag, holders) -> {
            tags.put(tag, List.copyOf(holders));
            // Direct holders have no key, so here they are skipped for the per-holder tags but
            // still kept in the tag's list without complaint. The game's registry throws on a
            // direct holder in a tag.
            holders.forEach(h -> h.unwrapKey().map(k -> byLocation.get(k.location())).ifPresent(r -> byHolder.get(r).add(tag)));
        });
        byHolder.forEach(Holder.Reference::bindTags);
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return lookup;
    }

    @Override
    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                loc -> containsKey(loc) ? DataResult.success(get(loc)) : DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + loc),
                value -> getKey(value) != null ? DataResult.success(getKey(value)) : DataResult.error(() -> "Unknown registry element in " + key.location() + ": " + value));
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
