// Stand-in for KubeJS's IntBounds, so the mod builds and runs here.
package dev.latvian.mods.kubejs.util;

public record IntBounds(int min, int max) {
    public static final IntBounds DEFAULT = new IntBounds(1, Integer.MAX_VALUE);
    public static final IntBounds OPTIONAL = new IntBounds(0, Integer.MAX_VALUE);

    public int check(int n) {
        if (n < min || n > max) throw new IllegalArgumentException("Size " + n + " is outside " + this);
        return n;
    }
}
