// Stand-in for Minecraft's KeyMapping, so the mod builds and runs here.
package net.minecraft.client;

public class KeyMapping {
    private final Key key;
    public KeyMapping(String name, int keyCode, String category) { key = new Key(keyCode); }
    public Key getKey() { return key; }

    public record Key(int getValue) {
    }
}
