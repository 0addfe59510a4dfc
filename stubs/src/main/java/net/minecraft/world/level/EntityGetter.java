// Stand-in for the host's net.minecraft.world.level.EntityGetter, written from the mod's calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

// Anything entities can be looked up in.
public interface EntityGetter {
    // Entities of the class whose box overlaps the area and that pass the filter.
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter); // getEntitiesOfClass

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) { // getEntitiesOfClass
        // Spectators pass here; Minecraft's version filters them out.
        return m_6443_(type, area, entity -> true);
    }

    // Entities other than except whose box overlaps the area and that pass the filter.
    List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter);
}
