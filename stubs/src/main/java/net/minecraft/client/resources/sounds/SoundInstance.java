// Stand-in for the host's net.minecraft.client.resources.sounds.SoundInstance, written from the mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

// A sound the client plays at a place, with its volume, pitch and looping.
public interface SoundInstance {
    static RandomSource m_235150_() { // createUnseededRandom
        return RandomSource.create();
    }

    SoundEvent getSound();

    SoundSource getSource();

    double getX();

    double getY();

    double getZ();

    float getVolume();

    float getPitch();

    boolean isLooping();

    int getDelay();

    default boolean m_7767_() { // canPlaySound
        return true;
    }

    default boolean m_7784_() { // canStartSilent
        return false;
    }
}
