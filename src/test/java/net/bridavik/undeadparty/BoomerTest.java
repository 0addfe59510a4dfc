/*
 * Drives a scripted World through commands and server ticks to check the Boomer's swipe, vomit,
 * death burst, daylight burning, reload and sounds. It then checks the closed-form blob flight,
 * the path check that follows the arc, and the burst's reach. Each test builds its own World in
 * the JUnit temporary directory and finds entities by player name or by summon number as a string.
 * It sets Config values directly, reads the text output of ticks, and stops the host at the end.
 */
package net.bridavik.undeadparty;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Path;

import net.bridavik.undeadparty.entity.BoomerEntity;
import net.bridavik.undeadparty.entity.BoomerEntity.BoomerState;
import net.bridavik.undeadparty.entity.VomitBlobEntity;
import net.bridavik.undeadparty.registry.ModEffects;
import net.bridavik.undeadparty.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 3: the Boomer's jobs, then the flight, path and burst rules. */
class BoomerTest {
    @TempDir
    Path dir;

    private static boolean biled(World w, String t) {
        return ((LivingEntity) w.entity(t)).m_21023_(ModEffects.BILE.get());
    }

    /**
     * Builds a wall three blocks high (y 64 to 66) along x0..x1 at one z, set straight into the
     * level with no command output; wall(w, 58, 62, 3) stands between bob at z 0 and his boomer at
     * z 6.
     */
    private static void wall(World w, int x0, int x1, int z) {
        for (int x = x0; x <= x1; x++)
            for (int y = 64; y < 67; y++)
                w.server().level().setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.m_49966_());
    }

    // Swipe: hurts and biles a survival player; a creative one is never a victim.
    @Test
    void swipe() {
        World w = new World(dir);
        // alex is #1, his boomer #2, bob #3 and bob's boomer #4, which is why the targets below go
        // on "2" and "4".
        w.run("join alex 0 64 0", "summon undeadparty:boomer 0 64 1.5",
            "join bob 60 64 0", "gamemode creative bob", "summon undeadparty:boomer 60 64 1.5");
        ((Mob) w.entity("2")).m_6710_((LivingEntity) w.entity("alex")); // before it strolls off
        ((Mob) w.entity("4")).m_6710_((LivingEntity) w.entity("bob"));
        // Targets are set at tick zero, so the swipe must land on exactly the tenth tick: nine
        // ticks leave alex clean, and one more hurts him below a player's 20 health and biles him.
        w.run("tick 9");
        assertFalse(biled(w, "alex"), "not before the hit tick");
        w.run("tick 1");
        assertTrue(((LivingEntity) w.entity("alex")).getHealth() < 20 && biled(w, "alex"));
        w.run("tick 90");
        assertFalse(biled(w, "bob"));
        assertEquals(20, ((LivingEntity) w.entity("bob")).getHealth());
        w.host.stop();
    }

    // Vomit: 40 blobs bile the victim from range; a wall keeps a targeting boomer from vomiting.
    @Test
    void vomit() {
        World w = new World(dir);
        w.run("join alex 0 64 0", "summon undeadparty:boomer 0 64 6", "join bob 60 64 0",
            "summon undeadparty:boomer 60 64 6");
        wall(w, 58, 62, 3);
        ((Mob) w.entity("4")).m_6710_((LivingEntity) w.entity("bob"));
        BoomerEntity b = (BoomerEntity) w.entity("2");
        String out = "";
        // Ticks one at a time so the state is read on the very tick alex first shows bile, for at
        // most 150 ticks.
        for (int i = 0; i < 150 && !biled(w, "alex"); i++) out += w.run("tick 1");
        assertEquals(BoomerState.VOMITING, b.getBoomerState(), "biled by blobs, not a swipe");
        out += w.run("tick 100");
        // split(x).length - 1 counts the matches of x as long as the text does not end with x: "a
        // x b x c" splits into three parts, which is two matches.
        assertEquals(40, out.split("undeadparty:vomit_blob at").length - 1);
        assertEquals(40, out.split("vomit_blob: 3").length - 1, "every blob splatters");
        assertFalse(biled(w, "bob"));
        // The walled-off boomer still holds bob yet never biles him, so the wall, not a lost
        // target, is what stops the vomit.
        assertEquals(w.entity("bob"), ((Mob) w.entity("4")).m_5448_());
        w.host.stop();
    }

    // Burst: sound at death, victims biled, damaged and pushed away, body removed at once.
    @Test
    void burst() {
        World w = new World(dir);
        w.run("join alex 0 64 0", "summon minecraft:villager 2 64 0", "summon undeadparty:boomer 1 64 1");
        Config.BOOMER_BURST_DAMAGE.set(3.0);
        w.run("kill 3");
        assertNull(w.entity("3"));
        assertTrue(biled(w, "alex") && biled(w, "2"));
        assertEquals(17, ((LivingEntity) w.entity("2")).getHealth());
        // The boomer at x 1 sits between alex at x 0 and the villager at x 2, so the burst must
        // push them in opposite x directions.
        assertTrue(w.entity("alex").m_20184_().f_82479_ < 0 && w.entity("2").m_20184_().f_82479_ > 0);
        assertTrue(w.server().level().getSoundsPlayed().stream()
            .anyMatch(s -> s.sound() == ModSounds.BOOMER_EXPLODE.get()));
        w.host.stop();
    }

    // Daylight: burns in the open; a helmet shields it until it wears out, a pumpkin for good;
    // the setting turns it off.
    @Test
    void daylight() {
        World w = new World(dir);
        // #1 is bare, #2 wears a leather helmet and #3 a carved pumpkin; the one tick lets
        // daylight act before the fire checks.
        w.run("summon undeadparty:boomer 0 64 0", "summon undeadparty:boomer 20 64 0", "summon undeadparty:boomer -20 64 0",
            "time set day", "item replace entity 2 armor.head with minecraft:leather_helmet",
            "item replace entity 3 armor.head with minecraft:carved_pumpkin", "tick 1");
        Mob helmeted = (Mob) w.entity("2");
        assertTrue(w.entity("1").isOnFire());
        assertFalse(helmeted.isOnFire());
        String out = w.run("tick 250");
        // Over 250 ticks the helmet must wear out: the report line for #2 must read as given, and
        // its head slot must end empty while it burns.
        assertTrue(out.contains("#2 undeadparty:boomer: 49"));
        assertTrue(helmeted.m_6844_(EquipmentSlot.HEAD).m_41619_() && helmeted.isOnFire());
        assertFalse(w.entity("3").isOnFire());
        Config.BOOMER_BURNS_IN_DAYLIGHT.set(false);
        w.run("summon undeadparty:boomer 40 64 0", "tick 5");
        assertFalse(w.entity("4").isOnFire());
        w.host.stop();
    }

    // Reload ends a vomit in progress and keeps the cooldown.
    @Test
    void reload() {
        World w = new World(dir);
        w.run("join alex 0 64 0", "summon undeadparty:boomer 0 64 6");
        ((Mob) w.entity("2")).m_6710_((LivingEntity) w.entity("alex"));
        w.run("tick 20");
        assertEquals(BoomerState.VOMITING, ((BoomerEntity) w.entity("2")).getBoomerState());
        w.run("reload");
        assertEquals(BoomerState.NORMAL, ((BoomerEntity) w.entity("2")).getBoomerState());
        // No blob in 150 ticks shows that the cooldown carried over the reload.
        assertFalse(w.run("tick 150").contains("vomit_blob at"));
        w.host.stop();
    }

    // Sounds: no ambient while vomiting, its own hurt sound, no death sound.
    @Test
    void sounds() throws Exception {
        World w = new World(dir);
        w.run("summon undeadparty:boomer 0 64 0");
        BoomerEntity b = (BoomerEntity) w.entity("1");
        // getDeclaredMethod sees only methods declared in BoomerEntity itself; setAccessible lets
        // the test call it whatever its access.
        Method ambient = BoomerEntity.class.getDeclaredMethod("m_7515_");
        ambient.setAccessible(true);
        assertEquals(ModSounds.BOOMER_AMBIENT.get(), ambient.invoke(b));
        b.startVomit(null);
        assertNull(ambient.invoke(b));
        Level level = w.server().level();
        b.m_6469_(b.m_269291_().m_268989_(), 1);
        // Inside the hurt time from the 1-point hit, only the excess of the 100 hit applies; it
        // kills the boomer, so the list holds one hurt sound, then explode, and no death sound.
        b.m_6469_(b.m_269291_().m_268989_(), 100); // hurt time ignores all but the excess
        assertEquals("[undeadparty:boomer.hurt, undeadparty:boomer.explode]", level.getSoundsPlayed().stream()
            .map(s -> s.sound().toString()).toList().toString());
        w.host.stop();
    }

    // Rule: the closed-form flight (aimAt, flightPosition) is where the simulated blob goes.
    @Test
    void flight() {
        World w = new World(dir);
        w.run("summon undeadparty:boomer 0 64 0");
        Vec3 mouth = new Vec3(0.5, 80, 0.5), p = mouth.m_82520_(3, -1, 7);
        double t = VomitBlobEntity.flightTimeTo(mouth, p, 30);
        Vec3 aim = VomitBlobEntity.aimAt(mouth, p, 30);
        // The closed form, evaluated at the computed flight time, must land on p to within 1e-12.
        assertTrue(VomitBlobEntity.flightPosition(mouth, aim, t).m_82557_(p) < 1e-12);
        VomitBlobEntity blob = VomitBlobEntity.launch((BoomerEntity) w.entity("1"), mouth, aim, 0, null);
        w.server().level().m_7967_(blob);
        for (int n = 1; n <= 10; n++) {
            w.server().tick();
            // flightPosition counts time in server ticks: after n ticks of the added blob, its
            // position matches the closed form at n.
            assertTrue(blob.m_20182_().m_82557_(VomitBlobEntity.flightPosition(mouth, aim, n)) < 1e-12, "tick " + n);
        }
        w.host.stop();
    }

    // Rule: the path check follows the arc: a block above the straight line but in the arc blocks it.
    @Test
    void pathCheck() {
        World w = new World(dir);
        w.run("summon undeadparty:boomer 0 64 20");
        Level level = w.server().level();
        // mouth and end share y 69.95 and lie eight blocks apart along z, so the straight line
        // runs 0.05 below y 70.
        Vec3 mouth = new Vec3(0.5, 69.95, 0.5), end = new Vec3(0.5, 69.95, 8.5);
        double t = VomitBlobEntity.flightTimeTo(mouth, end, 30);
        Vec3 dir = VomitBlobEntity.launchDirectionTo(mouth, end, t);
        assertTrue(VomitBlobEntity.isPathClear(level, w.entity("1"), mouth, dir, t, end));
        // This block fills y 70 to 71 over the middle of the shot: the straight line passes under
        // it and only the arc meets it.
        level.setBlockAndUpdate(new BlockPos(0, 70, 4), Blocks.STONE.m_49966_());
        assertFalse(VomitBlobEntity.isPathClear(level, w.entity("1"), mouth, dir, t, end));
        w.host.stop();
    }

    // Rule: the burst reaches boxes within the radius of the belly, in a sphere, only in sight.
    @Test
    void burstReach() {
        World w = new World(dir);
        // #3 is about 4.10 blocks out (the hypot of 2.9 and 2.9) yet inside a square search box,
        // and #4 lies 3 blocks out behind the wall at z -2.
        w.run("summon undeadparty:boomer 0 64 0", "summon minecraft:villager 3.6 64 0",
            "summon minecraft:villager 2.9 64 2.9", "summon minecraft:villager 0 64 -3");
        wall(w, -1, 1, -2);
        w.run("kill 1");
        assertTrue(biled(w, "2"), "box edge within the radius though its centre is not");
        assertFalse(biled(w, "3"), "inside the search box, outside the sphere");
        assertFalse(biled(w, "4"), "behind a wall");
        w.host.stop();
    }
}
