// Stand-in for Minecraft's GuiGraphics, so the mod builds and runs here.
package net.minecraft.client.gui;

import java.util.*;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Text> strings = new ArrayList<>();
    public final List<Text> items = new ArrayList<>();
    public final List<Text> tooltips = new ArrayList<>();

    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public record Text(String text, int x, int y, int color, boolean shadow) {
    }

    public PoseStack pose() { return pose; }
    private Vector3f at(float x, float y) { return pose.last().pose().transformPosition(x, y, 0, new Vector3f()); }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        Vector3f p = at(x, y);
        blits.add(new Blit(texture, Math.round(p.x), Math.round(p.y), u, v, width, height, textureWidth, textureHeight));
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { blit(texture, x, y, u, v, width, height, 256, 256); }

    public int drawString(Font font, String text, float x, float y, int color, boolean dropShadow) {
        Vector3f p = at(x, y);
        strings.add(new Text(text, Math.round(p.x), Math.round(p.y), color, dropShadow));
        return Math.round(x) + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        Vector3f p = at(x, y);
        items.add(new Text(stack.getHoverName().getString(), Math.round(p.x), Math.round(p.y), -1, false));
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        tooltips.add(new Text(String.join("\n", lines.stream().map(Component::getString).toList()), x, y, -1, false));
    }
}
