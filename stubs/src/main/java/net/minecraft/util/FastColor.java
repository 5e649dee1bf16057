// Stand-in for Minecraft's FastColor, so the mod builds and runs here.
package net.minecraft.util;

public final class FastColor {
    public static final class ARGB32 {
        public static int red(int color) {
            return color >> 16 & 0xFF;
        }

        public static int green(int color) {
            return color >> 8 & 0xFF;
        }

        public static int blue(int color) {
            return color & 0xFF;
        }

        public static int color(int a, int r, int g, int b) {
            return a << 24 | r << 16 | g << 8 | b;
        }

        public static int color(int r, int g, int b) {
            return color(255, r, g, b);
        }

        public static int color(int alpha, int rgb) {
            return alpha << 24 | rgb & 0xFFFFFF;
        }
    }
}
