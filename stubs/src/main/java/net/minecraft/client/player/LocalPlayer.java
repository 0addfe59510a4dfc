// Stand-in for the host's net.minecraft.client.player.LocalPlayer, written from the mod's calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

// The client's own player, living in the client level; the host mirrors the server player into it.
public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }
}
