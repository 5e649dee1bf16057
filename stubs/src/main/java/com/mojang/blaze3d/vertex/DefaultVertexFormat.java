// Stand-in for Minecraft's DefaultVertexFormat, so the mod builds and runs here.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat BLOCK = new VertexFormat(), NEW_ENTITY = new VertexFormat(), POSITION_COLOR = new VertexFormat(), POSITION_TEX_COLOR = new VertexFormat();
}
