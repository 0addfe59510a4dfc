package net.bridavik.undeadparty.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.bridavik.undeadparty.entity.ChargerEntity;

/**
 * The charger's approach: a melee goal that also charges. While the charger is free, the target is
 * checked every few ticks and a charge starts as soon as it is allowed; in reach and in sight it punches.
 * The goal only runs while the charger is neither charging nor punching.
 */
public class ChargerAttackGoal extends MeleeAttackGoal {
    /** Ticks between charge checks. */
    private static final int CHARGE_CHECK_INTERVAL = 4;

    private final ChargerEntity charger;
    /**
     * Starts at 0, so the first tick with a target checks for a charge at once.
     */
    private int chargeCheck;

    public ChargerAttackGoal(ChargerEntity charger) {
        super(charger, 1.0, false);
        this.charger = charger;
    }

    private boolean isFree() {
        return charger.getChargerState() == ChargerEntity.ChargerState.NORMAL && !charger.isPunching();
    }

    @Override
    public boolean m_8036_() {
        // Both start and continue need isFree, so the goal stops the tick a charge or punch
        // begins.
        return isFree() && super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return isFree() && super.m_8045_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = charger.m_5448_();
        // Counts down only while there is a target, so losing one leaves the counter where it was.
        if (target != null && --chargeCheck <= 0) {
            chargeCheck = CHARGE_CHECK_INTERVAL;
            if (charger.canChargeAt(target)) {
                charger.startCharge(target);
                // Returning skips the base chase; on the next check isFree is false, so the goal
                // ends.
                return;
            }
        }

        super.m_8037_();
    }

    @Override
    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
        // Unlike the base goal, there is no attack cooldown here; canPunch alone gates repeat
        // punches.
        if (distToEnemySqr <= m_6639_(enemy) && charger.canPunch()
                && charger.m_21574_().m_148306_(enemy)) {
            charger.startPunch(enemy);
        }
    }
}
