/*
 * Checked each client tick per spitter: when its spit tracker says the warning should begin for
 * the current spit sequence, it queues a warning sound bound to that sequence.
 */
package net.bridavik.undeadparty.client;

import net.minecraft.client.Minecraft;
import net.bridavik.undeadparty.entity.SpitterEntity;

public final class SpitterClientEffects {

    private SpitterClientEffects() {
    }

    public static void tick(SpitterEntity spitter) {
        int seq = spitter.getSpitSeq();
        if (spitter.getSpitTracker().warnToStart(
                spitter.getSpitterState(), seq, spitter.getSpitElapsedTicks())) {
            Minecraft.m_91087_().m_91106_().m_120367_(new SpitterSoundInstance(spitter, seq));
        }
    }
}
