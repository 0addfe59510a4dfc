package net.bridavik.undeadparty.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.bridavik.undeadparty.entity.BoomerEntity;
import net.bridavik.undeadparty.entity.BoomerVomitTracker;
import net.bridavik.undeadparty.registry.ModSounds;

/**
 * Plays one Boomer action sound (warning or vomit) that follows its Boomer each tick and stops as
 * soon as that action is no longer active.
 */
public class BoomerSoundInstance extends AbstractTickableSoundInstance {

    private final BoomerEntity boomer;
    private final BoomerVomitTracker.ActionSound action;
    private final int vomitSeq;

    /**
     * vomitSeq is the vomit sequence this sound was started for. It is passed to isActive every
     * tick, so a sound from an earlier sequence can stop when a new one begins.
     */
    public BoomerSoundInstance(BoomerEntity boomer, BoomerVomitTracker.ActionSound action, int vomitSeq) {
        super(action == BoomerVomitTracker.ActionSound.WARN
                        ? ModSounds.BOOMER_WARN.get() : ModSounds.BOOMER_VOMIT.get(),
                boomer.m_5720_(), SoundInstance.m_235150_());
        this.boomer = boomer;
        this.action = action;
        this.vomitSeq = vomitSeq;
        // A volume above 1 lets the sound be heard from farther away.
        this.f_119573_ = 1.5F;
        // Stream pitch is fixed; other actions get a slightly randomized pitch.
        this.f_119574_ = action == BoomerVomitTracker.ActionSound.STREAM
                ? 1.0F : 0.9F + boomer.m_217043_().m_188501_() * 0.2F;
        // The sound does not loop and has no start delay. The action check in the tick method
        // decides when it stops.
        this.f_119578_ = false;
        this.f_119579_ = 0;
        // The position is set here so the first frame already plays from the Boomer.
        follow();
    }

    @Override
    public boolean m_7767_() {
        // Silent Boomers make no sound.
        return !boomer.m_20067_();
    }

    @Override
    public void m_7788_() {
        if (isActionOver()) {
            // The sound is stopped for good. It is never restarted, so a new action needs a new
            // instance.
            m_119609_();
        } else {
            follow();
        }
    }

    private boolean isActionOver() {
        // Over once the Boomer is gone, in another level, or no longer in this action.
        return !boomer.m_6084_() || boomer.m_9236_() != Minecraft.m_91087_().f_91073_
                || !action.isActive(boomer.getBoomerState(), boomer.getVomitSeq(),
                        boomer.getVomitElapsedTicks(), vomitSeq);
    }

    private void follow() {
        this.f_119575_ = boomer.m_20185_();
        this.f_119576_ = boomer.m_20186_();
        this.f_119577_ = boomer.m_20189_();
    }
}
