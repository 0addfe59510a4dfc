// Stand-in for the host's net.minecraft.world.effect.MobEffect, written from the mod's calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    // Whether applyEffectTick runs on this tick of the effect; a plain effect never does.
    public boolean m_6584_(int duration, int amplifier) { // isDurationEffectTick
        return false;
    }

    // What the effect does to its bearer on a tick m_6584_ allowed; a plain effect does nothing.
    public void m_6742_(LivingEntity entity, int amplifier) { // applyEffectTick
    }
}
