// Stand-in for the host's net.minecraftforge.event.entity.living.MobEffectEvent, written from the mod's calls.
package net.minecraftforge.event.entity.living;

public abstract class MobEffectEvent extends LivingEvent {
    public static class Expired extends MobEffectEvent {
    }
    public static class Remove extends MobEffectEvent {
    }
}
