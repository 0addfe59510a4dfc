package net.bridavik.undeadparty.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;
import net.bridavik.undeadparty.Config;
import net.bridavik.undeadparty.effect.BileEffect;
import net.bridavik.undeadparty.entity.SpitterEntity;

/**
 * Drives the spitter's attack: it spits whenever it can, retreats when the target is too close —
 * faster when rushed — holds its ground while reloading within range and in sight, and otherwise
 * follows the target.
 */
public class SpitterAttackGoal extends Goal {
    private static final int REPATH_TICKS = 10;
    private static final int SPIT_CHECK_INTERVAL = 4;
    private static final int FLEE_RADIUS = 12;
    private static final int FLEE_HEIGHT = 7;

    private final SpitterEntity spitter;
    private int repath;
    private int spitCheck;
    private boolean cornered;
    private boolean fleeing;

    public SpitterAttackGoal(SpitterEntity spitter) {
        this.spitter = spitter;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The goal waits while the spitter is not NORMAL, for example during a spit, and needs a
        // target that can take bile.
        return spitter.getSpitterState() == SpitterEntity.SpitterState.NORMAL
                && BileEffect.isValidVictim(spitter.m_5448_());
    }

    @Override
    public void m_8056_() {
        repath = 0;
        spitCheck = 0;
        cornered = false;
        fleeing = false;
    }

    @Override
    public void m_8041_() {
        spitter.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        // Every tick, so the spit counter and flee/follow choice are not thinned out.
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = spitter.m_5448_();
        if (target == null) {
            return;
        }

        spitter.m_21563_().m_24960_(target, 30f, 30f);

        // Check for a spit every few ticks, before any movement.
        if (--spitCheck <= 0) {
            spitCheck = SPIT_CHECK_INTERVAL;
            if (spitter.canSpitAt(target, cornered)) {
                spitter.startSpit(target);
                return;
            }
        }

        double distance = target.m_20182_().m_82546_(spitter.m_20182_()).m_165924_();
        double keepMin = Config.SPITTER_KEEP_DISTANCE_MIN.get();
        // Max is at least min, so the hold band is never empty.
        double keepMax = Math.max(keepMin, Config.SPITTER_KEEP_DISTANCE_MAX.get());
        boolean ready = spitter.getSpitCooldown() <= 0;
        if (repath > 0) {
            repath--;
        }

        // When ready, only a target inside spit minimum range makes it flee; while reloading, it
        // flees anywhere inside keepMin.
        if (distance < (ready
                ? Config.SPITTER_SPIT_RANGE_MIN.get() : keepMin)) {
            flee(target, distance);
        } else if (ready || distance > keepMax || !spitter.m_21574_().m_148306_(target)) {
            follow(target);
        } else {
            fleeing = false;
            cornered = false;
            spitter.m_21573_().m_26573_();
        }
    }

    private void follow(LivingEntity target) {
        cornered = false;
        // Re-path when coming off a retreat, when the timer runs out, or when the path is done.
        if (fleeing || repath <= 0 || spitter.m_21573_().m_26571_()) {
            fleeing = false;
            repath = REPATH_TICKS;
            spitter.m_21573_().m_5624_(target, 1.0D);
        }
    }

    private void flee(LivingEntity target, double distance) {
        double fleeSpeed = distance < Config.SPITTER_RUSHED_DISTANCE.get()
                ? Config.SPITTER_RUSHED_RETREAT_SPEED.get() : Config.SPITTER_RETREAT_SPEED.get();
        // While a retreat path is running, or after being cornered, wait out the repath timer.
        if (repath > 0 && (cornered || (fleeing && !spitter.m_21573_().m_26571_()))) {
            if (fleeing) {
                // Keep the path speed in line with how close the target is.
                spitter.m_21573_().m_26517_(fleeSpeed);
            }
            return;
        }
        repath = REPATH_TICKS;
        // A random land spot away from the target; take it only if it is farther from the target than we
        // are now and a path to it exists.
        Vec3 spot = LandRandomPos.m_148521_(spitter, FLEE_RADIUS, FLEE_HEIGHT, target.m_20182_());
        fleeing = spot != null
                && spot.m_82557_(target.m_20182_()) > spitter.m_20280_(target)
                && spitter.m_21573_().m_26519_(spot.f_82479_, spot.f_82480_, spot.f_82481_, fleeSpeed);
        cornered = !fleeing;
    }
}
