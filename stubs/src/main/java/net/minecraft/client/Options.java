// Stand-in for Minecraft's Options, so the mod builds and runs here.
package net.minecraft.client;

import java.util.*;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
