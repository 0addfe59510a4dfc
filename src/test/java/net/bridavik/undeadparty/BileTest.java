package net.bridavik.undeadparty;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.bridavik.undeadparty.effect.BileEffect;
import net.bridavik.undeadparty.entity.EmergenceManager;
import net.bridavik.undeadparty.entity.EmergenceSpots;
import net.bridavik.undeadparty.registry.ModEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 4: bile and the horde that digs up, then the rules they rest on. */
class BileTest {
    @TempDir
    Path dir;
    /**
     * Covers every spot the tests dig or summon at, so counts and searches over it see the whole
     * scene.
     */
    static final AABB ALL = new AABB(-99, 0, -99, 99, 99, 99);

    private static LivingEntity e(World w, String t) {
        return (LivingEntity) w.entity(t);
    }

    /**
     * Counts zombies queued to dig out but not yet spawned, inside ALL.
     */
    private static int queued(World w) {
        return EmergenceManager.countUnspawned(w.server().level(), ALL);
    }

    private static LivingEntity tgt(World w, String t) {
        return ((Mob) w.entity(t)).m_5448_();
    }

    /**
     * Any one of the three marks counts as buried, so a released zombie must have shed all of
     * them.
     */
    private static boolean buried(Zombie z) {
        return z.isNoAi() || z.isInvulnerable() || z.getPersistentData().m_128441_(EmergenceManager.BURIED_TAG);
    }

    private static List<Zombie> zombies(World w) {
        return w.server().level().m_6443_(Zombie.class, ALL, z -> true);
    }

    private static UUID dig(World w, double x, int delay, UUID threat) {
        return EmergenceManager.start(w.server().level(), new Vec3(x, 64, 0.5), delay, threat);
    }

    /**
     * Released means no buried mark is left and it stands at y 64, the surface every test digs
     * under.
     */
    private static void released(Object z) {
        assertFalse(buried((Zombie) z));
        assertEquals(64, ((Zombie) z).getY(), 1e-6);
    }

    // apply: bile, the splash (a player's own, else at the victim), a horde on the first bile
    // only, none on peaceful; /effect gives the effect alone.
    @Test
    void apply() {
        World w = new World(dir);
        w.run("join alex 0 64 0", "effect give alex undeadparty:bile 5");
        // Five seconds of /effect is 5 * 20 = 100 ticks; no horde is queued, because only
        // BileEffect.apply calls one.
        assertEquals(100, e(w, "alex").m_21124_(ModEffects.BILE.get()).m_19557_());
        assertEquals(0, queued(w));
        w.run("effect clear alex");
        assertTrue(BileEffect.apply(e(w, "alex"), null, true));
        assertTrue(w.server().report().contains("to alex: sound undeadparty:bile.splash"));
        int horde = queued(w);
        // The horde size lies in hordeMin..hordeMax, 4..8 here.
        assertTrue(horde >= 4 && horde <= 8);
        w.run("tick 10");
        assertFalse(BileEffect.apply(e(w, "alex"), null, true));
        // A second bile 10 ticks later resets the time to the full 300 but queues nothing new.
        assertEquals(300, e(w, "alex").m_21124_(ModEffects.BILE.get()).m_19557_());
        assertEquals(horde, queued(w), "no second horde");
        w.run("summon minecraft:villager 50 64 0");
        BileEffect.apply(e(w, "2"), null, true);
        assertTrue(w.server().level().getSoundsPlayed().stream().anyMatch(s -> s.x() == 50
            && s.sound().toString().equals("undeadparty:bile.splash")));
        // On peaceful the effect still lands, but the queued count stays where it was.
        w.run("difficulty peaceful", "summon minecraft:villager -50 64 0");
        horde = queued(w);
        BileEffect.apply(e(w, "3"), null, true);
        assertEquals(horde, queued(w), "peaceful");
        w.host.stop();
    }

    // callHorde: hordeMin..hordeMax zombies come up between the radii and go for the victim.
    @Test
    void horde() {
        World w = new World(dir);
        w.run("join alex 0 64 0");
        BileEffect.apply(e(w, "alex"), null, true);
        w.run("tick 60");
        List<Zombie> zs = zombies(w);
        assertTrue(zs.size() >= 4 && zs.size() <= 8);
        for (Zombie z : zs) {
            CompoundTag spot = z.getPersistentData().getCompound(EmergenceManager.BURIED_TAG);
            double d = Math.hypot(spot.getDouble("X"), spot.getDouble("Z"));
            // Each recorded spot lies in the ring around alex at the origin, 2.2..7.8 out, at his
            // height.
            assertTrue(d > 2.2 && d < 7.8 && spot.getDouble("Y") == 64);
        }
        // At 60 + 45 ticks every zombie has dug out and taken alex as its target.
        w.run("tick 45");
        for (Zombie z : zs) assertEquals(w.entity("alex"), z.m_5448_());
        w.host.stop();
    }

    // One emergence: tremor, buried zombie, rise with swings, break-out, released onto the threat.
    @Test
    void emergence() {
        World w = new World(dir);
        w.run("join alex 0 64 0");
        UUID id = dig(w, 4.5, 0, w.entity("alex").getUUID());
        // With delay 0 the tremor runs 39 ticks with no zombie yet; the zombie spawns on the 40th
        // tick.
        String out = w.run("tick 39");
        assertTrue(out.contains("minecraft:block minecraft:grass_block") && out.contains("block.grass.hit"));
        assertNull(w.server().level().getEntity(id));
        w.run("tick 1");
        Zombie z = (Zombie) w.server().level().getEntity(id);
        // While rising it is frozen, ghosting, invulnerable and silent, and starts below the
        // surface (y < 62.5).
        assertTrue(z.isNoAi() && z.isNoGravity() && z.noPhysics && z.isInvulnerable() && z.m_20067_()
            && z.getPersistentData().m_128441_(EmergenceManager.BURIED_TAG) && z.getY() < 62.5);
        // Another 40 ticks is the rise; the zombie breaks out and is released.
        out = w.run("tick 40");
        assertTrue(out.contains("swings") && out.contains("block.grass.break"));
        released(z);
        assertEquals(w.entity("alex"), z.m_5448_());
        w.host.stop();
    }

    // Rule: a spot whose ground changes during the tremor drops its zombie.
    @Test
    void spotChanged() {
        World w = new World(dir);
        UUID id = dig(w, 4.5, 0, null);
        // Block 4 63 0 is the ground under the spot at x 4.5; it changes mid-tremor.
        w.run("tick 20", "setblock 4 63 0 stone", "tick 30");
        assertFalse(EmergenceManager.isEmerging(id));
        assertTrue(zombies(w).isEmpty());
        w.host.stop();
    }

    // Rule: a buried zombie joining with no task (reload mid-rise) is released at its spot; the
    // bile is kept, with its time, so biling again in the cooldown calls no horde.
    @Test
    void reload() {
        World w = new World(dir);
        w.run("summon minecraft:villager 0 64 20");
        BileEffect.apply(e(w, "1"), null, true);
        UUID id = dig(w, 4.5, 0, null);
        // After 50 ticks the tremor (40) is over and the zombie is 10 ticks into its rise when the
        // reload drops its task.
        w.run("tick 50", "reload");
        released(w.server().level().getEntity(id));
        // 300 - 50 = 250: the bile kept its remaining time across the reload.
        assertEquals(250, e(w, "1").m_21124_(ModEffects.BILE.get()).m_19557_());
        assertFalse(BileEffect.apply(e(w, "1"), null, true));
        w.host.stop();
    }

    // Rule: stopping ends every emergence and releases the risen zombie.
    @Test
    void stop() {
        World w = new World(dir);
        UUID risen = dig(w, 4.5, 0, null);
        w.run("tick 50");
        // The second dig has a 5-tick delay, so it is still queued when the host stops.
        UUID queued = dig(w, -4.5, 5, null);
        w.host.stop();
        assertFalse(EmergenceManager.isEmerging(risen) || EmergenceManager.isEmerging(queued));
        released(w.server().level().getEntity(risen));
    }

    // Rule: the density cap counts live zombies (not piglins) and ones still to dig out.
    @Test
    void densityCap() {
        World w = new World(dir);
        w.run("summon minecraft:villager 0 64 0", "summon minecraft:zombie 10 64 0",
            "summon minecraft:zombie 0 64 10", "summon minecraft:zombified_piglin -10 64 0");
        // Two live zombies count and the piglin does not, so a cap of 6 leaves room for 4; after
        // they queue, 2 + 4 = 6 and the next call gets 0.
        Config.BILE_LOCAL_ZOMBIE_CAP.set(6);
        assertEquals(4, BileEffect.callHorde(w.server().level(), e(w, "1")));
        assertEquals(0, BileEffect.callHorde(w.server().level(), e(w, "1")));
        w.host.stop();
    }

    // Rule: a victim still biled gets a new horde only once refreshHordeCooldownTicks have passed.
    @Test
    void refreshCooldown() {
        World w = new World(dir);
        w.run("summon minecraft:villager 0 64 0");
        Config.BILE_REFRESH_HORDE_COOLDOWN.set(20);
        assertTrue(BileEffect.apply(e(w, "1"), null, true));
        // 19 ticks is one short of the 20-tick cooldown; the next tick completes it.
        w.run("tick 19");
        assertFalse(BileEffect.apply(e(w, "1"), null, true));
        w.run("tick 1");
        assertTrue(BileEffect.apply(e(w, "1"), null, true));
        w.host.stop();
    }

    // Rule: spot checks: fluid, solid in the body, two blocks below, on top of thin cover, off the victim.
    @Test
    void spots() {
        World w = new World(dir);
        // alex at x 0.85 reaches into block 1, so spot 1 is on him. Spot 5 is fluid, 6 has stone
        // in the body, 9 has water two below, and 7 and 8 have thin cover on top.
        w.run("join alex 0.85 64 0.5", "setblock 5 64 0 water", "setblock 6 65 0 stone",
            "setblock 7 64 0 snow[layers=3]", "setblock 8 64 0 white_carpet", "setblock 9 62 0 water");
        ServerLevel l = w.server().level();
        LivingEntity a = e(w, "alex");
        assertEquals(new Vec3(4.5, 64, 0.5), EmergenceSpots.validate(l, a, new BlockPos(4, 64, 0)).get());
        assertTrue(EmergenceSpots.validate(l, a, new BlockPos(5, 64, 0)).isEmpty());
        assertTrue(EmergenceSpots.validate(l, a, new BlockPos(6, 64, 0)).isEmpty());
        // On three snow layers the spot stands at 64.25, on top of the snow.
        assertEquals(64.25, EmergenceSpots.validate(l, a, new BlockPos(7, 64, 0)).get().y, 1e-6);
        assertTrue(EmergenceSpots.validate(l, a, new BlockPos(8, 64, 0)).get().y > 64);
        assertTrue(EmergenceSpots.validate(l, a, new BlockPos(9, 64, 0)).isEmpty());
        assertTrue(EmergenceSpots.validate(l, a, new BlockPos(1, 64, 0)).isEmpty());
        // With no victim there is nothing to keep clear of, so spot 1 passes.
        assertTrue(EmergenceSpots.validate(l, null, new BlockPos(1, 64, 0)).isPresent());
        w.host.stop();
    }

    // While biled: drips every 3 ticks, zombies near pulled on (not piglins, emerging ones or ones
    // after another biled victim); when it ends or is cleared they let go unless they'd hunt anyway.
    @Test
    void whileBiled() {
        World w = new World(dir);
        w.run("summon minecraft:villager 0 64 0", "summon minecraft:zombie 10 64 0",
            "summon minecraft:zombie 0 64 20", "summon minecraft:zombified_piglin -10 64 0",
            "summon minecraft:zombie 0 64 -10", "summon minecraft:villager 0 64 -40");
        // This stone wall at z 10 stands between villager 1 and zombie 3 at z 20.
        for (int x = -2; x <= 2; x++)
            for (int y = 64; y < 67; y++) w.run("setblock " + x + " " + y + " 10 stone");
        for (int i = 1; i < 7; i++) ((Mob) w.entity("" + i)).setNoAi(true); // only bile sets targets
        // A 20-tick bile and a 5-tick tremor let both run out or finish inside the ticks below.
        Config.BILE_DURATION.set(20);
        Config.EMERGING_TREMOR_TICKS.set(5);
        UUID em = dig(w, 3.5, 0, null);
        BileEffect.apply(e(w, "6"), null, false);
        ((Mob) w.entity("5")).m_6710_(e(w, "6"));
        BileEffect.apply(e(w, "1"), null, false);
        String out = w.run("tick 15");
        // 15 ticks with a drip every 3 gives 5 drip lines.
        assertEquals(5, out.split("\n  particles: undeadparty:bile_drip").length - 1);
        assertEquals(e(w, "1"), tgt(w, "2"));
        assertEquals(e(w, "1"), tgt(w, "3")); // pulled though unseen
        assertNull(tgt(w, "4"));
        assertEquals(e(w, "6"), tgt(w, "5"));
        // The emerging zombie spawned after the 5-tick tremor but is not pulled.
        assertNull(((Mob) w.server().level().getEntity(em)).m_5448_());
        // At 25 ticks the 20-tick bile is over.
        w.run("tick 10");
        assertNull(tgt(w, "3")); // ran out
        assertEquals(e(w, "1"), tgt(w, "2")); // would hunt anyway
        BileEffect.apply(e(w, "1"), null, false);
        w.run("tick 15");
        assertEquals(e(w, "1"), tgt(w, "3"));
        w.run("effect clear 1");
        assertNull(tgt(w, "3")); // cleared
        w.host.stop();
    }
}
