// Stand-in for EMI's Bounds, so the mod builds and runs here.
package dev.emi.emi.api.widget;

public record Bounds(int x, int y, int width, int height) {}
