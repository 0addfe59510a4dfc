// Stand-in for the host's net.minecraft.client.sounds.SoundManager, written from the mod's calls.
package net.minecraft.client.sounds;

public class SoundManager {
}
