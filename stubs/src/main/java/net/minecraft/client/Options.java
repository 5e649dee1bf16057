// Stand-in for Minecraft's Options, so the mod builds and runs here.
package net.minecraft.client;

public class Options {
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
