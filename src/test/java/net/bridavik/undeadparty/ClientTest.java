/*
 * Checks the client side through the same World: each test starts a World in a temporary
 * directory, takes its client side and Minecraft instance, and steps the server tick by tick.
 * Sounds are read from the playing list, and particle types are gathered into seen after every
 * tick. Renderers are judged by the vertices they emit for a client copy of an entity, and
 * GeckoLib models are driven with a hand-built AnimationState. The remaining tests check asset
 * files and language keys, then call the sound tracker rules directly.
 */
package net.bridavik.undeadparty;

import static net.bridavik.undeadparty.registry.ModParticles.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.*;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.*;
import net.bridavik.undeadparty.client.*;
import net.bridavik.undeadparty.entity.*;
import net.bridavik.undeadparty.registry.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

// Issue 8: the client side.
class ClientTest {
    /**
     * Converts degrees to radians; bone rotations are in radians, so reads divide by it and writes
     * multiply by it.
     */
    static final float DEG = (float) Math.PI / 180;
    World w;
    standin.ClientSide c;
    Minecraft mc;
    Set<Object> seen = new HashSet<>(); // particle types

    @BeforeEach
    void start(@TempDir Path dir) {
        w = new World(dir);
        c = w.server().client();
        mc = c.minecraft();
    }

    @AfterEach
    void stop() {
        w.host.stop();
    }

    void tick() {
        w.server().tick();
        // Reading the keys of countByType after each tick is what lets short-lived particles
        // count.
        seen.addAll(mc.getParticleEngine().countByType().keySet());
    }

    SoundInstance sound(String path) {
        // Matches on the path alone, so "boomer.warn" matches without its namespace; returns null
        // when nothing with that path is playing.
        return mc.m_91106_().getPlaying().stream()
            .filter(s -> s.getSound().getLocation().getPath().equals(path)).findFirst().orElse(null);
    }

    Entity first(Class<?> type) {
        return w.server().level().getAllEntities().stream().filter(type::isInstance).findFirst().orElse(null);
    }

    int vertices(Entity e) {
        CountingVertexConsumer v = new CountingVertexConsumer();
        // Draws the client copy of e, not the server entity, into a consumer that only counts; a
        // count above zero means the renderer emitted geometry.
        mc.getEntityRenderDispatcher().render(c.copyOf(e), e.getType(), 0, 64, 0, 1, new PoseStack(), t -> v, 0);
        return v.getVertexCount();
    }

    // Bile overlay alpha now; at zero -1 if it still draws or changes render state.
    float alpha() {
        GuiGraphics g = new GuiGraphics(427, 240);
        // Drains earlier calls so the check after rendering sees only what the overlay did.
        RenderSystem.takeCalls();
        BileOverlay.OVERLAY.render((ForgeGui) mc.f_91065_, g, 1, 427, 240);
        float a = g.getBlits().isEmpty() ? 0 : g.getBlits().get(0).a();
        // Worked cases: a blit at alpha 0.5 returns 0.5, and no blit with no render call returns
        // 0; a blit at alpha 0, or a render call with no blit, returns -1, which fails any assert
        // of 0.
        return a > 0 || RenderSystem.takeCalls().isEmpty() && g.getBlits().isEmpty() ? a : -1;
    }

    GeoModel model(Entity e) {
        return ((GeoEntityRenderer<?>) mc.getEntityRenderDispatcher().getRenderer(e.getType())).getGeoModel();
    }

    // Head x, y and jaw opening in degrees after this look.
    <T extends Entity & GeoAnimatable> float[] look(GeoModel<T> m, T e, String head, float yaw, float pitch) {
        AnimationState<T> s = new AnimationState<>(e, 0, 1, false);
        s.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(yaw, pitch));
        m.setCustomAnimations(e, e.m_19879_(), s);
        var h = m.getAnimationProcessor().getBone(head);
        var j = m.getAnimationProcessor().getBone("Jaw");
        // The jaw reads negated so that opening is positive: a jaw rotX of -30 degrees, in
        // radians, reads 30; a model with no Jaw bone reads 0.
        return new float[] {h.getRotX() / DEG, h.getRotY() / DEG, j == null ? 0 : -j.getRotX() / DEG};
    }

    @Test // sounds: Boomer warn, then stream following it, ending with the vomit; bile particles
    void boomerVomit() {
        w.run("join alex 0 64 0", "summon undeadparty:boomer 0 64 4");
        Entity b = w.entity("2");
        boolean warned = false, streamed = false, ended = false;
        for (int t = 0; t < 200; t++) { // the Boomer targets at a random tick
            tick();
            SoundInstance warn = sound("boomer.warn"), stream = sound("boomer.vomit");
            warned |= warn != null && !streamed;
            if (stream != null) {
                assertTrue(warned && warn == null);
                assertEquals(c.copyOf(b).m_20189_(), stream.getZ(), 1e-6);
                // Moving the Boomer 0.01 further each tick makes a stream left at an old position
                // miss the 1e-6 check on the next tick.
                b.m_6034_(0, 64, 3 + t * .01); // moves, the stream follows
                streamed = true;
            }
            ended |= streamed && stream == null && b.m_6084_();
        }
        assertTrue(streamed && ended);
        assertTrue(seen.containsAll(List.of(BILE.get(), BILE_SPLASH.get(), BILE_DRIP.get())));
    }

    @Test // sounds: spitter warn, pool sizzle; acid particles; SpitGlob and AcidPool renderers
    void spitterAndPool() {
        w.run("join alex 0 64 0", "summon undeadparty:spitter 0 64 8");
        boolean warned = false;
        Entity p = null;
        for (int t = 0; t < 160 && (p == null || p.f_19797_ < 40); t++) {
            tick();
            Entity g = first(SpitGlobEntity.class);
            // The warn must be heard while no glob exists yet, and must be stopped once one does.
            warned |= sound("spitter.warn") != null && g == null;
            if (g != null) {
                assertNull(sound("spitter.warn"));
                assertTrue(vertices(g) > 0);
            }
            // p is read again every tick, so it becomes null again if the pool goes away before
            // the loop ends.
            if ((p = first(AcidPoolEntity.class)) != null) {
                assertNotNull(sound("acid.sizzle"));
                assertTrue(vertices(p) > 0);
            }
        }
        assertTrue(warned && p != null);
        assertTrue(seen.containsAll(List.of(ACID_DRIP.get(), ACID_SPLASH.get(), ACID_BUBBLE.get(), ACID_STEAM.get())));
        p.m_146870_();
        tick();
        assertNull(sound("acid.sizzle"));
    }

    @Test // renderers: charge animations; dismount hint cleared; dazed stars follow their entity
    void chargerGrabAndSlam() {
        // A stone wall seven blocks wide and two high at z -6 lies beyond alex, at the origin, on
        // the Charger's line from z 10.
        for (int x = -3; x <= 3; x++) {
            w.run("setblock " + x + " 64 -6 stone", "setblock " + x + " 65 -6 stone");
        }
        w.run("join alex 0 64 0", "summon undeadparty:charger 0 64 10");
        Entity ch = w.entity("2");
        boolean charge = false, brace = false, hint = false;
        for (int t = 0; t < 80 && !seen.contains(DAZED_STARS.get()); t++) {
            tick();
            var ctl = ((ChargerEntity) c.copyOf(ch)).getAnimatableInstanceCache().getManagerForId(ch.m_19879_())
                .getAnimationControllers();
            charge |= ChargerEntity.ANIM_CHARGE.equals(ctl.get("main").getCurrentAnimationName());
            brace |= ChargerEntity.ANIM_BRACE.equals(ctl.get("arms").getCurrentAnimationName());
            if (!hint && mc.f_91074_.m_20202_() != null) {
                hint = true;
                assertNull(mc.f_91065_.getOverlayMessage(), "mount.onboard cleared");
            }
        }
        assertTrue(charge && brace && hint && seen.contains(DAZED_STARS.get()));
        w.run("tick 5");
        var stars = mc.getParticleEngine().getParticles().stream().filter(DazedStarsParticle.class::isInstance).findAny().get();
        // Five ticks after the stars appear, they must still share the client player's x.
        assertEquals(mc.f_91074_.m_20185_(), stars.getX(), 1e-6);
    }

    @Test // bile overlay: full in 3 ticks, follows the last 40 ticks down, drains in 20 after a clear
    void bileOverlayFades() {
        w.run("join alex 0 64 0", "tick 25");
        LivingEntity alex = (LivingEntity) w.entity("alex");
        // A 60-tick bile is given directly, without a command; the next tick's output must show
        // the overlay reacting.
        alex.m_147207_(new MobEffectInstance(ModEffects.BILE.get(), 60), null);
        assertTrue(String.join("", w.server().tick()).contains("overlay bile alpha"));
        // After one tick the overlay is about a third of its 0.95 peak: 0.95 / 3 is 0.317, inside
        // the 0.01 margin.
        assertEquals(0.323, alpha(), 0.01);
        w.run("tick 2");
        assertEquals(0.95, alpha(), 0.001);
        for (int t = 0; t < 50; t++) {
            w.server().tick();
            // Below 40 ticks left, alpha scales with the time left: 20 ticks left gives 0.95 * 20
            // / 40 = 0.475.
            assertEquals(0.95 * Math.min(1, alex.m_21124_(ModEffects.BILE.get()).m_19557_() / 40.0), alpha(), 0.03);
        }
        w.run("tick 10");
        // Seven ticks were left, so after ten more the effect has ended and alpha() must read
        // exactly 0.
        assertEquals(0, alpha());
        alex.m_147207_(new MobEffectInstance(ModEffects.BILE.get(), 600), null);
        w.run("tick 3", "effect clear alex", "tick 10");
        // Ten ticks into the 20-tick drain after the clear, the overlay sits at half of 0.95.
        assertEquals(0.475, alpha(), 0.01);
        w.run("tick 10");
        assertEquals(0, alpha());
    }

    @Test // models: Spitter head, jaw clamps; Charger Head2 rest, busy limits; arms layer keeps drawn pose
    void models() {
        w.run("summon undeadparty:spitter 0 64 0", "summon undeadparty:charger 4 64 0", "tick 1");
        SpitterEntity s = (SpitterEntity) c.copyOf(w.entity("1"));
        GeoModel<SpitterEntity> sm = model(s);
        float[][] cases = { // yaw, pitch, jaw open -> head x, y, jaw open
            {-90, -90, 30, -5, -35, 24}, {0, 90, 30, 20, 0, 30}, {-10, -20, 50, -20, -10, 30}, {-10, -20, 20, -20, -10, 20}};
        for (float[] k : cases) {
            sm.getAnimationProcessor().getBone("Jaw").setRotX(-k[2] * DEG);
            // The first row turns yaw -90 and pitch -90, with the jaw set 30 open, into head -5,
            // -35 with the jaw held to 24; the third row clamps an opening of 50 to 30.
            assertArrayEquals(Arrays.copyOfRange(k, 3, 6), look(sm, s, "Head", k[0], k[1]), 1e-3F);
        }
        ChargerEntity e = (ChargerEntity) c.copyOf(w.entity("2"));
        GeoModel<ChargerEntity> m = model(e);
        var ctl = e.getAnimatableInstanceCache().getManagerForId(e.m_19879_()).getAnimationControllers();
        for (String b : ChargerEntity.ARM_BONES) {
            m.getAnimationProcessor().getBone(b).setRotX(0.7F);
        }
        assertArrayEquals(new float[] {-5, 20, 0}, look(m, e, "Head2", 90, -90), 1e-3F);
        vertices(w.entity("2")); // a frame
        for (String b : ChargerEntity.ARM_BONES) {
            // After the frame, the arms controller's snapshots still hold 0.7, so drawing does not
            // reset the arm pose.
            assertEquals(0.7F, ctl.get("arms").getLastSnapshots().get(b).getRotX());
        }
        assertArrayEquals(new float[] {5, -8, 0}, look(m, e, "Head2", -90, 90), 1e-3F);
        // Triggering a punch makes the Charger busy; the same 90, -90 look then gives -8, 12
        // instead of -5, 20.
        assertTrue(ctl.get("main").tryTriggerAnimation(ChargerEntity.TRIGGER_PUNCH));
        assertArrayEquals(new float[] {-8, 12, 0}, look(m, e, "Head2", 90, -90), 1e-3F);
    }

    @Test // resources: sounds.json and its files, particle textures, lang
    void resources() {
        JsonObject sounds = json("sounds.json"), lang = json("lang/en_us.json");
        // Every registered sound event needs an entry keyed by its path, and every file that entry
        // lists must exist as a .ogg under sounds/.
        w.host.registered(ForgeRegistries.SOUND_EVENTS).forEach(id -> has("sounds/",
            sounds.getAsJsonObject(id.getPath()).getAsJsonArray("sounds"), ".ogg"));
        // Every particle type needs particles/<path>.json, and each texture that file lists must
        // exist as a .png.
        w.host.registered(ForgeRegistries.PARTICLE_TYPES).forEach(id -> has("textures/particle/",
            json("particles/" + id.getPath() + ".json").getAsJsonArray("textures"), ".png"));
        List<String> keys = new ArrayList<>(List.of("effect.undeadparty.bile", "death.attack.undeadparty.acid",
            "death.attack.undeadparty.charger_impact.player"));
        w.host.registered(ForgeRegistries.ENTITY_TYPES).forEach(id -> keys.add("entity.undeadparty." + id.getPath()));
        w.host.registered(ForgeRegistries.ITEMS).forEach(id -> keys.add("item.undeadparty." + id.getPath()));
        keys.forEach(k -> assertTrue(lang.has(k), k));
    }

    JsonObject json(String path) {
        // Reads from the classpath under /assets/undeadparty/; a missing file leaves the stream
        // null, and the reader constructor then throws.
        return JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/assets/undeadparty/" + path)))
            .getAsJsonObject();
    }

    void has(String dir, JsonArray names, String ext) {
        for (JsonElement n : names) {
            // Only the path of each name is used: "undeadparty:x" under sounds/ with .ogg becomes
            // /assets/undeadparty/sounds/x.ogg, and any namespace is dropped.
            String path = "/assets/undeadparty/" + dir + new ResourceLocation(n.getAsString()).getPath() + ext;
            assertNotNull(getClass().getResource(path), path);
        }
    }

    @Test // trackers: Boomer warn if seen from the start, stream while 5 ticks left; Spitter warn in 6..28
    void soundTrackerRules() {
        var v = BoomerEntity.BoomerState.VOMITING;
        var warn = BoomerVomitTracker.ActionSound.WARN;
        var stream = BoomerVomitTracker.ActionSound.STREAM;
        BoomerVomitTracker t = new BoomerVomitTracker(), late = new BoomerVomitTracker();
        var none = Set.of();
        // Tracker t warns at third argument 5 and streams at 29, then warns again at 5 once the
        // second argument moves to 2. Tracker late, first called at 10, never warns but still
        // streams at 64.
        assertEquals(List.of(none, Set.of(warn), none, Set.of(stream), none, Set.of(warn), none, Set.of(stream), none),
            List.of(t.soundsToStart(v, 1, 4), t.soundsToStart(v, 1, 5), t.soundsToStart(v, 1, 6), t.soundsToStart(v, 1, 29),
                t.soundsToStart(v, 2, 0), t.soundsToStart(v, 2, 5), late.soundsToStart(v, 3, 10), late.soundsToStart(v, 3, 64),
                new BoomerVomitTracker().soundsToStart(v, 3, 65)));
        assertFalse(warn.isActive(v, 1, 29, 1) || stream.isActive(v, 1, 69, 1) || stream.isActive(v, 2, 40, 1));
        var p = SpitterEntity.SpitterState.SPITTING;
        SpitterSpitTracker st = new SpitterSpitTracker();
        // The warn starts at 6 after the tracker saw 0, and at 28 after it saw 0 for that second
        // argument; 7, 4, 29 and a fresh tracker first seeing 10 give false.
        assertEquals(List.of(false, false, true, false, false, false, false, true, false),
            List.of(st.warnToStart(p, 1, 0), st.warnToStart(p, 1, 5), st.warnToStart(p, 1, 6), st.warnToStart(p, 1, 7),
                st.warnToStart(p, 2, 4), st.warnToStart(p, 2, 29), st.warnToStart(p, 3, 0), st.warnToStart(p, 3, 28),
                new SpitterSpitTracker().warnToStart(p, 1, 10)));
        assertFalse(SpitterSpitTracker.isWarnActive(p, 1, 29, 1) || SpitterSpitTracker.isWarnActive(p, 2, 10, 1));
    }
}
