// Stand-in for Minecraft's InputConstants, so the mod builds and runs here.
package com.mojang.blaze3d.platform;

import java.util.*;

public class InputConstants {
    private static final Set<Integer> DOWN = new HashSet<>();
    public static boolean isKeyDown(long window, int key) { return DOWN.contains(key); }

    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
    }

    public record Key(int value) {
        public int getValue() { return value; }
    }
}
