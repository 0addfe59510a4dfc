// Stand-in for the host's net.minecraft.world.entity.ai.sensing.Sensing, written from the mod's calls.
package net.minecraft.world.entity.ai.sensing;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

// A mob's line-of-sight answers, each worked out once per tick and then remembered.
public class Sensing {
    private final Mob mob;
    private final Set<Entity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<Entity> unseen = Collections.newSetFromMap(new IdentityHashMap<>());

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    // Forgets last tick's answers.
    public void tick() {
        seen.clear();
        unseen.clear();
    }

    public boolean m_148306_(Entity entity) { // hasLineOfSight
        if (seen.contains(entity)) {
            return true;
        }
        if (unseen.contains(entity)) {
            return false;
        }
        boolean visible = mob.m_142582_(entity);
        (visible ? seen : unseen).add(entity);
        return visible;
    }
}
