// Stand-in for the host's net.minecraft.world.entity.ai.goal.Goal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public enum Flag {
    }
}
