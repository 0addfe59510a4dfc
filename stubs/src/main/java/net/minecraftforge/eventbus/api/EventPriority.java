// Stand-in for the host's net.minecraftforge.eventbus.api.EventPriority, written from the mod's calls.
package net.minecraftforge.eventbus.api;

// Listeners run in declaration order of these constants: HIGHEST first.
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
