// Stand-in for the host's net.minecraft.client.resources.sounds.AbstractTickableSoundInstance, written from the mod's calls.
package net.minecraft.client.resources.sounds;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
}
