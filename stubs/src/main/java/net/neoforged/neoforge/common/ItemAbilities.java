// Stand-in for NeoForge's ItemAbilities, so the mod builds and runs here.
package net.neoforged.neoforge.common;

public class ItemAbilities {
    public static final ItemAbility HOE_DIG = new ItemAbility("hoe_dig");
    public static final ItemAbility HOE_TILL = new ItemAbility("till");
}
