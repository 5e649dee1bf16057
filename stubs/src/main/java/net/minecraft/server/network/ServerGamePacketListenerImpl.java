// Stand-in for Minecraft's ServerGamePacketListenerImpl, so the mod builds and runs here.
package net.minecraft.server.network;

import java.util.*;
import net.minecraft.network.protocol.Packet;

// A player's connection: there is no network here, so sent packets are kept in order.
public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) { sent.add(packet); }
}
