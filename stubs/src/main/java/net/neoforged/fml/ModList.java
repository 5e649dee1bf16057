// Stand-in for NeoForge's ModList, so the mod builds and runs here.
package net.neoforged.fml;

import java.util.*;

/** The ids of the mods present; the start fills it. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> modIds = Set.of();
    private final Map<String, ModContainer> containers = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public void setLoadedMods(Collection<String> ids) {
        modIds = Set.copyOf(ids);
    }

    public Set<String> getModIds() {
        return modIds;
    }

    public void addContainer(ModContainer container) {
        containers.put(container.getModId(), container);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
