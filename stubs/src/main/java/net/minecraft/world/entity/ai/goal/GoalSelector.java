// Stand-in for the host's net.minecraft.world.entity.ai.goal.GoalSelector, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a mob's goals by priority (lower number first). Each flag is held by at most one running
 * goal; a goal may take a flag from a running one only if that one is interruptable and has a
 * larger priority number.
 */
public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public GoalSelector() {
    }

    public void m_25352_(int priority, Goal goal) { // addGoal
        entries.add(new Entry(priority, goal));
        // Stable sort keeps goals of equal priority in the order they were added.
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** One tick: stop goals that are done, start the ones that may and want to, tick the running. */
    public void tick() {
        for (Entry entry : entries) {
            if (entry.running && !entry.goal.m_8045_()) {
                stop(entry);
            }
        }

        for (Entry entry : entries) {
            if (entry.running || !flagsAvailableTo(entry) || !entry.goal.m_8036_()) {
                continue;
            }
            for (Goal.Flag flag : entry.goal.getFlags()) {
                Entry holder = locks.get(flag);
                if (holder != null) {
                    stop(holder);
                }
                locks.put(flag, entry);
            }
            entry.running = true;
            entry.goal.m_8056_();
        }

        for (Entry entry : entries) {
            if (entry.running) {
                entry.goal.m_8037_();
            }
        }
    }

    private boolean flagsAvailableTo(Entry entry) {
        for (Goal.Flag flag : entry.goal.getFlags()) {
            Entry holder = locks.get(flag);
            if (holder != null && (!holder.goal.m_6767_() || holder.priority <= entry.priority)) {
                return false;
            }
        }
        return true;
    }

    private void stop(Entry entry) {
        if (!entry.running) {
            return;
        }
        entry.running = false;
        locks.values().removeIf(holder -> holder == entry);
        entry.goal.m_8041_();
    }

    /** The goals running now, in priority order. */
    public List<Goal> getRunningGoals() {
        List<Goal> running = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.running) {
                running.add(entry.goal);
            }
        }
        return running;
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
