/*
 * Declares each tunable as a typed ModConfigSpec value and builds two specs, COMMON and CLIENT, in
 * one static initializer. Each entry is defined inside a push/pop pair that names its TOML section
 * and carries its default and allowed range. The built specs are registered by the mod entry point
 * with their file names. Only the night-vision keybind and shader mode are defined on the client
 * builder.
 */
package lanveria.avaritia;

import java.util.Arrays;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    /**
     * Assigned only at the end of the static block, after every value has been defined on its
     * builder.
     */
    public static final ModConfigSpec COMMON;
    public static final ModConfigSpec CLIENT;

    public static final ModConfigSpec.BooleanValue FAST;
    public static final ModConfigSpec.BooleanValue VISION;
    public static final ModConfigSpec.BooleanValue VISION_KEYBIND;
    public static final ModConfigSpec.BooleanValue SHADER_MODE;
    public static final ModConfigSpec.BooleanValue DESTRUCTION_OF_BLACK_HOLE;
    public static final ModConfigSpec.BooleanValue EXPLOSION_OF_BLACK_HOLE;
    public static final ModConfigSpec.BooleanValue BALANCE;
    public static final ModConfigSpec.DoubleValue VOID_SUCK_SPEED;
    public static final ModConfigSpec.DoubleValue BOW_DAMAGE;
    public static final ModConfigSpec.IntValue VOID_SUCK_RANGE;
    public static final ModConfigSpec.IntValue SPEED_NEUTRON_COLLECTOR;
    public static final ModConfigSpec.IntValue VOID_SCALE;
    public static final ModConfigSpec.IntValue modifier;
    public static final ModConfigSpec.IntValue multiplier;
    public static final ModConfigSpec.IntValue MATTER_CLUSTER_COUNT;
    public static final ModConfigSpec.IntValue HEAVEN_SUB_ARROW_COUNT;
    public static final ModConfigSpec.IntValue HAMMER_RANGE;
    public static final ModConfigSpec.IntValue BREAK_BEDROCK;
    public static final ModConfigSpec.IntValue DESTROYER_RANGE;
    public static final ModConfigSpec.IntValue AXE_RANGE;
    public static final ModConfigSpec.IntValue AXE_STEPS;
    public static final ModConfigSpec.IntValue HOE_RANGE;
    public static final ModConfigSpec.IntValue SWORD_DAMAGE_INF;
    public static final ModConfigSpec.IntValue NEUTRON_EMC;
    /**
     * Holds one string, not a list; its default is the rendered text of defaults.
     */
    public static final ModConfigSpec.ConfigValue<String> aoe_trash;
    /**
     * Plain names without a namespace, joined into the aoe_trash default text.
     */
    public static final String[] defaults = {
            "dirt",
            "sand",
            "gravel",
            "cobblestone",
            "netherrack",
            "granite",
            "diorite",
            "andesite"
    };

    static {
        // Two builders keep client and common entries in separate specs and files; a value defined
        // on the wrong builder would be saved in the other file.
        ModConfigSpec.Builder common = new ModConfigSpec.Builder();
        ModConfigSpec.Builder client = new ModConfigSpec.Builder();

        // The comment text goes with the section being pushed; push opens a section holding every
        // value defined until the matching pop, so each pop must follow its push or later keys
        // would nest inside it.
        common.comment("Settings").push("Neutron Collector Ticks");
        // Accepts 1 upward, so zero and negatives are out of range; the default 1 is the base rate
        // the comment's timings describe.
        SPEED_NEUTRON_COLLECTOR = common.comment("How many ticks the Neutron Collector product should be collected per time. Base is 1 speed = 355.55 sec, 2 = 177,775 sec").defineInRange("speed", 1, 1, Integer.MAX_VALUE);
        common.pop();

        common.push("The speed of the Infinity Boots");
        // Several sections reuse the key enabled; they stay distinct only because each sits in its
        // own pushed section.
        FAST = common.comment("Disable if the Infinity Boots' speed boost is too ridiculous").define("enabled", true);
        common.pop();

        common.push("Night vision of the Infinity Helmet");
        VISION = common.comment("Disable if the Infinity Helmet' night vision").define("enabled", true);
        common.pop();

        client.push("Night vision keybind of the Infinity Helmet");
        // This and the shader mode below are the client-side entries; every other value is common.
        VISION_KEYBIND = client.comment("Enable it to change night vision in infinity helmet using the keyboard button, enable it on first: 'Disable if the Infinity Helmet' night vision' ").define("enabled", false);
        client.pop();

        client.push("Cosmic shader mode");
        // Read by the cosmic shader on every apply: true sets its mode uniform to 1, false to 0.
        SHADER_MODE = client.comment("Enable it to draw the cosmic effect in the shader's alternative mode").define("enabled", false);
        client.pop();

        common.push("Destruction of the black hole");
        DESTRUCTION_OF_BLACK_HOLE = common.comment("Disable if you don't want the black hole to break blocks.").define("enabled", true);
        common.pop();

        common.push("Explosion of the black hole at the end of its life");
        EXPLOSION_OF_BLACK_HOLE = common.comment("Disable this if you don't want the black hole to explode at the end of its life.").define("enabled", true);
        common.pop();

        common.push("Unlimited Balance");
        BALANCE = common.comment("Add clay singularity if there is Botania or Mekanism mod, but first reload the singularity config").define("enabled", true);
        common.pop();

        common.push("Gaping Void Suck Range");
        // At least 1 block, default 20.
        VOID_SUCK_RANGE = common.comment("Max range of Gaping Void to suck entities. Default is 20").defineInRange("range", 20, 1, Integer.MAX_VALUE);
        common.pop();

        common.push("Gaping Void Suck Speed");
        // Lower bound 0.0 inclusive, default 0.075.
        VOID_SUCK_SPEED = common.comment("Sucking speed factor of Gaping Void. Default is 0.075").defineInRange("speed", 0.075d, 0.0, Double.MAX_VALUE);
        common.pop();

        common.push("Gaping Void Scale");
        // Uses the key modifier, the same word as the cost modifier key, but under its own
        // section.
        VOID_SCALE = common.comment("Size of gaping void. Default 1").defineInRange("modifier", 1, 0, Integer.MAX_VALUE);
        common.pop();

        common.push("Cost Modifier");
        // Accepts the whole int range, so negatives pass; default 0. The pop sits on this same
        // line and closes the Cost Modifier section.
        modifier = common.comment("Added to the existing modifier to make prices more expensive or cheaper. Can be negative.").defineInRange("modifier", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);        common.pop();

        common.push("Cost Multiplier");
        // Also unrestricted across int, default 0.
        multiplier = common.comment("Added to the existing multiplier to make prices more expensive or cheaper. Can be negative.").defineInRange("multiplier", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        common.pop();

        common.push("Matter Cluster Count");
        // Size 0 is accepted; default 4096.
        MATTER_CLUSTER_COUNT = common.comment("Maximum amount of items in a matter cluster").defineInRange("size", 4096, 0, Integer.MAX_VALUE);
        common.pop();

        common.push("Infinity Bow Damage");
        // Double-valued, unlike the integer sword damage entry; default 60.
        BOW_DAMAGE = common.comment("Damage from the Infinite Bow").defineInRange("amount", 60d, 0.0, Double.MAX_VALUE);
        common.pop();

        common.push("Heaven amount arrows");
        HEAVEN_SUB_ARROW_COUNT = common.comment("The number of arrows falling created by Infinity Bow").defineInRange("amount", 30, 0, Integer.MAX_VALUE);
        common.pop();

        common.push("Hummer Radius");
        HAMMER_RANGE = common.comment("Range of breaking radius").defineInRange("range", 8, 0, Integer.MAX_VALUE);
        common.pop();

        common.push("Bedrock-eating mode");
        // The range starts at -1, one below the lowest mode the comment lists; default 1.
        BREAK_BEDROCK = common.comment("Mode of eating bedrock. 0 - does not break bedrock at all. 1 - breaks bedrock only in hammer mode, without dropping the item. 2 - breaks bedrock in any mode, dropping the bedrock.").defineInRange("mode", 1, -1, Integer.MAX_VALUE);
        common.pop();

        common.push("Destroyer Radius");
        DESTROYER_RANGE = common.comment("Range of breaking radius").defineInRange("range", 8, 0, Integer.MAX_VALUE);
        common.pop();

        common.push("Axe Radius");
        // Both axe entries use the key range, each in its own section: radius defaults to 13,
        // steps to 32.
        AXE_RANGE = common.comment("Range of breaking radius").defineInRange("range", 13, 0, Integer.MAX_VALUE);
        common.pop();

        common.push("Axe Steps");
        AXE_STEPS = common.comment("Range of breaking radius steps").defineInRange("range", 32, 0, Integer.MAX_VALUE);
        common.pop();

        common.push("Hoe Radius");
        HOE_RANGE = common.comment("Range of attempting hoe radius").defineInRange("range", 4, 0, Integer.MAX_VALUE);
        common.pop();

        common.push("Aoe Trash Defaults");
        // With the default array, Arrays.toString yields "[dirt, sand, gravel, cobblestone,
        // netherrack, granite, diorite, andesite]", brackets and comma-space separators included,
        // as the stored default; the key itself contains spaces.
        aoe_trash = common.comment("Use tooltip, example: minecraft:grass_block, minecraft:stone").define("Trash of matter clusters", Arrays.toString(defaults));
        common.pop();

        common.push("Sword Damage for infinity");
        SWORD_DAMAGE_INF = common.comment("Amount of damage for infinity armor").defineInRange("amount", 2, 0, Integer.MAX_VALUE);
        common.pop();

        common.push("Neutron pile EMC");
        // Range 0 upward, default 7200.
        NEUTRON_EMC = common.comment("Amount of EMC for neutron pile (ProjectE)").defineInRange("amount", 7200, 0, Integer.MAX_VALUE);
        common.pop();

        // Built last so every value defined above is part of its spec.
        CLIENT = client.build();
        COMMON = common.build();
    }
}
