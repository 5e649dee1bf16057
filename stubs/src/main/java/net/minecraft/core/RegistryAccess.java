// Stand-in for Minecraft's RegistryAccess, so the mod builds and runs here.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/** The registries of one world: its own (data-driven: enchantments, damage types) and the static BuiltInRegistries. */
public interface RegistryAccess extends HolderLookup.Provider {
    /**
     * Unlike the game's EMPTY, which holds no registries, this one holds every built-in registry,
     * as the constructor adds them.
     */
    Frozen EMPTY = new ImmutableRegistryAccess(List.of());

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    Stream<RegistryEntry<?>> registries();

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    record RegistryEntry<T>(ResourceKey<? extends Registry<T>> key, Registry<T> value) {
    }

    interface Frozen extends RegistryAccess {
    }

    class ImmutableRegistryAccess implements Frozen {
        private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(List<? extends Registry<?>> own) {
            // The game's ImmutableRegistryAccess holds only the registries it is given. Here the
            // built-ins come first, and a given registry with the same key replaces them.
            BuiltInRegistries.REGISTRY.forEach(r -> registries.put(r.key(), r));
            own.forEach(r -> registries.put(r.key(), r));
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable((Registry<E>) registries.get(key));
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Stream<RegistryEntry<?>> registries() {
            return registries.values().stream().map(r -> new RegistryEntry(r.key(), r));
        }
    }
}
