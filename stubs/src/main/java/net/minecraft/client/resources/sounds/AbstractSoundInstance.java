// Stand-in for the host's net.minecraft.client.resources.sounds.AbstractSoundInstance, written from the mod's calls.
package net.minecraft.client.resources.sounds;

public abstract class AbstractSoundInstance implements SoundInstance {
}
