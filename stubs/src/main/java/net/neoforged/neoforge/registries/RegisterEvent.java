// Stand-in for NeoForge's RegisterEvent, so the mod builds and runs here.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on the mod bus once per registry; what is registered through it goes into that registry. */
public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        if (registryKey.equals(key)) Registry.register((Registry<T>) registry, name, value.get());
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    /** Posts one RegisterEvent per built-in registry: blocks, then items, then what refers to them, last. */
    public static void postAll(IEventBus modBus) {
        List<ResourceKey<?>> late = List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB);
        List<Registry<?>> order = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(r -> {
            if (!late.contains(r.key())) order.add(r);
        });
        late.forEach(k -> order.add(BuiltInRegistries.REGISTRY.get(k.location())));
        order.forEach(r -> modBus.post(new RegisterEvent(r.key(), r)));
    }
}
