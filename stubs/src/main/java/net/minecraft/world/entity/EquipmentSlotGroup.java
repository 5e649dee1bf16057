// Stand-in for Minecraft's EquipmentSlotGroup, so the mod builds and runs here.
package net.minecraft.world.entity;

import java.util.Locale;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, OFFHAND, HAND, FEET, LEGS, CHEST, HEAD, ARMOR, BODY;

    public boolean test(EquipmentSlot slot) {
        return switch (this) {
            case ANY -> true;
            case HAND -> slot.getType() == EquipmentSlot.Type.HAND;
            case ARMOR -> slot.isArmor();
            default -> name().equals(slot.name());
        };
    }

    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) { return valueOf(slot.name()); }
}
