// Stand-in for the host's net.minecraftforge.event.entity.EntityEvent, written from the mod's calls.
package net.minecraftforge.event.entity;

public class EntityEvent extends net.minecraftforge.eventbus.api.Event {
}
