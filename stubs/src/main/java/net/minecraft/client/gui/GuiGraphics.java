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
    public final List<Text> strings = new ArrayList<>(), items = new ArrayList<>(), tooltips = new ArrayList<>();

    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public record Text(String text, int x, int y, int color, boolean shadow) {
    }

    public PoseStack pose() { return pose; }

    private Text at(String text, float x, float y, int color, boolean shadow) {
        Vector3f p = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        return new Text(text, Math.round(p.x), Math.round(p.y), color, shadow);
    }

    /**
     * Nothing is drawn in this stub; each blit, string, item and tooltip goes into the public
     * lists instead, at its position moved by the current pose.
     */
    public void blit(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        Text p = at("", x, y, 0, false);
        blits.add(new Blit(tex, p.x, p.y, u, v, w, h, texW, texH));
    }

    public void blit(ResourceLocation tex, int x, int y, int u, int v, int w, int h) { blit(tex, x, y, u, v, w, h, 256, 256); }

    public int drawString(Font font, String text, float x, float y, int color, boolean shadow) {
        strings.add(at(text, x, y, color, shadow));
        return Math.round(x) + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public void renderItem(ItemStack stack, int x, int y) { items.add(at(stack.getHoverName().getString(), x, y, -1, false)); }
    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) { tooltips.add(new Text(String.join("\n", lines.stream().map(Component::getString).toList()), x, y, -1, false)); }
}
