// Stand-in for NeoForge's FMLPaths, so the mod builds and runs here.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;
    private static Path root;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Sets the game folder (default: the working directory); every path is under it. */
    public static void loadAbsolutePaths(Path gameDir) {
        root = gameDir.toAbsolutePath().normalize();
    }

    public Path get() {
        if (root == null) loadAbsolutePaths(Paths.get(""));
        return relative.isEmpty() ? root : root.resolve(relative);
    }
}
