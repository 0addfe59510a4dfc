// Stand-in for the host's net.minecraftforge.event.entity.SpawnPlacementRegisterEvent, written from the mod's calls.
package net.minecraftforge.event.entity;

public class SpawnPlacementRegisterEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Operation {
    }
}
