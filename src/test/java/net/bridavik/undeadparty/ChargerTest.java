package net.bridavik.undeadparty;

import static net.bridavik.undeadparty.entity.ChargerEntity.ChargerState.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.bridavik.undeadparty.entity.ChargerEntity;
import net.bridavik.undeadparty.entity.ChargerEntity.ChargerState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 6: the Charger. alex stands straight ahead of a Charger facing him on flat ground. */
class ChargerTest {
    @TempDir
    Path dir;
    World w;
    ChargerEntity c;
    ServerPlayer alex;
    /**
     * Collects every state reached over all ticks, since a state can be passed within one run.
     */
    final Set<ChargerState> seen = EnumSet.noneOf(ChargerState.class);
    final StringBuilder out = new StringBuilder();
    boolean rode;

    /**
     * alex joins first and is #1, so the Charger is #2; it faces him z blocks ahead.
     */
    void scene(int z, String... extra) {
        w = new World(dir);
        w.run("join alex 0 64 " + z, "summon undeadparty:charger 0 64 0");
        w.run(extra);
        alex = (ServerPlayer) w.entity("alex");
        c = (ChargerEntity) w.entity("2");
        c.m_6710_(alex); // no wandering before it targets alex
    }

    // Ticks until done or n ticks, noting the states, whether alex rode it and the output.
    void tick(int n, BooleanSupplier done) {
        // done is checked before each tick, so n is an upper bound.
        for (int i = 0; i < n && !done.getAsBoolean(); i++) {
            out.append(w.run("tick 1"));
            seen.add(c.getChargerState());
            rode |= alex.m_20202_() == c;
        }
    }

    Mob still(String n) {
        Mob m = (Mob) w.entity(n);
        m.setNoAi(true);
        return m;
    }

    // Summons a still mob fwd ahead of the Charger along its facing, right to its grip side.
    Mob put(String type, double fwd, double right) {
        // Facing in degrees: forward is (-sin, cos) and the grip side is (-cos, -sin). The new mob
        // is found by the list size, which assumes it took the highest id.
        double y = Math.toRadians(c.getFacing()), s = Math.sin(y), k = Math.cos(y);
        w.run(String.format(Locale.ROOT, "summon minecraft:%s %.3f 64 %.3f", type,
            c.m_20185_() - s * fwd - k * right, c.m_20189_() + k * fwd - s * right));
        return still(String.valueOf(w.server().list().size()));
    }

    // Its velocity toward the Charger's grip side.
    double right(Mob m) {
        double y = Math.toRadians(c.getFacing());
        // The velocity's dot product with the grip-side direction (-cos, -sin).
        return -m.m_20184_().f_82479_ * Math.cos(y) - m.m_20184_().f_82481_ * Math.sin(y);
    }

    // Stone across the lane (x -1..1) at height y, z blocks ahead.
    void wall(int y, int z) {
        for (int x = -1; x <= 1; x++) w.run("setblock " + x + " " + y + " " + z + " stone");
    }

    @AfterEach
    void stop() {
        w.host.stop();
    }

    @Test // winds up, charges, grabs, slams into the wall, dazes, stumbles
    void chargeGrabsAndSlams() {
        scene(10);
        // A two-high wall at z 13, three blocks past alex, which he cannot climb.
        wall(64, 13);
        wall(65, 13);
        tick(150, () -> seen.contains(STUMBLING));
        assertTrue(seen.containsAll(EnumSet.of(WINDUP, CHARGING, STUMBLING)));
        assertTrue(rode);
        assertNull(alex.m_20202_());
        // 20 - 15 = 5 health after the grab and the slam.
        assertEquals(5, alex.getHealth(), 0.01);
        assertTrue(alex.m_21023_(MobEffects.f_19597_));
        String o = out.toString();
        assertTrue(o.contains("dazed_stars " + alex.m_19879_()), o);
        for (String s : new String[] {"warn", "charge", "grab", "impact"}) assertTrue(o.contains("charger." + s), s);
    }

    @Test // the slam's debris starts where the victim meets the wall, so it is the wall's stone
    void slamDebrisIsTheWalls() {
        scene(10);
        wall(64, 12);
        wall(65, 12);
        tick(150, () -> seen.contains(STUMBLING));
        assertTrue(out.toString().contains("particles: minecraft:block minecraft:stone x40"), out.toString());
    }

    @Test // closer than chargeRangeMin: a punch, not a charge
    void punchesClose() {
        scene(2);
        tick(60, () -> alex.getHealth() < 20);
        // The punch alone takes 8 of his 20.
        assertEquals(12, alex.getHealth(), 0.01);
        assertEquals(EnumSet.of(NORMAL), seen);
        assertTrue(alex.m_20184_().f_82481_ > 0);
        assertTrue(out.toString().contains("charger.punch"));
    }

    @Test // out of distance: the victim is thrown ahead and it skids to a stop
    void runOutThrows() {
        scene(10);
        tick(150, () -> seen.contains(ENDING));
        assertTrue(rode);
        assertFalse(seen.contains(STUMBLING));
        assertNull(alex.m_20202_());
        // Being thrown without a wall costs him 4.
        assertEquals(16, alex.getHealth(), 0.01);
        // The charge carried it well past alex at z 10 before it skidded to a stop.
        assertTrue(c.m_20189_() > 39, "ran " + c.m_20189_());
    }

    @Test // with a victim held, a villager is bowled aside, a zombie shoved aside unharmed
    void bowlsAndShoves() {
        scene(10);
        tick(40, () -> seen.contains(CHARGING));
        Mob v = put("villager", 16, -0.6), z = put("zombie", 20, 1);
        tick(150, () -> seen.contains(ENDING));
        assertTrue(rode);
        // Being bowled costs the villager 8.
        assertEquals(v.m_21233_() - 8, v.getHealth(), 0.01);
        assertTrue(right(v) < -0.3);
        assertEquals(z.m_21233_(), z.getHealth());
        assertTrue(right(z) > 0.1);
    }

    @Test // a golem in the path is too big to grab: it crashes there
    void golemCrashes() {
        scene(10);
        tick(40, () -> seen.contains(CHARGING));
        Mob g = put("iron_golem", 6, 0); // 6 ahead: struck a tick early by the sweep, then run through
        tick(150, () -> seen.contains(STUMBLING));
        assertFalse(rode);
        assertTrue(g.getHealth() < g.m_21233_());
        assertEquals(20, alex.getHealth());
        assertTrue(c.m_20189_() < g.m_20189_() - 1, "ran through the golem");
    }

    @Test // a golem just beside the path, in the widened box: a villager in the path is still grabbed
    void golemBesideGrabs() {
        scene(10);
        tick(40, () -> seen.contains(CHARGING));
        Mob g = put("iron_golem", 5, -1.2), v = put("villager", 5.3, 0);
        tick(30, () -> v.m_20202_() == c);
        assertSame(c, v.m_20202_());
        assertEquals(g.m_21233_(), g.getHealth());
    }

    @Test // a golem that only the carried victim's box meets: it crashes there, alex is slammed
    void golemMeetsVictim() {
        scene(10);
        tick(100, () -> rode);
        Mob g = put("iron_golem", 6, 1.4); // clear of his own box, across alex's
        tick(150, () -> seen.contains(STUMBLING));
        assertTrue(g.getHealth() < g.m_21233_());
        assertEquals(5, alex.getHealth(), 0.01);
        assertTrue(alex.m_21023_(MobEffects.f_19597_));
        assertTrue(c.m_20189_() < g.m_20189_() - 1, "ran through the golem");
    }

    @Test // grabMaxWidth and grabMaxHeight, each at its edge
    void grabLimits() {
        scene(10);
        // Limits are inclusive: alex is 0.6 wide and 1.8 tall, so 0.6 and 1.8 fit and 0.59 or 1.79
        // does not.
        assertFalse(c.fitsInArm(put("iron_golem", 3, 0)));
        Config.CHARGER_GRAB_MAX_WIDTH.set(0.6);
        Config.CHARGER_GRAB_MAX_HEIGHT.set(1.8);
        assertTrue(c.fitsInArm(alex));
        Config.CHARGER_GRAB_MAX_HEIGHT.set(1.79);
        assertFalse(c.fitsInArm(alex));
        Config.CHARGER_GRAB_MAX_HEIGHT.set(1.8);
        Config.CHARGER_GRAB_MAX_WIDTH.set(0.59);
        assertFalse(c.fitsInArm(alex));
    }

    @Test // a one-block ledge is climbed, a two-block wall is not
    void runClearLedgeNotWall() {
        scene(10);
        // A one-high row at z 5 between the Charger and alex.
        wall(64, 5);
        assertTrue(c.isRunClear(alex));
        wall(65, 5);
        assertFalse(c.isRunClear(alex));
    }

    @Test // nobody but the victim being grabbed may mount it, even forced; the victim may get off
    void mountGuard() {
        scene(10, "summon minecraft:villager 2 64 0");
        still("3");
        assertTrue(w.run("ride 3 mount 2").contains("the mount was refused"));
        assertTrue(c.m_20197_().isEmpty());
        w.run("kill 3"); // else he may pick the villager next to him over alex
        tick(100, () -> alex.m_20202_() == c);
        assertTrue(w.run("ride alex dismount").contains("dismounted"));
        assertNull(alex.m_20202_());
    }

    @Test // set down at the grip, else nearer him where there is room, else at his own spot
    void releaseSpots() {
        scene(10);
        Vec3 grip = c.holdBase();
        assertEquals(grip, c.m_7688_(alex));
        // A column at x -2, y 64..67, blocks the grip spot itself.
        for (int y = 64; y < 68; y++) w.run("setblock -2 " + y + " 0 stone");
        Vec3 spot = c.m_7688_(alex);
        assertTrue(spot.f_82479_ > grip.f_82479_ && spot.f_82479_ < c.m_20185_(), spot.toString());
        // Blocks at x -1 and 0 take away the spots between, leaving only its own position.
        w.run("setblock -1 65 0 stone", "setblock 0 65 0 stone");
        assertEquals(c.m_20182_(), c.m_7688_(alex));
    }

    @Test // no knockback and no pushing while busy
    void busyIgnoresKnockback() {
        scene(10);
        // With knockback resistance 0 the first knock must move it, so the one after startCharge
        // shows that being busy ignores it.
        c.m_21051_(Attributes.f_22278_).m_22100_(0);
        c.m_147240_(1, 1, 0);
        assertTrue(c.m_20184_().f_82479_ < -0.5);
        c.m_20256_(Vec3.f_82478_);
        c.startCharge(alex);
        c.m_147240_(1, 1, 0);
        c.m_5997_(1, 0, 0);
        assertEquals(Vec3.f_82478_, c.m_20184_());
        assertFalse(c.m_6094_());
    }

    @Test // a carried player who logs out is let go, set down by a teleport
    void leaveLetsGo() {
        scene(10);
        tick(100, () -> alex.m_20202_() == c);
        w.run("leave alex");
        assertTrue(rode);
        assertFalse(c.m_213877_());
        assertNull(alex.m_20202_());
        assertTrue(c.m_20197_().isEmpty());
        assertFalse(c.isCarrying());
        assertFalse(alex.f_8906_.getTeleports().isEmpty());
    }

    @Test // after reload mid-carry: the mount refused, no rider, NORMAL; and it burns by day
    void reloadAndDaylight() {
        scene(10);
        tick(100, () -> alex.m_20202_() == c);
        assertTrue(w.run("reload").contains("#1 alex may not ride #2 undeadparty:charger again: the mount was refused"));
        c = (ChargerEntity) w.entity("2");
        assertTrue(rode);
        assertEquals(NORMAL, c.getChargerState());
        assertTrue(c.m_20197_().isEmpty());
        assertNull(w.entity("alex").m_20202_());
        w.run("time set day", "tick 2");
        assertTrue(c.isOnFire());
    }
}
