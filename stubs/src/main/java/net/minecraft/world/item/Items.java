// Stand-in for Minecraft's Items, so the mod builds and runs here.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

// The vanilla items named by the mod and the stand-ins; every other vanilla block of the stand-in's
// Blocks gets its plain BlockItem at the end (as vanilla has), so block drops have items.
public class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item GLOWSTONE = block(Blocks.GLOWSTONE);
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new BlockItem(Blocks.WITHER_SKELETON_SKULL, new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item ARROW = item("arrow");
    public static final Item CLAY_BALL = item("clay_ball");
    public static final Item DIAMOND = item("diamond");
    public static final Item COAL = item("coal");
    public static final Item RAW_IRON = item("raw_iron");
    public static final Item REDSTONE = item("redstone");
    private static final Set<String> NO_ITEM = Set.of("water", "lava", "farmland", "bubble_column", "frogspawn");

    static {
        // The crops and meats of the mod's dynamic stew and meatball recipes.
        for (String n : new String[]{"apple", "wheat", "carrot", "potato", "beetroot", "melon", "pumpkin", "cactus", "red_mushroom", "brown_mushroom", "cod", "porkchop", "rabbit", "salmon", "chicken", "beef", "mutton"}) item(n);
        for (Block b : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(b);
            if (id.getNamespace().equals("minecraft") && !NO_ITEM.contains(id.getPath()) && !BuiltInRegistries.ITEM.containsKey(id)) block(b);
        }
    }

    private static Item block(Block b) { return register(BuiltInRegistries.BLOCK.getKey(b).getPath(), new BlockItem(b, new Item.Properties())); }
    private static Item item(String name) { return register(name, new Item(new Item.Properties())); }
    private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item); }
}
