// Stand-in for the host's net.minecraft.client.Minecraft, written from the mod's calls.
package net.minecraft.client;

public class Minecraft {
}
