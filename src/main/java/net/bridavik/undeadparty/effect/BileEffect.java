/*
 * Defines the bile status effect and its server-side consequences. apply gives a valid victim the
 * effect and, unless rate-limited by a game-time stamp in its persistent data, plays a splash
 * sound and calls callHorde, which schedules zombie emergences around the victim under a local
 * density cap. While bile runs, its tick drips particles and periodically turns nearby zombies
 * onto the victim; when it expires or is removed, the event handlers clear that target from
 * zombies that wouldn't hunt the victim anyway.
 */
package net.bridavik.undeadparty.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.bridavik.undeadparty.Config;
import net.bridavik.undeadparty.entity.EmergenceConstants;
import net.bridavik.undeadparty.entity.EmergenceManager;
import net.bridavik.undeadparty.entity.EmergenceSpots;
import net.bridavik.undeadparty.registry.ModEffects;
import net.bridavik.undeadparty.registry.ModParticles;
import net.bridavik.undeadparty.registry.ModSounds;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "undeadparty")
public class BileEffect extends MobEffect {

    /**
     * Persistent-data key holding the game time of the victim's last horde, read and written only
     * by apply.
     */
    public static final String LAST_HORDE_TAG = "undeadparty:bile_horde_time";

    /** Putrid green. */
    private static final int COLOR = 0xA3BA2E;
    /**
     * Grown onto the victim's box when counting zombies against the local cap.
     */
    private static final double DENSITY_CHECK_RADIUS = 16.0;
    /**
     * Floor for the search radius used when releasing attracted zombies.
     */
    private static final double RELEASE_MIN_RADIUS = 16.0;
    private static final int DRIP_INTERVAL = 3;

    public BileEffect() {
        super(MobEffectCategory.HARMFUL, COLOR);
    }

    /** Living players (not in creative or spectator) and mobs that are not undead. */
    public static boolean isValidVictim(@Nullable LivingEntity entity) {
        // Excludes removed or dead entities, anything neither player nor mob, undead entities, and
        // players in creative or spectator.
        return entity != null
                && entity.m_6084_()
                && !entity.m_213877_()
                && (entity instanceof Player || entity instanceof Mob)
                && !isUndead(entity)
                && (!(entity instanceof Player player) || (!player.m_7500_() && !player.m_5833_()));
    }

    /** Undead for bile purposes: anything carrying MobType.UNDEAD. */
    public static boolean isUndead(@Nullable Entity entity) {
        return entity instanceof LivingEntity living && living.m_6336_() == MobType.f_21641_;
    }

    /**
     * Apply bile to a victim: the effect, the splatter sound, and - rate-limited - a horde.
     * Returns true only when a horde was called.
     */
    public static boolean apply(LivingEntity victim, @Nullable Entity source, boolean mayCallHorde) {
        // Client-side calls and invalid victims change nothing and report no horde.
        if (!(victim.m_9236_() instanceof ServerLevel level) || !isValidVictim(victim)) {
            return false;
        }

        MobEffect bile = ModEffects.BILE.get();
        // Read before adding the effect, since afterwards it would always be true.
        boolean wasBiled = victim.m_21023_(bile);

        // The instance is amplifier 0, not ambient, without particles but with an icon. A refused
        // effect stops here only for a fresh victim; an already-biled one carries on so a refresh
        // horde can still fire.
        if (!victim.m_147207_(new MobEffectInstance(bile, Config.BILE_DURATION.get(), 0, false, false, true), source)
                && !wasBiled) {
            return false;
        }

        // Callers passing false still apply bile but never trigger a horde.
        if (!mayCallHorde) {
            return false;
        }

        long now = level.m_46467_();
        CompoundTag data = victim.getPersistentData();
        int refreshCooldown = Config.BILE_REFRESH_HORDE_COOLDOWN.get();
        // A cooldown of 0 or less disables refresh hordes. Example with cooldown 200 and a stamp
        // at 1000: now 1150 gives 150, not due; now 1200 is due. A missing stamp is always due.
        boolean refreshDue = refreshCooldown > 0
                && (!data.m_128441_(LAST_HORDE_TAG)
                        || now - data.m_128454_(LAST_HORDE_TAG) >= refreshCooldown);

        // A fresh biling always reaches the horde regardless of cooldown; re-biling needs
        // refreshDue.
        if (wasBiled && !refreshDue) {
            return false;
        }

        // Stamped before callHorde, so the cooldown runs from here even if no spawn is scheduled,
        // as on peaceful.
        data.m_128356_(LAST_HORDE_TAG, now);
        // Players get the sound through their own ServerPlayer call at full volume; other victims
        // get a world sound at their position at 0.6 volume.
        if (victim instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_6330_(ModSounds.BILE_SPLASH.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
        } else {
            level.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                    ModSounds.BILE_SPLASH.get(), SoundSource.HOSTILE, 0.6f, 1.0f);
        }
        // Returns true even when callHorde schedules nothing.
        callHorde(level, victim);
        return true;
    }

    /**
     * Schedules zombie emergences around the victim through EmergenceManager.
     *
     * @return how many spawns were scheduled (possibly 0 if the area is already full).
     */
    public static int callHorde(ServerLevel level, LivingEntity victim) {
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            return 0;
        }

        int min = Config.BILE_HORDE_MIN.get();
        // A max configured below min collapses to min, so the random bound stays at least 1. With
        // min 3 and max 6, desired is 3 plus 0..3, giving 3 to 6.
        int max = Math.max(min, Config.BILE_HORDE_MAX.get());
        int desired = min + level.f_46441_.m_188503_(max - min + 1);

        // Count the local zombie density - spawned and still emerging alike, so a
        // second horde can't be dumped onto a cluster the first one is still
        // crawling out of.
        AABB area = victim.m_20191_().m_82400_(DENSITY_CHECK_RADIUS);
        // Counts live zombies other than zombified piglins plus emergences not yet spawned in the
        // area, so a second horde isn't stacked on one still crawling out.
        int local = level.m_6443_(Zombie.class, area,
                zombie -> zombie.m_6084_() && !(zombie instanceof ZombifiedPiglin)).size()
                + EmergenceManager.countUnspawned(level, area);
        // With cap 12 and 10 local, at most 2 are allowed even if desired is 5; at or above the
        // cap nothing is scheduled.
        int allowed = Math.min(desired, Config.BILE_LOCAL_ZOMBIE_CAP.get() - local);
        if (allowed <= 0) {
            return 0;
        }

        double radiusMin = Config.BILE_HORDE_RADIUS_MIN.get();
        double radiusMax = Math.max(radiusMin, Config.BILE_HORDE_RADIUS_MAX.get());

        int scheduled = 0;
        for (Vec3 spot : EmergenceSpots.findSpread(level, victim, allowed, radiusMin, radiusMax, level.f_46441_)) {
            // One emergence per spot returned, each with a random delay from 0 to MAX_START_DELAY
            // inclusive and tied to the victim's id.
            EmergenceManager.start(level, spot, level.f_46441_.m_188503_(EmergenceConstants.MAX_START_DELAY + 1), victim.m_20148_());
            scheduled++;
        }
        return scheduled;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True for any duration and amplifier, so m_6742_ runs every tick and the tick-count
        // moduli below set the real rates.
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Every DRIP_INTERVAL ticks of the entity's age, two BILE_DRIP particles are sent around
        // its upper body.
        if (entity.f_19797_ % DRIP_INTERVAL == 0) {
            level.m_8767_(ModParticles.BILE_DRIP.get(),
                    entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(),
                    2, entity.m_20205_() * 0.35, entity.m_20206_() * 0.25, entity.m_20205_() * 0.35, 0.0);
        }

        // Periodically pull nearby zombies onto the biled victim.
        if (entity.f_19797_ % Config.BILE_ATTRACT_INTERVAL.get() == 0 && isValidVictim(entity)) {
            // Only valid victims attract, so a biled creative player or undead holder draws
            // nothing.
            attractZombies(level, entity);
        }
    }

    private static void attractZombies(ServerLevel level, LivingEntity victim) {
        double radius = Config.BILE_ATTRACT_RADIUS.get();
        // A radius of zero or less turns attraction off.
        if (radius <= 0) {
            return;
        }
        // Skips zombies already on this victim, ones chasing another valid biled victim so two
        // victims don't steal from each other, emerging ones, zombified piglins, and any that fail
        // the m_6779_ check against the victim.
        for (Zombie zombie : level.m_6443_(Zombie.class, victim.m_20191_().m_82400_(radius),
                zombie -> zombie.m_6084_()
                        && zombie.m_5448_() != victim
                        && !isChasingBiledVictim(zombie)
                        // Leave zombies that are still emerging alone.
                        && !EmergenceManager.isEmerging(zombie.m_20148_())
                        && !(zombie instanceof ZombifiedPiglin)
                        && zombie.m_6779_(victim))) {
            zombie.m_6710_(victim);
        }
    }

    /** Already chasing a biled victim. */
    private static boolean isChasingBiledVictim(Zombie zombie) {
        LivingEntity target = zombie.m_5448_();
        // Target must still carry bile and be a valid victim; a target that lost bile or went
        // creative no longer holds the zombie.
        return target != null && target.m_21023_(ModEffects.BILE.get()) && isValidVictim(target);
    }

    /** Releases the zombies bile pulled in once the effect runs out. */
    @SubscribeEvent
    public static void onExpired(MobEffectEvent.Expired event) {
        MobEffectInstance instance = event.getEffectInstance();
        // Acts only on bile expiring in a server level.
        if (instance == null || instance.m_19544_() != ModEffects.BILE.get()
                || !(event.getEntity().m_9236_() instanceof ServerLevel level)) {
            return;
        }
        releaseZombies(level, event.getEntity());
    }

    /** Bile removed before it ran out (e.g. milk or /effect clear). */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRemoved(MobEffectEvent.Remove event) {
        // Acts only when the removed effect is bile, an instance is attached, and the level is a
        // server level.
        if (event.getEffect() != ModEffects.BILE.get() || event.getEffectInstance() == null
                || !(event.getEntity().m_9236_() instanceof ServerLevel level)) {
            return;
        }
        releaseZombies(level, event.getEntity());
    }

    private static void releaseZombies(ServerLevel level, LivingEntity victim) {
        // Searches twice the attract radius, never below 16, to catch zombies that moved while
        // chasing; attract 8 gives 16, attract 12 gives 24.
        double radius = Math.max(RELEASE_MIN_RADIUS, 2.0 * Config.BILE_ATTRACT_RADIUS.get());
        for (Zombie zombie : level.m_6443_(Zombie.class, victim.m_20191_().m_82400_(radius),
                zombie -> zombie.m_5448_() == victim
                        && !(zombie instanceof ZombifiedPiglin)
                        && !wouldHuntAnyway(zombie, victim))) {
            // Clearing the target only affects zombies still locked on this victim and not hunting
            // it on their own.
            zombie.m_6710_(null);
        }
    }

    /** The zombie would have come for this victim on its own (vanilla sight test):
     *  don't interrupt a hunt it would be on anyway. */
    public static boolean wouldHuntAnyway(Mob zombie, LivingEntity victim) {
        double followRange = zombie.m_21133_(Attributes.f_22277_);
        // Victim must be a player, villager or iron golem, pass m_6779_, and lie within follow
        // range, compared in squared distance: range 35 allows squared distance up to 1225.
        return (victim instanceof Player || victim instanceof AbstractVillager || victim instanceof IronGolem)
                && zombie.m_6779_(victim)
                && zombie.m_20280_(victim) <= followRange * followRange
                && zombie.m_142582_(victim);
    }
}
