// Stand-in for the host's net.minecraftforge.eventbus.api.IEventBus, written from the mod's calls.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
