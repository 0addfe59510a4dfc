// Stand-in for the host's net.minecraft.world.level.Level, written from the mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.jetbrains.annotations.Nullable;

// A world: a sparse block map over flat ground, its entities, time, difficulty and border, and
// a record of the particles, sounds and events sent from it for the host to read and clear.
public abstract class Level implements LevelAccessor, LevelWriter, CollisionGetter, EntityGetter {
    // The ground is solid below this height and air from it up, wherever no block was set:
    // grass on top, three layers of dirt, stone beneath.
    public static final int GROUND_TOP = 64;
    public static final long TICKS_PER_DAY = 24000L;

    // The registry key dimensions are named under.
    public static final ResourceKey<net.minecraft.core.Registry<Level>> DIMENSION =
            ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "dimension"));

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_; // random
    public final RandomSource random; // the same source under its official name

    private final ResourceKey<Level> dimension;
    private final Long2ObjectMap<BlockState> blocks = new Long2ObjectOpenHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private RegistryAccess registryAccess = RegistryAccess.of();
    private Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;
    private long dayTime;
    // Highest y of any block set, so sky checks know how far up to look.
    private int highestSetY = Integer.MIN_VALUE;

    private final List<ParticlesSent> particlesSent = new ArrayList<>();
    private final List<ParticleAdded> particlesAdded = new ArrayList<>();
    private final List<SoundPlayed> soundsPlayed = new ArrayList<>();
    private final List<EntityEventSent> entityEvents = new ArrayList<>();
    private final List<LevelEventSent> levelEvents = new ArrayList<>();

    // What sendParticles asked for: count particles spread by (dx, dy, dz) around (x, y, z).
    public record ParticlesSent(ParticleOptions options, double x, double y, double z, int count,
                                double dx, double dy, double dz, double speed) {
    }

    // One particle added at (x, y, z) moving by (xd, yd, zd).
    public record ParticleAdded(ParticleOptions options, double x, double y, double z,
                                double xd, double yd, double zd) {
    }

    // A sound played at (x, y, z) for everyone but except (null: everyone).
    public record SoundPlayed(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                              SoundSource source, float volume, float pitch) {
    }

    public record EntityEventSent(Entity entity, byte event) {
    }

    public record LevelEventSent(@Nullable Player except, int type, BlockPos pos, int data) {
    }

    protected Level(boolean isClientSide) {
        this(isClientSide, new ResourceLocation("minecraft", "overworld"));
    }

    protected Level(boolean isClientSide, ResourceLocation dimension) {
        this.f_46443_ = isClientSide;
        this.f_46441_ = RandomSource.create();
        this.random = this.f_46441_;
        this.dimension = ResourceKey.m_135785_(DIMENSION, dimension);
    }

    public boolean isClientSide() {
        return f_46443_;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    // ── Blocks ───────────────────────────────────────────────────────────

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    // What stands in a cell nobody set.
    public static BlockState groundAt(int y) {
        if (y >= GROUND_TOP) {
            return Blocks.AIR.m_49966_();
        }
        if (y == GROUND_TOP - 1) {
            return Blocks.GRASS_BLOCK.m_49966_();
        }
        return y >= GROUND_TOP - 4 ? Blocks.DIRT.m_49966_() : Blocks.STONE.m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState set = blocks.get(key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        return set != null ? set : groundAt(pos.m_123342_());
    }

    // The host's block setter; always succeeds. Setting a cell back to what the flat ground has
    // there keeps it explicit, which reads the same.
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Always true here; Minecraft's returns false outside the build height or when the state
        // is already set, and updates neighbours.
        blocks.put(key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), state);
        highestSetY = Math.max(highestSetY, pos.m_123342_());
        return true;
    }

    public boolean hasChunkAt(BlockPos pos) {
        return true; // every chunk is loaded
    }

    public boolean isPositionEntityTicking(BlockPos pos) {
        return worldBorder.isWithinBounds(pos);
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    // ── Time, light, difficulty ──────────────────────────────────────────

    public long m_46467_() { // getGameTime
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    // One tick of the clocks: game time always, the time of day with it.
    public void tickTime() {
        gameTime++;
        // The time of day always advances here; Minecraft's holds it while the doDaylightCycle
        // game rule is off.
        dayTime++;
    }

    // Day from sunrise (23000) to nightfall (13000) in the 24000-tick cycle.
    public boolean isDay() {
        // Weather and dimension are ignored here; Minecraft's isDay is false in fixed-time
        // dimensions and in thunderstorms.
        long time = Math.floorMod(dayTime, TICKS_PER_DAY);
        return time < 13000L || time >= 23000L;
    }

    public boolean isNight() {
        return !isDay();
    }

    // Nothing opaque in the cell or above it (a cell inside the ground is under it), up to the
    // highest cell that can hold a block.
    public boolean canSeeSky(BlockPos pos) {
        int x = pos.m_123341_(), z = pos.m_123343_();
        int top = Math.max(GROUND_TOP - 1, highestSetY);
        for (int y = pos.m_123342_(); y <= top; y++) {
            if (m_8055_(new BlockPos(x, y, z)).getBlock().isOpaque()) {
                return false;
            }
        }
        return true;
    }

    // Sky light at the cell, 0..15: 15 under an open sky by day, 4 by night, 0 under cover.
    public int getMaxLocalRawBrightness(BlockPos pos) {
        // Block light is never counted here; Minecraft takes the higher of block light and the sky
        // light dimmed for the time.
        if (!canSeeSky(pos)) {
            return 0;
        }
        return isDay() ? 15 : 4;
    }

    public Difficulty m_46791_() { // getDifficulty
        return difficulty;
    }

    public LocalDifficulty getCurrentDifficultyAt(BlockPos pos) {
        // Only the inputs are kept here; Minecraft's DifficultyInstance also weighs the chunk's
        // inhabited time and the moon phase.
        return new LocalDifficulty(difficulty, pos, dayTime);
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public RegistryAccess m_9598_() { // registryAccess
        return registryAccess;
    }

    // The host hands the level its registries (damage types and the like).
    public void setRegistryAccess(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    // ── Entities ─────────────────────────────────────────────────────────

    // Adds the entity unless it is already here, removed, or its UUID is taken; Forge's
    // EntityJoinLevelEvent is posted first and canceling it keeps the entity out.
    @Override
    public boolean m_7967_(Entity entity) { // addFreshEntity
        if (entity.m_213877_() || entities.contains(entity)) {
            return false;
        }
        for (Entity other : entities) {
            if (!other.m_213877_() && other.m_20148_().equals(entity.m_20148_())) {
                return false;
            }
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    @Nullable
    public Entity m_6815_(int id) { // getEntity
        for (Entity entity : entities) {
            if (entity.m_19879_() == id && !entity.m_213877_()) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> found = new ArrayList<>();
        for (Entity entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(area)) {
                T typed = type.cast(entity);
                if (filter.test(typed)) {
                    found.add(typed);
                }
            }
        }
        return found;
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, area, entity -> entity != except && filter.test(entity));
    }

    // Every entity in the level, removed ones included until the host sweeps them out.
    public List<Entity> getAllEntities() {
        return Collections.unmodifiableList(entities);
    }

    public boolean removeEntity(Entity entity) {
        return entities.remove(entity);
    }

    // Takes the removed entities out of the level and returns them.
    public List<Entity> sweepRemoved() {
        List<Entity> removed = new ArrayList<>();
        entities.removeIf(entity -> entity.m_213877_() && removed.add(entity));
        return removed;
    }

    // A restarted server's level: the saved world's blocks, clocks and difficulty.
    public void copyWorldFrom(Level saved) {
        blocks.putAll(saved.blocks);
        highestSetY = Math.max(highestSetY, saved.highestSetY);
        gameTime = saved.gameTime;
        dayTime = saved.dayTime;
        difficulty = saved.difficulty;
    }

    // ── Particles, sounds, events ────────────────────────────────────────

    public void m_7106_(ParticleOptions options, double x, double y, double z,
                        double xd, double yd, double zd) { // addParticle
        // Recorded on either side here; Minecraft's base Level ignores addParticle and only the
        // client draws particles.
        particlesAdded.add(new ParticleAdded(options, x, y, z, xd, yd, zd));
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                        SoundSource source, float volume, float pitch) { // playSound
        soundsPlayed.add(new SoundPlayed(except, x, y, z, sound, source, volume, pitch));
    }

    // At the centre of the block.
    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7605_(Entity entity, byte event) { // broadcastEntityEvent
        entityEvents.add(new EntityEventSent(entity, event));
    }

    public void levelEvent(@Nullable Player except, int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEventSent(except, type, pos, data));
    }

    // Recorded by ServerLevel.sendParticles.
    protected void recordParticles(ParticlesSent sent) {
        particlesSent.add(sent);
    }

    // The records, in the order they were made; the lists are live, the host may clear them.
    public List<ParticlesSent> getParticlesSent() {
        return particlesSent;
    }

    public List<ParticleAdded> getParticlesAdded() {
        return particlesAdded;
    }

    public List<SoundPlayed> getSoundsPlayed() {
        return soundsPlayed;
    }

    public List<EntityEventSent> getEntityEvents() {
        return entityEvents;
    }

    public List<LevelEventSent> getLevelEvents() {
        return levelEvents;
    }

    public void clearRecorded() {
        particlesSent.clear();
        particlesAdded.clear();
        soundsPlayed.clear();
        entityEvents.clear();
        levelEvents.clear();
    }
}
