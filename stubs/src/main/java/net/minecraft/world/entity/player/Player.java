// Stand-in for the host's net.minecraft.world.entity.player.Player, written from the mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

// A player: a name and a game mode; creative and spectator players cannot be hurt or hunted.
public abstract class Player extends LivingEntity {
    // The game mode (the host's GameType).
    public enum GameMode {
        SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
    }

    private final String name;
    private GameMode gameMode = GameMode.SURVIVAL;

    protected Player(EntityType<? extends Player> type, Level level, String name) {
        super(type, level);
        this.name = name;
    }

    protected Player(Level level, String name) {
        this(EntityType.PLAYER, level, name);
    }

    protected Player(EntityType<? extends Player> type, Level level) {
        this(type, level, "Player");
    }

    /**
     * The game's player also gets attack speed and luck; this stub leaves them out.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1);
    }

    public String getScoreboardName() {
        return name;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public boolean m_7500_() { // isCreative
        return gameMode == GameMode.CREATIVE;
    }

    public final boolean isCreative() {
        return m_7500_();
    }

    @Override
    public boolean m_5833_() { // isSpectator
        return gameMode == GameMode.SPECTATOR;
    }

    // Creative and spectator players take no damage.
    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || m_7500_() || m_5833_();
    }

    @Override
    public boolean canBeSeenAsEnemy() {
        return !m_7500_() && super.canBeSeenAsEnemy();
    }

    @Override
    public boolean isPickable() {
        return !m_5833_() && super.isPickable();
    }

    @Override
    public SoundSource m_5720_() { // getSoundSource
        return SoundSource.PLAYERS;
    }

    // A sound only this player hears; a player with no client to tell has nobody to play it to.
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { // playNotifySound
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) { // getDimensions
        EntityDimensions standing = super.m_6972_(pose);
        return pose == Pose.CROUCHING ? EntityDimensions.m_20395_(standing.width, 1.5F) : standing;
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) { // getStandingEyeHeight
        return pose == Pose.CROUCHING ? 1.27F : 1.62F;
    }

    @Override
    public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.putString("GameMode", gameMode.name());
    }

    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        if (tag.m_128441_("GameMode")) {
            this.gameMode = GameMode.valueOf(tag.getString("GameMode"));
        }
    }
}
