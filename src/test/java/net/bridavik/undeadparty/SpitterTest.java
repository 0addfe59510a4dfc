package net.bridavik.undeadparty;

import static net.bridavik.undeadparty.entity.AcidPoolEntity.pack;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import it.unimi.dsi.fastutil.longs.Long2DoubleMap;
import net.bridavik.undeadparty.entity.AcidPoolEntity;
import net.bridavik.undeadparty.entity.SpitGlobEntity;
import net.bridavik.undeadparty.entity.SpitterEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 5: the Spitter, its glob, the acid pool and the acid's sting. */
class SpitterTest {
    @TempDir
    Path dir;
    /**
     * Set by world(). stop() reads it, so every test must call world() first or it fails with a
     * null.
     */
    World w;

    World world(String... commands) {
        w = new World(dir);
        w.run(commands);
        return w;
    }

    <T> List<T> all(Class<T> type) {
        // Only instances of the type for which m_213877_() is false are counted.
        List<T> found = new ArrayList<>();
        for (Entity e : w.server().level().getAllEntities()) {
            if (type.isInstance(e) && !e.m_213877_()) found.add(type.cast(e));
        }
        return found;
    }

    <T extends Mob> T still(String n) {
        // The cast is unchecked. A non-Mob fails here, while a wrong Mob subtype fails at the
        // caller's assignment.
        @SuppressWarnings("unchecked") T m = (T) w.entity(n);
        // Without AI it neither moves nor targets, so the test aims and places things itself.
        m.setNoAi(true);
        return m;
    }

    void pool(double x, double z, SpitterEntity owner) {
        AcidPoolEntity.splash(w.server().level(), new Vec3(x, 64.01, z), 4, owner, 2.5F, 200);
    }

    @AfterEach
    void stop() {
        w.host.stop();
    }

    @Test // a target 10 away: spit, the glob out at elapsed tick 29, a pool that stings, no push
    void spitsAndPoolStings() {
        world("join alex 0 64 0", "summon undeadparty:spitter 0 64 10");
        // Ids count every join and summon in order, so with alex joined first the spitter is "2".
        SpitterEntity s = (SpitterEntity) w.entity("2");
        LivingEntity alex = (LivingEntity) w.entity("alex");
        StringBuilder out = new StringBuilder();
        int start = 0, glob = 0;
        // Stops on the first tick a glob exists. `start` is the first tick the state was SPITTING.
        for (int t = 1; t < 300 && glob == 0; t++) { // targeting comes at a random tick
            out.append(w.run("tick 1"));
            if (start == 0 && s.getSpitterState() == SpitterEntity.SpitterState.SPITTING) start = t;
            if (!all(SpitGlobEntity.class).isEmpty()) glob = t;
        }
        // Exactly 29 ticks pass between entering SPITTING and the glob appearing.
        assertEquals(29, glob - start);
        out.append(w.run("tick 40"));
        assertEquals(1, all(AcidPoolEntity.class).size());
        assertTrue(alex.getHealth() < 20);
        assertEquals(new Vec3(0, 64, 0), alex.m_20182_());
        assertTrue(out.toString().contains("spitter.spit"));
        // The cooldown set by a spit must lie strictly between 300 and 400 ticks.
        assertTrue(s.getSpitCooldown() > 300 && s.getSpitCooldown() < 400);
    }

    @Test // rushed at 2 blocks, it backs off past keepDistanceMin
    void backsOff() {
        world("join alex 0 64 0", "summon undeadparty:spitter 0 64 2", "tick 120");
        Vec3 p = w.entity("2").m_20182_();
        assertTrue(Math.hypot(p.f_82479_, p.f_82481_) > 7, p.toString());
    }

    @Test // a glob pools on ground and fizzles on water; the pool rescans and lasts its time
    void globPoolsOrFizzles() {
        world("summon undeadparty:spitter 0 64 0", "setblock 0 63 8 water");
        SpitterEntity s = still("1");
        Vec3 mouth = new Vec3(0.5, 66, 0.5);
        // Same mouth, two shots: one toward the water at z 8, one toward dry ground at x -5.5.
        // Only the second may leave a pool.
        for (Vec3 to : new Vec3[] {new Vec3(0.5, 64, 8.5), new Vec3(-5.5, 64, 0.5)}) {
            w.server().level().m_7967_(SpitGlobEntity.launch(s, mouth, SpitGlobEntity.aimAt(mouth, to)));
        }
        String out = w.run("tick 40");
        assertTrue(out.contains("spit_glob: 4"), out);
        AcidPoolEntity p = all(AcidPoolEntity.class).get(0);
        assertEquals(1, all(AcidPoolEntity.class).size());
        assertEquals(-5.5, p.m_20185_(), 0.5);
        assertTrue(p.getCells().containsKey(pack(1, 0)));
        // Stone on a pool cell followed by 10 ticks shows that the rescan drops that cell.
        w.run("setblock " + (p.originX() + 1) + " 64 " + p.originZ() + " stone", "tick 10");
        assertFalse(p.getCells().containsKey(pack(1, 0)));
        w.run("tick 120");
        assertTrue(all(AcidPoolEntity.class).isEmpty());
    }

    @Test // a flat glob flies through a zombie and lands beyond it
    void globPassesUndead() {
        world("summon undeadparty:spitter 0 64 0", "summon minecraft:zombie 0.5 64 4");
        SpitterEntity s = still("1");
        still("2");
        w.server().level().m_7967_(SpitGlobEntity.launch(s, new Vec3(0.5, 65, 1), new Vec3(0, 0, 0.8)));
        w.run("tick 20");
        // The pool must land past the zombie standing at z 4.
        assertTrue(all(AcidPoolEntity.class).get(0).m_20189_() > 5);
    }

    @Test // the fill steps down a block, up half a block, not up a block; walls stop it
    void floodFill() {
        // Pit one block down at (-1, 0), half-block snow at (0, -1), single stones at (-2, ±1).
        // Then a wall along x 1.
        world("setblock -1 63 0 air", "setblock 0 64 -1 snow[layers=4]", "setblock -2 64 -1 stone",
            "setblock -2 64 1 stone");
        for (int z = -2; z <= 2; z++) w.run("setblock 1 64 " + z + " stone");
        Long2DoubleMap m = AcidPoolEntity.computeCells(w.server().level(), new Vec3(0.5, 64, 0.5), 2.5F);
        // Stepping down into the pit gives height 63. Four snow layers give 64.5.
        assertEquals(63, m.get(pack(-1, 0)));
        assertEquals(64.5, m.get(pack(0, -1)));
        // Two cells out on flat ground is still inside radius 2.5.
        assertEquals(64, m.get(pack(0, 2)));
        // (-2, 0) is walled in but for the pit, a block below it
        assertFalse(m.containsKey(pack(-2, 0)));
        for (int z = -2; z <= 2; z++) {
            // The wall at x 1 stops the fill there and beyond.
            assertFalse(m.containsKey(pack(1, z)) || m.containsKey(pack(2, z)), "z " + z);
        }
    }

    @Test // two overlapping pools: 3 acid damage every 10 ticks only; undead are not stung
    void stingsEvery10Ticks() {
        world("join alex 0 64 0", "summon minecraft:zombie 1 64 0");
        LivingEntity alex = (LivingEntity) w.entity("alex");
        Mob z = still("2");
        // Two overlapping pools still give one sting per 10 ticks, not two.
        pool(0.5, 0.5, null);
        pool(0, 0, null);
        List<Integer> hits = new ArrayList<>();
        String out = "";
        for (int t = 0; t < 50; t++) {
            float h = alex.getHealth();
            out += w.run("tick 1");
            if (alex.getHealth() < h) {
                assertEquals(3, h - alex.getHealth(), 0.01);
                hits.add(t);
            }
        }
        // At least 4 hits within 50 ticks, each exactly 3 and exactly 10 ticks apart.
        assertTrue(hits.size() >= 4, hits.toString());
        for (int i = 1; i < hits.size(); i++) assertEquals(10, hits.get(i) - hits.get(i - 1));
        assertTrue(out.contains("hurt 3.0 (undeadparty:acid"));
        // The undead zombie must stay unhurt.
        assertEquals(z.m_21233_(), z.getHealth());
    }

    @Test // acid goes through armor: the sting on an iron chestplate is whole
    void stingBypassesArmor() {
        world("join alex 0 64 0", "item replace entity alex armor.chest with minecraft:iron_chestplate");
        pool(0.5, 0.5, null);
        assertTrue(w.run("tick 20").contains("alex hurt 3.0 (undeadparty:acid"));
    }

    @Test // the sting pushes nobody, other knockback still does
    void noKnockback() {
        world("join alex 0 64 0", "summon undeadparty:spitter 0 64 6");
        LivingEntity alex = (LivingEntity) w.entity("alex");
        pool(0, 0, still("2"));
        w.run("tick 30");
        assertTrue(alex.getHealth() < 20);
        assertEquals(new Vec3(0, 64, 0), alex.m_20182_());
        alex.m_147240_(0.4, 0, 1);
        assertTrue(alex.m_20184_().f_82481_ < 0);
    }

    @Test // killed, it leaves a puddle of deathPuddleRadius for deathPuddleDurationTicks
    void deathPuddle() {
        world("summon undeadparty:spitter 0 64 0", "kill 1");
        AcidPoolEntity p = all(AcidPoolEntity.class).get(0);
        assertEquals(1.5F, p.getRadius());
        // The defaults: deathPuddleRadius 1.5 and deathPuddleDurationTicks 80.
        assertEquals(80, p.getDuration());
    }

    @Test // the spit cooldown survives reload; it burns by day
    void reloadAndDaylight() {
        world("join alex 0 64 0", "summon undeadparty:spitter 0 64 10");
        SpitterEntity s = (SpitterEntity) w.entity("2");
        // Waits up to 100 ticks for the first spit to set a cooldown.
        for (int t = 0; t < 100 && s.getSpitCooldown() == 0; t++) w.run("tick 1");
        int cooldown = s.getSpitCooldown();
        w.run("reload");
        // Looked up again after the reload. It must carry the same cooldown as before.
        s = (SpitterEntity) w.entity("2");
        assertTrue(cooldown > 0);
        assertEquals(cooldown, s.getSpitCooldown());
        w.run("time set day", "tick 2");
        // Two ticks of daylight are enough to set it on fire.
        assertTrue(s.isOnFire());
    }
}
