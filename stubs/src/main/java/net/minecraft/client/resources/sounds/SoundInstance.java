// Stand-in for the host's net.minecraft.client.resources.sounds.SoundInstance, written from the mod's calls.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
