// Stand-in for Minecraft's PackResources, so the mod builds and runs here.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

/** One pack of files: <type dir>/<namespace>/<path>. */
public interface PackResources {
    String packId();

    /** The file, or null when this pack lacks it. */
    IoSupplier<InputStream> getResource(PackType type, ResourceLocation location);

    /** Every file under <type dir>/<any namespace>/<path>/. */
    void listResources(PackType type, String path, BiConsumer<ResourceLocation, IoSupplier<InputStream>> output);
}
