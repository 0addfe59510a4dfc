// Stand-in for the host's net.minecraft.sounds.SoundEvents, written from the mod's calls.
package net.minecraft.sounds;

public class SoundEvents {
}
