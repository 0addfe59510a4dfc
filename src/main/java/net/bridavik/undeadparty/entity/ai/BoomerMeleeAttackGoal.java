package net.bridavik.undeadparty.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.bridavik.undeadparty.entity.BoomerEntity;

/**
 * The boomer's melee: chase the target and swipe in reach. While a swipe is under way he stands still,
 * facing his target.
 */
public class BoomerMeleeAttackGoal extends MeleeAttackGoal {
    private final BoomerEntity boomer;

    public BoomerMeleeAttackGoal(BoomerEntity boomer, double speedModifier) {
        super(boomer, speedModifier, false);
        this.boomer = boomer;
    }

    @Override
    public void m_8037_() {
        // The swipe takes over the per-tick behaviour, so the base chase and attack checks are
        // skipped until it ends.
        if (boomer.isSwiping()) {
            // Plant — no pathing — and keep facing the target.
            LivingEntity target = boomer.m_5448_();
            if (target != null) {
                boomer.m_21563_().m_24960_(target, 30f, 30f);
            }
            // Stopping each tick drops any path the base goal set before the swipe began.
            boomer.m_21573_().m_26573_();
            return;
        }

        super.m_8037_();
    }

    @Override
    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
        // Swipe only when in reach, off cooldown and the boomer is able to.
        if (distToEnemySqr <= m_6639_(enemy) && m_25564_() && boomer.canSwipe()) {
            // The cooldown is reset before startSwipe so the base goal won't attack again next
            // tick.
            m_25563_();
            boomer.startSwipe(enemy);
        }
    }
}
