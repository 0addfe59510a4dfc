package net.bridavik.undeadparty.entity.ai;

import java.util.EnumSet;
import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Plants a mob in place while a flag is set and releases it as soon as the flag clears. Its priority
 * comes from the goal selector it is registered with.
 */
public class HoldStillGoal extends Goal {
    private final Mob mob;
    private final BooleanSupplier active;

    /** {@code active} decides when to hold — checked to start and again to keep holding. */
    public HoldStillGoal(Mob mob, BooleanSupplier active) {
        this.mob = mob;
        this.active = active;
        // Claim every channel so nothing else (move/look/jump) wrests control back mid-hold.
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return active.getAsBoolean();
    }

    @Override
    public boolean m_8045_() {
        return active.getAsBoolean();
    }

    @Override
    public void m_8056_() {
        // Stops the path once at start; the claimed flags keep other goals from setting a new one.
        mob.m_21573_().m_26573_();
    }

    /** Other goals can't interrupt the hold. */
    @Override
    public boolean m_6767_() {
        return false;
    }
}
