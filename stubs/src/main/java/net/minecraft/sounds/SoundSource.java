// Stand-in for the host's net.minecraft.sounds.SoundSource, written from the mod's calls.
package net.minecraft.sounds;

/** The volume category a sound plays in. */
public enum SoundSource {
    /**
     * Fewer categories than the real enum (no MUSIC, RECORDS, WEATHER or VOICE), so ordinals
     * differ.
     */
    MASTER, HOSTILE, NEUTRAL, PLAYERS, BLOCKS, AMBIENT
}
