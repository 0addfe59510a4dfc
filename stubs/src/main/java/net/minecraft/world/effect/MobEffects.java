// Stand-in for the host's net.minecraft.world.effect.MobEffects, written from the mod's calls.
package net.minecraft.world.effect;

public class MobEffects {
    // The vanilla effects the mod names; their work (slower walking, gentle falls) is read by
    // whoever checks hasEffect, so they carry no tick behaviour here.
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19591_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFEFD1); // SLOW_FALLING
}
