// Stand-in for the host's net.minecraft.server.level.ServerLevel, written from the mod's calls.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level {
}
