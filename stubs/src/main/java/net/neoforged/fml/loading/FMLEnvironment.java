// Stand-in for NeoForge's FMLEnvironment, so the mod builds and runs here.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** The physical side; the start sets it before constructing the mod (default: dedicated server). */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
