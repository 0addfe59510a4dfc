// Stand-in for the host's net.minecraft.client.resources.sounds.TickableSoundInstance, written from the mod's calls.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
}
