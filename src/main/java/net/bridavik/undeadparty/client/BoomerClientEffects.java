package net.bridavik.undeadparty.client;

import net.minecraft.client.Minecraft;
import net.bridavik.undeadparty.entity.BoomerEntity;
import net.bridavik.undeadparty.entity.BoomerVomitTracker;

/**
 * Starts a Boomer's vomit sounds on the client as its vomit tracker reports them. Called once per
 * client tick per Boomer.
 */
public final class BoomerClientEffects {
    public static void tick(BoomerEntity boomer) {
        Minecraft mc = Minecraft.m_91087_();
        // Read once, so the tracker query and every sound started this tick use the same sequence
        // value.
        int seq = boomer.getVomitSeq();
        // One sound instance is queued per action returned; an empty result starts nothing.
        for (BoomerVomitTracker.ActionSound action : boomer.getVomitTracker()
                .soundsToStart(boomer.getBoomerState(), seq, boomer.getVomitElapsedTicks())) {
            mc.m_91106_().m_120367_(new BoomerSoundInstance(boomer, action, seq));
        }
    }

    private BoomerClientEffects() {
    }
}
