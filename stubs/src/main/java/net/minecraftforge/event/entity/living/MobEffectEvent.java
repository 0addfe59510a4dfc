// Stand-in for the host's net.minecraftforge.event.entity.living.MobEffectEvent, written from the mod's calls.
package net.minecraftforge.event.entity.living;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

public abstract class MobEffectEvent extends LivingEvent {
    @Nullable
    private final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity living, @Nullable MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    @Nullable
    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    // An effect ran out of time.
    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance effectInstance) {
            super(living, effectInstance);
        }
    }

    // An effect is taken away before it ran out (milk, /effect clear); canceling keeps it.
    @Cancelable
    public static class Remove extends MobEffectEvent {
        private final MobEffect effect;

        /**
         * Forge has no three-argument form; its (entity, effect) form reads the instance from the
         * entity.
         */
        public Remove(LivingEntity living, MobEffect effect, @Nullable MobEffectInstance effectInstance) {
            super(living, effectInstance);
            this.effect = effect;
        }

        public Remove(LivingEntity living, MobEffectInstance effectInstance) {
            this(living, effectInstance.m_19544_(), effectInstance); // getEffect
        }

        public MobEffect getEffect() {
            return effect;
        }
    }
}
