// Stand-in for Minecraft's IoSupplier, so the mod builds and runs here.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
