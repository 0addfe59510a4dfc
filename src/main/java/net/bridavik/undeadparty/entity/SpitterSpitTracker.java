package net.bridavik.undeadparty.entity;

/**
 * Tracks the latest synced spit: whether it was seen close enough to its start to be animated
 * from the beginning, and whether its warning has already been started.
 */
public final class SpitterSpitTracker {
    /** Elapsed-tick window in which a spit warning may start. */
    public static final int WARN_START = 6;
    public static final int WARN_END = 29;

    /**
     * The minimum int start value makes the first observed sequence, including 0, always count as
     * new.
     */
    private int seq = Integer.MIN_VALUE;
    /** Whether the tracked spit was first seen close enough to its start. */
    private boolean seenFromStart;
    /** Whether the tracked spit's warning has already been started. */
    private boolean warnStarted;

    /** Returns true once per spit, when a spit seen from its start is inside the warning window. */
    public boolean warnToStart(SpitterEntity.SpitterState state, int seq, int elapsedTicks) {
        // Observe runs before the other checks so the tracker records each new sequence even when
        // no warning starts.
        if (state != SpitterEntity.SpitterState.SPITTING || !observe(seq, elapsedTicks)
                || this.warnStarted || elapsedTicks < WARN_START
                || elapsedTicks >= WARN_END) return false;
        this.warnStarted = true;
        return true;
    }

    /** Whether the warning of the spit with sequence {@code warnSeq} should still be active. */
    public static boolean isWarnActive(SpitterEntity.SpitterState state, int seq,
                                       int elapsedTicks, int warnSeq) {
        return state == SpitterEntity.SpitterState.SPITTING && seq == warnSeq
                && elapsedTicks < WARN_END;
    }

    /** Records an observation of the latest synced spit, returning whether that spit is safe to
     *  animate from its beginning. */
    public boolean observe(int seq, int elapsedTicks) {
        if (seq != this.seq) {
            this.seq = seq;
            // A spit first seen at elapsed 4 or less counts as seen from its start; this verdict
            // is fixed for the whole sequence.
            this.seenFromStart = elapsedTicks <= SpitterEntity.LATE_SPIT_TOLERANCE_TICKS;
            this.warnStarted = false;
        }
        return this.seenFromStart;
    }
}
