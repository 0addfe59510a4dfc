/*
 * Plays the spitter's warning sound once from its eye position, moving the sound with it each tick
 * and ending it early once the warning for the spit it was started for is over.
 */
package net.bridavik.undeadparty.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.bridavik.undeadparty.entity.SpitterEntity;
import net.bridavik.undeadparty.entity.SpitterSpitTracker;
import net.bridavik.undeadparty.registry.ModSounds;

public class SpitterSoundInstance extends AbstractTickableSoundInstance {

    private final SpitterEntity spitter;
    /**
     * Sequence captured at creation; isWarnActive gets it alongside the spitter's live sequence,
     * so a later spit can't extend this instance.
     */
    private final int spitSeq;

    public SpitterSoundInstance(SpitterEntity spitter, int spitSeq) {
        super(ModSounds.SPITTER_WARN.get(), spitter.m_5720_(), SoundInstance.m_235150_());
        this.spitter = spitter;
        this.spitSeq = spitSeq;
        f_119573_ = 1.25F;
        f_119574_ = 0.9F + spitter.m_217043_().m_188501_() * 0.2F; // a little pitch variance
        f_119578_ = false; // plays once
        f_119579_ = 0;
        // Placed before the first tick so playback begins at the spitter, not at default
        // coordinates.
        follow();
    }

    @Override
    public boolean m_7767_() {
        return !spitter.m_20067_();
    }

    @Override
    public void m_7788_() {
        // Ends when the spitter is no longer alive, is in a different level than the client's, or
        // the tracker says this spit's warning is inactive.
        if (!spitter.m_6084_() || spitter.m_9236_() != Minecraft.m_91087_().f_91073_
                || !SpitterSpitTracker.isWarnActive(spitter.getSpitterState(),
                        spitter.getSpitSeq(), spitter.getSpitElapsedTicks(), spitSeq)) {
            m_119609_();
            return;
        }
        follow();
    }

    private void follow() {
        f_119575_ = spitter.m_20185_();
        f_119576_ = spitter.m_20188_(); // eye height
        f_119577_ = spitter.m_20189_();
    }
}
