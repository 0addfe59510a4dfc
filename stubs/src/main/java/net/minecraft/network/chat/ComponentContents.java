// Stand-in for the host's net.minecraft.network.chat.ComponentContents, written from the mod's calls.
package net.minecraft.network.chat;

/** What a component says; TranslatableContents is the kind the mod looks for. */
public interface ComponentContents {
}
