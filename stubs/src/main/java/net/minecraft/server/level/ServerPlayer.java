// Stand-in for the host's net.minecraft.server.level.ServerPlayer, written from the mod's calls.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

// The server's copy of a joined player, with its connection to its client.
public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_; // connection

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) m_9236_();
    }

    // Sent down this player's connection only.
    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { // playNotifySound
        f_8906_.sendSound(sound, source, m_20185_(), m_20186_(), m_20189_(), volume, pitch);
    }
}
