// Stand-in for Minecraft's PreparableReloadListener, so the mod builds and runs here.
package net.minecraft.server.packs.resources;

/** Something rebuilt from the packs on every reload (the stand-in runs reloads in order on one thread). */
public interface PreparableReloadListener {
    void reload(ResourceManager manager);

    default String getName() {
        return getClass().getSimpleName();
    }
}
