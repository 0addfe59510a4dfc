// Stand-in for the host's net.minecraftforge.event.entity.EntityMountEvent, written from the mod's calls.
package net.minecraftforge.event.entity;

public class EntityMountEvent extends EntityEvent {
}
