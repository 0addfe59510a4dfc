// Stand-in for the host's net.minecraft.sounds.SoundEvents, written from the mod's calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12614_ = // ZOMBIE_STEP
            SoundEvent.m_262824_(new ResourceLocation("entity.zombie.step"));
}
