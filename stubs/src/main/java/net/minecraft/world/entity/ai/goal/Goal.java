// Stand-in for the host's net.minecraft.world.entity.ai.goal.Goal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

// One piece of a mob's behaviour, started, ticked and stopped by a GoalSelector.
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    // Whether the goal wants to start now.
    public abstract boolean m_8036_(); // canUse

    // Whether a running goal goes on; by default, as long as it could start.
    public boolean m_8045_() { // canContinueToUse
        return m_8036_();
    }

    // Whether a goal of higher priority may take its flags over while it runs.
    public boolean m_6767_() { // isInterruptable
        return true;
    }

    public void m_8056_() { // start
    }

    public void m_8041_() { // stop
    }

    // The stand-in's selector ticks every running goal every tick, so this hint is always met.
    public boolean m_183429_() { // requiresUpdateEveryTick
        return false;
    }

    public void m_8037_() { // tick
    }

    // The channels the goal claims while it runs; no two running goals share one.
    public void m_7021_(EnumSet<Flag> flags) { // setFlags
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
