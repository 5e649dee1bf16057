// Stand-in for Minecraft's ContainerData, so the mod builds and runs here.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
