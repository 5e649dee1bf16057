// Stand-in for NeoForge's ModLoadingContext, so the mod builds and runs here.
package net.neoforged.fml;

/** The mod container being loaded; the start sets it around mod construction. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer active;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        if (active == null) throw new IllegalStateException("No mod container is being loaded");
        return active;
    }

    public void setActiveContainer(ModContainer container) {
        active = container;
    }
}
