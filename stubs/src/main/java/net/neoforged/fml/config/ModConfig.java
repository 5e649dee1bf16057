// Stand-in for NeoForge's ModConfig, so the mod builds and runs here.
package net.neoforged.fml.config;

import java.nio.file.Path;

import net.neoforged.fml.ModContainer;

public class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public String getModId() {
        return container.getModId();
    }

    public String getFileName() {
        return fileName;
    }

    /** Loads the spec from configDir/fileName (written with the defaults when missing); returns that file. */
    public Path load(Path configDir) {
        Path file = configDir.resolve(fileName);
        spec.load(file);
        return file;
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
