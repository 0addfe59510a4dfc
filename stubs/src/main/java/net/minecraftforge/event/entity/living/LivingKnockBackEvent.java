// Stand-in for the host's net.minecraftforge.event.entity.living.LivingKnockBackEvent, written from the mod's calls.
package net.minecraftforge.event.entity.living;

public class LivingKnockBackEvent extends LivingEvent {
}
