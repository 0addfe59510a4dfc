// Stand-in for the host's net.minecraft.server.network.ServerGamePacketListenerImpl, written from the mod's calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * A player's connection. Nothing goes over a wire here: what the server sends is recorded,
 * for the host to pass on to the client and print (drain the lists once read).
 */
public class ServerGamePacketListenerImpl {
    public record Teleport(double x, double y, double z, float yRot, float xRot) {
    }

    public record SoundSent(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public final ServerPlayer player;
    private final List<Teleport> teleports = new ArrayList<>();
    private final List<SoundSent> sounds = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    // Moves the player there and records the teleport sent to its client.
    public void m_9774_(double x, double y, double z, float yRot, float xRot) { // teleport
        teleports.add(new Teleport(x, y, z, yRot, xRot));
        player.m_7678_(x, y, z, yRot, xRot);
    }

    public void sendSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
        sounds.add(new SoundSent(sound, source, x, y, z, volume, pitch));
    }

    public List<Teleport> getTeleports() {
        return teleports;
    }

    public List<SoundSent> getSounds() {
        return sounds;
    }
}
