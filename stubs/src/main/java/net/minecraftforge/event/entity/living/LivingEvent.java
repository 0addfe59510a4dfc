// Stand-in for the host's net.minecraftforge.event.entity.living.LivingEvent, written from the mod's calls.
package net.minecraftforge.event.entity.living;

public class LivingEvent extends net.minecraftforge.event.entity.EntityEvent {
}
