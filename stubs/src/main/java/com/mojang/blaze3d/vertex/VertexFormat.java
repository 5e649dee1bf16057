// Stand-in for Minecraft's VertexFormat, so the mod builds and runs here.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record VertexFormat(List<String> elements) {
    public enum Mode {
        TRIANGLES,
        QUADS
    }
}
