// Stand-in for the host's net.minecraftforge.event.server.ServerStoppingEvent, written from the mod's calls.
package net.minecraftforge.event.server;

// Posted on MinecraftForge.EVENT_BUS when the integrated server stops.
public class ServerStoppingEvent extends net.minecraftforge.eventbus.api.Event {
    /**
     * Unlike Forge, no getServer().
     */
    public ServerStoppingEvent() {
    }
}
