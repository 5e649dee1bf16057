// Stand-in for Minecraft's VertexFormat, so the mod builds and runs here.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { TRIANGLES, QUADS }
}
