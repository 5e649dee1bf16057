// Stand-in for Minecraft's RegistryDataLoader, so the mod builds and runs here.
package net.minecraft.resources;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;

// Builds the data-driven registries from data/<ns>/<registry>/*.json; a file that does not parse is logged and left out.
public class RegistryDataLoader {
    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
    }

    public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = List.of(
            new RegistryData<>(Registries.DAMAGE_TYPE, DamageType.CODEC),
            new RegistryData<>(Registries.ENCHANTMENT, Enchantment.DIRECT_CODEC));

    public static RegistryAccess.Frozen load(ResourceManager manager, List<RegistryData<?>> data) {
        List<Registry<?>> loaded = new ArrayList<>();
        data.forEach(d -> loaded.add(load(manager, d)));
        return new RegistryAccess.ImmutableRegistryAccess(loaded);
    }

    private static <T> Registry<T> load(ResourceManager manager, RegistryData<T> data) {
        MappedRegistry<T> registry = new MappedRegistry<>(data.key());
        // Parse errors only skip the file in this stub. Minecraft collects them and then stops the
        // whole load with an exception.
        ReloadableServerResources.readJsonFiles(manager, data.key().location().getPath()).forEach((id, json) ->
                data.elementCodec().parse(JsonOps.INSTANCE, json)
                        .resultOrPartial(e -> System.err.println("[registries] " + id + ": " + e))
                        .ifPresent(value -> registry.register(ResourceKey.create(data.key(), id), value)));
        return registry;
    }
}
