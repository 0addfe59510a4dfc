// Stand-in for the host's net.minecraft.network.FriendlyByteBuf, written from the mod's calls.
package net.minecraft.network;

public class FriendlyByteBuf {
}
