// Stand-in for Minecraft's EndTag, so the mod builds and runs here.
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    @Override
    public byte getId() {
        return TAG_END;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public void write(DataOutput out) {
    }

    @Override
    public String toString() {
        return "END";
    }
}
