// Stand-in for the host's net.minecraftforge.eventbus.api.EventPriority, written from the mod's calls.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
}
