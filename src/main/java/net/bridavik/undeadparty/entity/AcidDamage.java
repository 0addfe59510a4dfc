package net.bridavik.undeadparty.entity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.bridavik.undeadparty.Config;
import net.bridavik.undeadparty.registry.ModDamageTypes;

import org.jetbrains.annotations.Nullable;

/**
 * Acid damage from pools. A victim is stung at most once every {@link #HIT_INTERVAL} ticks for
 * {@code ACID_DAMAGE}, and acid hits never knock it back.
 */
@Mod.EventBusSubscriber(modid = "undeadparty")
public final class AcidDamage {

    /** Ticks between stings. */
    public static final int HIT_INTERVAL = 10;

    /**
     * Weak keys so victims that unload or die drop out of the map without any cleanup here.
     */
    private static final Map<LivingEntity, Long> LAST_HIT = new WeakHashMap<>();
    private static @Nullable LivingEntity hitting;

    /**
     * Damage {@code victim} for {@code pool}, unless it was already stung within the last
     * {@link #HIT_INTERVAL} ticks, is still fresh from another hit, or acid damage is off.
     */
    public static void touch(LivingEntity victim, AcidPoolEntity pool) {
        long now = victim.m_9236_().m_46467_();
        Long last = LAST_HIT.get(victim);
        float damage = Config.ACID_DAMAGE.get().floatValue();
        if (last != null && now - last < HIT_INTERVAL
                || victim.f_19802_ > 10
                || damage <= 0f) {
            return;
        }

        // Set before the hurt call so the knockback event fired inside it can tell this hit apart
        // from others to the same entity.
        hitting = victim;
        try {
            // The time is recorded only when the hurt call reports the damage landed, so a blocked
            // sting is retried next tick rather than waiting the full interval.
            if (victim.m_6469_(source(pool), damage)) {
                LAST_HIT.put(victim, now);
            }
        } finally {
            hitting = null;
        }
    }

    public static DamageSource source(AcidPoolEntity pool) {
        return new DamageSource(
                pool.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                        .m_246971_(ModDamageTypes.ACID),
                pool,
                pool.getLivingOwner());
    }

    /** No knockback from the acid hit currently being dealt. */
    @SubscribeEvent
    public static void onKnockBack(LivingKnockBackEvent event) {
        // Matches by identity with the victim of the sting in progress; outside touch this is
        // null, so no other event matches.
        if (event.getEntity() == hitting) {
            event.setCanceled(true);
        }
    }

    private AcidDamage() {
    }
}
