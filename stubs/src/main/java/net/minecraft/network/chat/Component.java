// Stand-in for the host's net.minecraft.network.chat.Component, written from the mod's calls.
package net.minecraft.network.chat;

public interface Component {
}
