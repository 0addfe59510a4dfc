// Stand-in for the host's net.minecraftforge.event.TickEvent, written from the mod's calls.
package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Phase {
    }
    public static class LevelTickEvent extends TickEvent {
    }
    public static class ClientTickEvent extends TickEvent {
    }
}
