// Stand-in for the host's net.minecraft.world.entity.ai.goal.MeleeAttackGoal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Chases the mob's target through its navigation, re-pathing every few ticks while it can see it
 * (or always, if told to follow unseen), and hits it when in reach and off cooldown.
 */
public class MeleeAttackGoal extends Goal {
    private static final int ATTACK_INTERVAL = 20;

    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    // Alive, and not a player out of the fight (creative or spectator).
    private static boolean isFightable(@Nullable LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }
        return !(target instanceof Player player) || (!player.m_5833_() && !player.m_7500_());
    }

    @Override
    public boolean m_8036_() {
        // A straight line always leads to the target, so having a fightable one is enough.
        return isFightable(mob.m_5448_());
    }

    @Override
    public boolean m_8045_() {
        if (!isFightable(mob.m_5448_())) {
            return false;
        }
        // Without sight of the target, the chase ends where the last path did.
        return followingTargetEvenIfNotSeen || !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speedModifier);
        mob.setAggressive(true);
        ticksUntilNextPathRecalculation = 0;
        ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        LivingEntity target = mob.m_5448_();
        if (target != null && !isFightable(target) && target.m_6084_()) {
            // A player who left the fight is forgotten.
            mob.m_6710_(null);
        }
        mob.setAggressive(false);
        mob.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            return;
        }
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distSqr = mob.m_20280_(target);

        ticksUntilNextPathRecalculation = Math.max(ticksUntilNextPathRecalculation - 1, 0);
        if (ticksUntilNextPathRecalculation <= 0
                && (followingTargetEvenIfNotSeen || mob.m_21574_().m_148306_(target))) {
            // Picks 4 to 10 ticks; Minecraft adds 5 or 10 more when the target is over 16 or 32
            // blocks off, which this stub never does.
            ticksUntilNextPathRecalculation = 4 + mob.m_217043_().m_188503_(7);
            mob.m_21573_().m_5624_(target, speedModifier);
        }

        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        m_6739_(target, distSqr);
    }

    // Hits the enemy when it is in reach and the cooldown has run out.
    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) { // checkAndPerformAttack
        if (distToEnemySqr <= m_6639_(enemy) && m_25564_()) {
            m_25563_();
            mob.swing(InteractionHand.MAIN_HAND);
            mob.m_7327_(enemy);
        }
    }

    protected void m_25563_() { // resetAttackCooldown
        ticksUntilNextAttack = ATTACK_INTERVAL;
    }

    protected boolean m_25564_() { // isTimeToAttack
        return ticksUntilNextAttack <= 0;
    }

    protected int getTicksUntilNextAttack() {
        return ticksUntilNextAttack;
    }

    // Arm's reach, squared: twice the mob's width, plus the enemy's width.
    protected double m_6639_(LivingEntity enemy) { // getAttackReachSqr
        double arm = mob.m_20205_() * 2.0;
        return arm * arm + enemy.m_20205_();
    }
}
