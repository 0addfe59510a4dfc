package net.bridavik.undeadparty.entity;

import java.util.EnumSet;

/**
 * Tracks, per vomit sequence, which Boomer vomit sounds the client has already started.
 */
public final class BoomerVomitTracker {

    /** Least ticks of the stream that must remain for it to still be started. */
    public static final int MIN_STREAM_JOIN_TICKS = 5;

    /** The sounds of the vomit action, with the ticks they span. */
    public enum ActionSound {
        WARN(5, 29),
        STREAM(29, 69);

        public final int startTick;
        public final int endTick;

        ActionSound(int startTick, int endTick) {
            this.startTick = startTick;
            this.endTick = endTick;
        }

        /**
         * Whether a sound started for {@code soundSeq} should still be playing.
         */
        public boolean isActive(BoomerEntity.BoomerState state, int vomitSeq, int elapsed, int soundSeq) {
            // A sound from an earlier sequence stops as soon as a new sequence begins, even if it
            // has not reached its end tick.
            return state == BoomerEntity.BoomerState.VOMITING
                    && vomitSeq == soundSeq
                    && elapsed < endTick;
        }
    }

    /**
     * MIN_VALUE as the starting value means the first observed sequence, whatever it is, resets
     * the state.
     */
    private int seq = Integer.MIN_VALUE;
    private boolean seenFromStart;
    private boolean warnStarted;
    private boolean streamStarted;

    /**
     * @return true when the current vomit sequence was first seen within its first ticks
     */
    public boolean observe(int seq, int elapsed) {
        if (seq != this.seq) {
            this.seq = seq;
            // Elapsed at most 4 counts as seen from the start, which is before WARN begins at tick
            // 5.
            this.seenFromStart = elapsed <= BoomerEntity.LATE_VOMIT_TOLERANCE_TICKS;
            this.warnStarted = false;
            this.streamStarted = false;
        }
        return seenFromStart;
    }

    /**
     * Which sounds to start this tick. The warning is only played if the vomit was seen from its
     * start; the stream is started as long as at least {@link #MIN_STREAM_JOIN_TICKS} of it remain.
     */
    public EnumSet<ActionSound> soundsToStart(BoomerEntity.BoomerState state, int seq, int elapsed) {
        EnumSet<ActionSound> start = EnumSet.noneOf(ActionSound.class);
        if (state != BoomerEntity.BoomerState.VOMITING) {
            return start;
        }
        // Must run before the checks below, as a new sequence clears the started flags.
        observe(seq, elapsed);
        if (seenFromStart && !warnStarted && elapsed >= ActionSound.WARN.startTick
                && elapsed < ActionSound.WARN.endTick) {
            warnStarted = true;
            start.add(ActionSound.WARN);
        }
        // Example: the stream starts only while elapsed is 29 to 64, so it always has at least 5
        // ticks left.
        if (!streamStarted && elapsed >= ActionSound.STREAM.startTick
                && elapsed <= ActionSound.STREAM.endTick - MIN_STREAM_JOIN_TICKS) {
            streamStarted = true;
            start.add(ActionSound.STREAM);
        }
        return start;
    }
}
