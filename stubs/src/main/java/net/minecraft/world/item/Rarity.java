// Stand-in for Minecraft's Rarity, so the mod builds and runs here.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.function.UnaryOperator;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

// Extensible as in NeoForge: EnumProxy adds a constant through the (int id, String name, ChatFormatting) constructor.
public enum Rarity {
    COMMON(0, "common", ChatFormatting.WHITE),
    UNCOMMON(1, "uncommon", ChatFormatting.YELLOW),
    RARE(2, "rare", ChatFormatting.AQUA),
    EPIC(3, "epic", ChatFormatting.LIGHT_PURPLE);

    public static final Codec<Rarity> CODEC = Codec.STRING.comapFlatMap(n -> Arrays.stream(values()).filter(r -> r.name.equals(n)).findFirst()
            .map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown rarity " + n)), r -> r.name);

    private final String name;
    private final UnaryOperator<Style> styleModifier;

    Rarity(int id, String name, ChatFormatting color) {
        this.name = name;
        this.styleModifier = style -> style.withColor(color);
    }

    public UnaryOperator<Style> getStyleModifier() { return styleModifier; }
    public String getSerializedName() { return name; }
}
