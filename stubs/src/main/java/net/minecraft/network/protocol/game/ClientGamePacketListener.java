// Stand-in for Minecraft's ClientGamePacketListener, so the mod builds and runs here.
package net.minecraft.network.protocol.game;


public interface ClientGamePacketListener  {
    void handleAddEntity(ClientboundAddEntityPacket packet);

    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
