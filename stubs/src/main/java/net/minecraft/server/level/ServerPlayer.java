// Stand-in for the host's net.minecraft.server.level.ServerPlayer, written from the mod's calls.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
}
