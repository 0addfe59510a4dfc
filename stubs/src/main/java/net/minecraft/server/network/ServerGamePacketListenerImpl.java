// Stand-in for the host's net.minecraft.server.network.ServerGamePacketListenerImpl, written from the mod's calls.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {
}
