// Stand-in for the host's net.minecraftforge.client.event.RegisterParticleProvidersEvent, written from the mod's calls.
package net.minecraftforge.client.event;

public class RegisterParticleProvidersEvent extends net.minecraftforge.eventbus.api.Event {
}
