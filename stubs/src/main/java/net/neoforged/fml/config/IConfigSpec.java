// Stand-in for NeoForge's IConfigSpec, so the mod builds and runs here.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Fills the spec from the file, writing the defaults first when it is missing. */
    void load(Path file);

    boolean isLoaded();
}
