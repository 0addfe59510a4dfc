package net.bridavik.undeadparty.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.bridavik.undeadparty.Config;
import net.bridavik.undeadparty.effect.BileEffect;
import net.bridavik.undeadparty.registry.ModEffects;

import org.jetbrains.annotations.Nullable;

/**
 * Makes summoned zombies claw their way up from the ground instead of
 * simply appearing.
 *
 * After an optional delay the ground trembles with dust and hit sounds; the
 * zombie is then spawned buried and frozen below the surface and pushed up
 * tick by tick until it breaks out, after which it may go after the threat
 * it was summoned against.
 *
 * Progress is tick-driven on the task's level and aborts once the spot is no
 * longer entity-ticking.
 *
 * The buried state is stored on the zombie as persistent data, so a zombie
 * that comes back into a level without a running task is released at its
 * surface spot instead of staying stuck in the ground.
 */
@Mod.EventBusSubscriber(modid = "undeadparty")
public final class EmergenceManager {

    /**
     * Key of the persistent-data compound holding X, Y, Z and Dimension of the surface spot; its
     * presence marks a zombie as buried.
     */
    public static final String BURIED_TAG = "undeadparty:emerging";

    /** Stages of an emergence. */
    public enum Phase { DELAY, TREMOR, RISING }

    /** A queued zombie: burial spot and current phase, advanced tick by tick. */
    private static final class Task {
        final ServerLevel level;
        final UUID zombieId;
        final Vec3 surface;
        final BlockPos feet;          // cell the zombie ends up standing in
        /**
         * Compared by identity in isSpotUnchanged, so any state change of this cell cancels the
         * spawn.
         */
        final BlockState feetState;   // state of that cell when queued
        final BlockState groundState; // the block below it when queued
        final BlockState digState;    // what erupts upward: the cover itself, or the ground beneath
        final BlockPos digPos;        // the cell whose sound/particles the breach uses
        @Nullable
        final UUID threat;
        /**
         * Clamped to zero, so a negative delay moves straight to the tremor.
         */
        final int startDelay;
        final int tremorTicks;
        final int riseTicks;
        final double buryDepth;

        Phase phase = Phase.DELAY;
        int ticks;
        int swingCooldown;

        Task(ServerLevel level, Vec3 surface, int startDelay, @Nullable UUID threat) {
            this.level = level;
            // The UUID is fixed at queue time so start can return it before the entity exists;
            // spawnBuriedZombie assigns it to the zombie.
            this.zombieId = Mth.createInsecureUUID(level.random);
            this.surface = surface;
            this.feet = BlockPos.containing(surface);
            this.feetState = level.getBlockState(feet);
            this.groundState = level.getBlockState(feet.below());
            this.digPos = EmergenceSpots.digPos(level, feet);
            this.digState = level.getBlockState(digPos);
            this.threat = threat;
            this.startDelay = Math.max(0, startDelay);
            // Config values are read once when queued, so a config change affects only later
            // emergences.
            this.tremorTicks = Config.EMERGING_TREMOR_TICKS.get();
            this.riseTicks = Config.EMERGING_RISE_TICKS.get();
            this.buryDepth = Config.EMERGING_BURY_DEPTH.get();
        }
    }

    /**
     * Keyed by zombie UUID; insertion order keeps ticking order stable across tasks.
     */
    private static final Map<UUID, Task> TASKS = new LinkedHashMap<>();

    private EmergenceManager() {
    }

    /**
     * Queue a zombie to burst from the ground at {@code surface} in
     * {@code level} after {@code startDelay} ticks and a tremor. Returns the
     * UUID the zombie will carry once spawned.
     */
    public static UUID start(ServerLevel level, Vec3 surface, int startDelay, @Nullable UUID threat) {
        Task task = new Task(level, surface, startDelay, threat);
        TASKS.put(task.zombieId, task);
        return task.zombieId;
    }

    /** True while this zombie's emergence is still in progress. */
    public static boolean isEmerging(UUID zombieId) {
        return TASKS.containsKey(zombieId);
    }

    /**
     * How many of this level's queued zombies have their spot inside
     * {@code area} but have not been spawned yet.
     */
    public static int countUnspawned(ServerLevel level, AABB area) {
        int count = 0;
        for (Task task : TASKS.values()) {
            // Only DELAY and TREMOR tasks count, since a RISING task already has a spawned zombie.
            if (task.level == level && task.phase != Phase.RISING && area.contains(task.surface)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Drop every in-flight emergence, releasing any zombie that is already
     * rising.
     */
    public static void abortAll() {
        // abort may touch entities, so iterate a copy and clear the map afterwards.
        for (Task task : List.copyOf(TASKS.values())) {
            abort(task);
        }
        TASKS.clear();
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        if (TASKS.isEmpty()) return;

        // Iterating a copy lets tasks be removed during the loop; only tasks of the ticking level
        // advance.
        for (Task task : List.copyOf(TASKS.values())) {
            if (task.level != level) continue;
            if (!tick(task)) TASKS.remove(task.zombieId);
        }
    }

    /** Drop queue state on stop so it never leaks into the next world. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        abortAll();
    }

    /**
     * Handles buried zombies joining a level. One still driven by a task in
     * this level is kept frozen; any other is released and, if it is in the
     * level it was buried in, moved up to its surface spot.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        // Only entities still carrying the burial freeze flags from bury are candidates; release
        // clears both.
        if (!mob.isNoAi() || !mob.isInvulnerable()) return;

        CompoundTag data = mob.getPersistentData();
        if (!data.contains(BURIED_TAG, Tag.TAG_COMPOUND)) return;
        Task task = TASKS.get(mob.getUUID());
        // The task must belong to this same level; the same UUID joining a different level is
        // released instead.
        if (task != null && task.level == event.getLevel()) {
            // Still being managed; re-assert the burial state.
            mob.noPhysics = true;
            mob.setAggressive(true);
            return;
        }

        // No running task: release the zombie at its recorded surface spot.
        CompoundTag restore = data.getCompound(BURIED_TAG);
        // Compared with the dimension string written in bury; a missing tag yields an empty string
        // and no position restore.
        boolean here = event.getLevel().dimension().location().toString()
                .equals(restore.getString("Dimension"));
        // Release happens before the move so the zombie is never left frozen, even when it has
        // died or changed dimension.
        release(mob);
        if (here && mob.isAlive()) {
            mob.setPos(restore.getDouble("X"), restore.getDouble("Y"), restore.getDouble("Z"));
        }
    }

    private static boolean tick(Task task) {
        // Once the spot stops entity-ticking, the task aborts instead of pausing, which releases
        // any risen zombie.
        if (!task.level.isPositionEntityTicking(task.feet)) {
            abort(task);
            return false;
        }
        return switch (task.phase) {
            case DELAY -> tickDelay(task);
            case TREMOR -> tickTremor(task);
            case RISING -> tickRising(task);
        };
    }

    /** Initial quiet wait that desyncs simultaneous summons. */
    private static boolean tickDelay(Task task) {
        if (task.ticks < task.startDelay) {
            task.ticks++;
            return true;
        }
        task.phase = Phase.TREMOR;
        task.ticks = 0;
        // The tremor's first tick runs in this same tick, so there is no idle gap between the
        // phases.
        return tickTremor(task);
    }

    private static boolean tickTremor(Task task) {
        if (task.ticks % EmergenceConstants.TREMOR_PARTICLE_INTERVAL == 0) {
            // With min 1, max 8 and 40 tremor ticks, tick 20 gives 1 + round(7 * 0.5) = 5
            // particles.
            int count = EmergenceConstants.TREMOR_PARTICLES_MIN
                    + Math.round((EmergenceConstants.TREMOR_PARTICLES_MAX - EmergenceConstants.TREMOR_PARTICLES_MIN)
                            * ((float) task.ticks / task.tremorTicks));
            burst(task, task.surface.y, count);
        }
        if (task.ticks % EmergenceConstants.TREMOR_SOUND_INTERVAL == 0) {
            playHit(task, 1.0f);
        }

        task.ticks++;
        // The spawn attempt runs once, on the tick that ends the tremor.
        if (task.ticks < task.tremorTicks) return true;

        // The spot must still look as it did when queued, or the emergence is dropped.
        if (isSpotUnchanged(task) && spawnBuriedZombie(task)) {
            task.phase = Phase.RISING;
            task.ticks = 0;
            task.swingCooldown = EmergenceConstants.SWING_INTERVAL;
            return true;
        }
        return false;
    }

    private static boolean tickRising(Task task) {
        // The zombie may be gone or dead by now; treat that as an abort.
        if (!(task.level.getEntity(task.zombieId) instanceof Zombie zombie) || !zombie.isAlive()) {
            abort(task);
            return false;
        }

        // Drive the rise with setPos and a zeroed velocity every tick.
        task.ticks++;
        // Capped at 1 so the zombie never overshoots the surface even if riseTicks is exceeded.
        double progress = Math.min(1.0, (double) task.ticks / task.riseTicks);
        // Ease in-out (smoothstep) so the shove-out starts and ends gently.
        double eased = progress * progress * (3.0 - 2.0 * progress);
        // With bury depth 2 and eased 0.5, the zombie sits 1 block below the surface.
        double y = task.surface.y - task.buryDepth * (1.0 - eased);
        zombie.setPos(task.surface.x, y, task.surface.z);
        // Velocity is zeroed every tick so nothing but this path moves the buried zombie.
        zombie.setDeltaMovement(Vec3.ZERO);
        zombie.setAggressive(true);

        if (task.ticks % EmergenceConstants.RISING_PARTICLE_INTERVAL == 0) {
            // Particles never spawn below the surface while the zombie is still underground.
            burst(task, Math.max(y, task.surface.y), EmergenceConstants.RISING_PARTICLES);
        }
        if (task.ticks % EmergenceConstants.RISING_SOUND_INTERVAL == 0) {
            playHit(task, EmergenceConstants.RISING_SOUND_VOLUME_MULT);
        }

        // Periodic arm swing while clawing out.
        if (--task.swingCooldown <= 0) {
            // A swing already in progress is not restarted, which would cut its animation short.
            if (!zombie.swinging) {
                zombie.swing(InteractionHand.MAIN_HAND);
            }
            task.swingCooldown = EmergenceConstants.SWING_INTERVAL;
        }

        if (task.ticks >= task.riseTicks) {
            finish(task, zombie);
            return false;
        }
        return true;
    }

    /** True while the spot's blocks are unchanged and it is still a valid spot. */
    private static boolean isSpotUnchanged(Task task) {
        // Uses reference equality on block states, matching the exact state captured at queue
        // time.
        return task.level.getBlockState(task.feet) == task.feetState
                && task.level.getBlockState(task.feet.below()) == task.groundState
                && EmergenceSpots.validate(task.level, null, task.feet).isPresent();
    }

    /** Materialise the zombie buried and frozen; false if it can't be built. */
    private static boolean spawnBuriedZombie(Task task) {
        ServerLevel level = task.level;
        Zombie zombie = EntityType.ZOMBIE.create(level);
        if (zombie == null) return false;

        float yaw = facingYaw(task);
        // Use the task's UUID so the rising phase can look the zombie up.
        zombie.setUUID(task.zombieId);
        // Spawns the full bury depth below the surface, where the rise begins.
        zombie.moveTo(task.surface.x, task.surface.y - task.buryDepth, task.surface.z, yaw, 0.0f);
        zombie.setYHeadRot(yaw);
        zombie.setYBodyRot(yaw);
        zombie.setDeltaMovement(Vec3.ZERO);
        bury(zombie, task);

        // The zombie group data's flags leave out the random baby or jockey variants.
        zombie.finalizeSpawn(level, level.getCurrentDifficultyAt(task.feet),
                MobSpawnType.MOB_SUMMONED, new Zombie.ZombieGroupData(false, false), null);
        return level.addFreshEntity(zombie);
    }

    /** Face the threat, or a random heading if there is none. */
    private static float facingYaw(Task task) {
        Entity threat = task.threat != null ? task.level.getEntity(task.threat) : null;
        if (threat == null) {
            return Mth.wrapDegrees(task.level.random.nextFloat() * 360.0f);
        }
        // Converts the direction toward the threat into Minecraft yaw, where 0 faces +Z, hence the
        // -90 offset.
        return Mth.wrapDegrees((float) (Mth.atan2(
                threat.getZ() - task.surface.z, threat.getX() - task.surface.x) * (180.0F / (float) Math.PI)) - 90.0f);
    }

    /** Freeze a zombie in the ground and tag the spot it is rising to. */
    private static void bury(Zombie zombie, Task task) {
        // No AI, no gravity and no physics keep the zombie where setPos places it, inside solid
        // ground, without being pushed out.
        zombie.setNoAi(true);
        zombie.setNoGravity(true);
        zombie.noPhysics = true;
        // Invulnerable and silent while buried, so it takes no suffocation damage and makes no
        // noise.
        zombie.setInvulnerable(true);
        zombie.setSilent(true);
        zombie.setAggressive(true);

        // Record the surface spot so a zombie reloaded without its task can be released there.
        CompoundTag state = new CompoundTag();
        state.putDouble("X", task.surface.x);
        state.putDouble("Y", task.surface.y);
        state.putDouble("Z", task.surface.z);
        state.putString("Dimension", task.level.dimension().location().toString());
        zombie.getPersistentData().put(BURIED_TAG, state);
    }

    /** Clean breach: released and, if the threat qualifies, hunting it. */
    private static void finish(Task task, Zombie zombie) {
        // Snaps exactly to the surface, in case the last eased step landed short.
        zombie.setPos(task.surface.x, task.surface.y, task.surface.z);

        burst(task, task.surface.y, EmergenceConstants.FINISH_PARTICLES);
        SoundType sound = task.digState.getSoundType(task.level, task.digPos, null);
        task.level.playSound(null, task.digPos, sound.getBreakSound(), SoundSource.BLOCKS,
                (sound.getVolume() + 1.0f) / 2.0f, sound.getPitch() * EmergenceConstants.BREAK_SOUND_PITCH_MULT);

        // Targeting comes after release because a NoAI mob would not act on its target.
        release(zombie);

        // Target the threat only if it is still valid and bile-marked or huntable anyway.
        if (task.threat != null && task.level.getEntity(task.threat) instanceof LivingEntity target) {
            // A threat without bile is hunted only when BileEffect says a zombie would pursue it
            // anyway.
            if (isValidThreat(zombie, target)
                    && (target.hasEffect(ModEffects.BILE.get())
                            || BileEffect.wouldHuntAnyway(zombie, target))) {
                zombie.setTarget(target);
            }
        }
    }

    private static boolean isValidThreat(Mob zombie, @Nullable LivingEntity target) {
        return target != null && target.isAlive() && !target.isRemoved()
                && target.level() == zombie.level()
                && !BileEffect.isUndead(target)
                && !(target instanceof Player player && (player.isCreative() || player.isSpectator()))
                && zombie.canAttack(target);
    }

    /** Undo the burial freeze so the zombie fights like any other. */
    private static void release(Mob zombie) {
        zombie.noPhysics = false;
        zombie.setNoGravity(false);
        zombie.setNoAi(false);
        zombie.setInvulnerable(false);
        zombie.setSilent(false);
        zombie.setAggressive(false);
        zombie.getPersistentData().remove(BURIED_TAG);
    }

    /** Stop an emergence, releasing an already spawned zombie at its surface spot. */
    private static void abort(Task task) {
        // Before RISING no entity exists, so there is nothing to release.
        if (task.phase == Phase.RISING && task.level.getEntity(task.zombieId) instanceof Mob zombie
                && !zombie.isRemoved()) {
            release(zombie);
            // A dead zombie is left where it is rather than moved to the surface.
            if (zombie.isAlive()) {
                zombie.setPos(task.surface.x, task.surface.y, task.surface.z);
            }
        }
    }

    private static void burst(Task task, double y, int count) {
        // Particles use the dig block's texture, so they match the cover or ground being broken.
        task.level.sendParticles(
                new BlockParticleOption(ParticleTypes.BLOCK, task.digState),
                task.surface.x, y + EmergenceConstants.PARTICLE_Y_OFFSET, task.surface.z,
                count,
                EmergenceConstants.PARTICLE_SPREAD_XZ, EmergenceConstants.PARTICLE_SPREAD_Y,
                EmergenceConstants.PARTICLE_SPREAD_XZ, EmergenceConstants.PARTICLE_SPEED);
    }

    private static void playHit(Task task, float volumeMult) {
        // Both sounds use the dig block's own sound type, so a breach through snow sounds like
        // snow.
        SoundType sound = task.digState.getSoundType(task.level, task.digPos, null);
        task.level.playSound(null, task.digPos, sound.getHitSound(), SoundSource.BLOCKS,
                (sound.getVolume() + 1.0f) / 2.0f * volumeMult, sound.getPitch() * EmergenceConstants.HIT_SOUND_PITCH_MULT);
    }
}
