// Stand-in for the host's net.minecraft.world.level.block.SoundType, written from the mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

// The sounds a block makes, with the volume and pitch they are played at.
public class SoundType {
    // Air and fluids: both sounds are the silent "intentionally_empty" event.
    public static final SoundType EMPTY = new SoundType(1.0f, 1.0f, event("intentionally_empty"), event("intentionally_empty"));
    public static final SoundType STONE = of("stone", 1.0f, 1.0f);
    public static final SoundType GRASS = of("grass", 1.0f, 1.0f);
    public static final SoundType GRAVEL = of("gravel", 1.0f, 1.0f);
    public static final SoundType SNOW = of("snow", 1.0f, 1.0f);
    public static final SoundType WOOL = of("wool", 1.0f, 1.0f);
    public static final SoundType WART_BLOCK = of("wart_block", 1.0f, 1.0f);

    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent hitSound;

    /**
     * Only break and hit sounds are kept here; the host's SoundType also carries step, place and
     * fall sounds.
     */
    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent hitSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.hitSound = hitSound;
    }

    // Events named block.<material>.break and block.<material>.hit.
    private static SoundType of(String material, float volume, float pitch) {
        return new SoundType(volume, pitch, event("block." + material + ".break"), event("block." + material + ".hit"));
    }

    private static SoundEvent event(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public SoundEvent getBreakSound() {
        return breakSound;
    }

    public SoundEvent getHitSound() {
        return hitSound;
    }
}
