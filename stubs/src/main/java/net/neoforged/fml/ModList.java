// Stand-in for NeoForge's ModList, so the mod builds and runs here.
package net.neoforged.fml;

import java.util.Collection;
import java.util.Set;

/** The ids of the mods present; the start fills it. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> modIds = Set.of();

    public static ModList get() {
        return INSTANCE;
    }

    public void setLoadedMods(Collection<String> ids) {
        modIds = Set.copyOf(ids);
    }

    public Set<String> getModIds() {
        return modIds;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
