// Stand-in for Minecraft's ListTag, so the mod builds and runs here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/** A list of tags that all share one type (the type of the first element added). */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public int getElementType() {
        return isEmpty() ? TAG_END : get(0).getId();
    }

    /**
     * Only add checks the element type; ArrayList's set and addAll do not call it, so they can mix
     * types here, unlike Minecraft's list, where every insert is checked.
     */
    @Override
    public void add(int index, Tag tag) {
        if (!isEmpty() && tag.getId() != getElementType()) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + getElementType());
        super.add(index, tag);
    }

    @Override
    public boolean add(Tag tag) {
        add(size(), tag);
        return true;
    }

    public CompoundTag getCompound(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String getString(int i) {
        return i >= 0 && i < size() ? get(i).getAsString() : "";
    }

    /**
     * Any numeric element is converted here, while Minecraft returns 0 unless the element is an
     * IntTag; getDouble and getFloat likewise accept any number.
     */
    public int getInt(int i) {
        return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.getAsInt() : 0;
    }

    public double getDouble(int i) {
        return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.getAsDouble() : 0D;
    }

    public float getFloat(int i) {
        return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.getAsFloat() : 0F;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : this) copy.add(t.copy());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(size());
        for (Tag t : this) t.write(out);
    }

    @Override
    public String toString() {
        return "[" + String.join(",", stream().map(Tag::toString).toList()) + "]";
    }
}
