// Stand-in for the host's net.minecraftforge.event.entity.SpawnPlacementRegisterEvent, written from the mod's calls.
package net.minecraftforge.event.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

// Fired on the mod bus once; each register call is recorded for the host.
public class SpawnPlacementRegisterEvent extends net.minecraftforge.eventbus.api.Event {
    private final List<Placement<?>> placements = new ArrayList<>();

    public SpawnPlacementRegisterEvent() {
    }

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        placements.add(new Placement<>(entityType, placementType, heightmap, predicate, operation));
    }

    public List<Placement<?>> getPlacements() {
        return List.copyOf(placements);
    }

    public record Placement<T extends Entity>(EntityType<T> entityType, SpawnPlacements.Type placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
    }

    // How a registration combines with one already there for the same type.
    public enum Operation {
        AND,
        OR,
        REPLACE
    }
}
