package net.bridavik.undeadparty.entity;

/** Timing for the zombie surfacing animation. */
public final class EmergenceConstants {

    /** Upper bound for a random delay before the ground starts to stir. */
    public static final int MAX_START_DELAY = 10;

    /** Ground-tremor dust before the zombie appears. */
    public static final int TREMOR_PARTICLE_INTERVAL = 2;
    /**
     * Tremor dust per burst grows linearly from this minimum to the maximum as the tremor runs its
     * course.
     */
    public static final int TREMOR_PARTICLES_MIN = 1;
    public static final int TREMOR_PARTICLES_MAX = 8;

    /** Hit sounds during the tremor. */
    public static final int TREMOR_SOUND_INTERVAL = 6;

    /** Dirt streams while the zombie rises. */
    public static final int RISING_PARTICLE_INTERVAL = 2;
    /**
     * Particles per dirt stream burst, sent every RISING_PARTICLE_INTERVAL ticks.
     */
    public static final int RISING_PARTICLES = 4;
    public static final int RISING_SOUND_INTERVAL = 8;
    /**
     * Scales the rising hit sounds down relative to the tremor hits, which play at full volume.
     */
    public static final float RISING_SOUND_VOLUME_MULT = 0.4f;

    /** Ticks between arm swings while emerging. */
    public static final int SWING_INTERVAL = 20;

    /** Breach burst. */
    public static final int FINISH_PARTICLES = 40;
    /**
     * Pitch multipliers applied to the dig block's own sound pitch, so hits sound lower than the
     * block normally does.
     */
    public static final float HIT_SOUND_PITCH_MULT = 0.5f;
    public static final float BREAK_SOUND_PITCH_MULT = 0.8f;

    /** Particle spawn shape: slightly above the block surface. */
    public static final double PARTICLE_Y_OFFSET = 0.1;
    /**
     * Random spread around the spot passed to sendParticles: wide horizontally, nearly flat
     * vertically.
     */
    public static final double PARTICLE_SPREAD_XZ = 0.3;
    public static final double PARTICLE_SPREAD_Y = 0.05;
    public static final double PARTICLE_SPEED = 0.05;

    /**
     * Constants only; never instantiated.
     */
    private EmergenceConstants() {
    }
}
