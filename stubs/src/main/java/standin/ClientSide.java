// Part of the stand-in host, not a Minecraft class: the client of single player.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.CountingVertexConsumer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The client as in single player: registers the mod's renderers, particle providers and overlays,
 * keeps a client level that mirrors the server's each tick (the plain stand-in for the network),
 * ticks the client and draws one frame, and reports what it heard and drew.
 */
public final class ClientSide {
    private static final Logger LOGGER = LoggerFactory.getLogger("standin.client");
    /**
     * Every entity is drawn with this one packed light, while the game gives the render dispatcher
     * each entity's own light from the block and sky light where it stands.
     */
    private static final int FULL_LIGHT = 15728880;
    /**
     * The GUI is always this one scaled size, while the game's follows the window size and the GUI
     * scale setting.
     */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;
    // Frames are drawn at the end of a tick, so the tick's own state shows.
    private static final float PARTIAL = 1.0F;
    private static final int TICKS_PER_SECOND = 20;

    private record Trigger(Entity entity, String controller, String animation) {
    }

    private final Host host;
    private final Minecraft mc;
    private final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
    // Server entity -> its client copy.
    private final Map<Entity, Entity> copies = new IdentityHashMap<>();
    private final List<Trigger> triggers = new ArrayList<>();
    // Per client copy, the animation each controller showed when last reported.
    private final Map<Entity, Map<String, String>> animations = new IdentityHashMap<>();
    private final List<SoundInstance> lastPlaying = new ArrayList<>();
    private final Set<ResourceLocation> missingTextures = new HashSet<>();
    // Per overlay, the alpha it last drew with (reported when it changes).
    private final Map<ResourceLocation, String> overlayAlpha = new HashMap<>();
    private final Random random = new Random();
    private ClientLevel level;
    @Nullable
    private ServerLevel mirrored;
    @Nullable
    private ServerPlayer localServer;
    // The HUD message the mirror put up (the mount hint) and how many ticks it has shown.
    @Nullable
    private String hudMessage;
    private int hudTicks;

    private ClientSide(Host host, Minecraft mc) {
        this.host = host;
        this.mc = mc;
        this.level = newLevel(null);
    }

    /** Makes the client and runs the mod's client registrations. */
    public static ClientSide start(Host host) {
        ClientSide client = new ClientSide(host, Minecraft.init(ForgeGui::new));
        client.registerRenderers();
        client.registerParticles();
        client.registerOverlays();
        client.loadSounds();
        GeckoLibUtil.setTriggerListener((entity, controller, animation) -> {
            if (!entity.m_9236_().f_46443_) {
                client.triggers.add(new Trigger(entity, controller, animation));
            }
        });
        return client;
    }

    public Minecraft minecraft() {
        return mc;
    }

    public ClientLevel level() {
        return level;
    }

    /** The client copy of a server entity, or null. */
    @Nullable
    public Entity copyOf(Entity serverEntity) {
        return copies.get(serverEntity);
    }

    // ----- registration ----------------------------------------------------------------------

    private void registerRenderers() {
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        host.modBus().post(event);
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        event.getRenderers().forEach((type, provider) -> {
            EntityRenderer<?> renderer = dispatcher.registerAny(type, provider);
            if (renderer instanceof GeoEntityRenderer<?> geo) {
                loadGeoModel(geo.getGeoModel());
            }
            checkRendererTexture(renderer);
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void checkRendererTexture(EntityRenderer<?> renderer) {
        ResourceLocation texture;
        try {
            // The mod's renderers name one texture whatever the entity.
            texture = ((EntityRenderer) renderer).m_5478_(null);
        } catch (RuntimeException e) {
            return;
        }
        if (texture != null && host.modId().equals(texture.getNamespace()) && !exists(texture)) {
            LOGGER.warn("{} names a missing texture {}", renderer.getClass().getSimpleName(), texture);
        }
    }

    // Bones (rest rotation in degrees) from the geo file, animation lengths (seconds) from the animation file.
    @SuppressWarnings("unchecked")
    private void loadGeoModel(GeoModel<?> anyModel) {
        GeoModel<GeoAnimatable> model = (GeoModel<GeoAnimatable>) anyModel;
        ResourceLocation geoFile = model.getModelResource(null);
        JsonObject geo = readJson(geoFile);
        if (geo == null) {
            LOGGER.warn("Missing geo file {}", geoFile);
        } else {
            for (JsonElement geometry : geo.getAsJsonArray("minecraft:geometry")) {
                JsonElement bones = geometry.getAsJsonObject().get("bones");
                for (JsonElement b : bones == null ? List.<JsonElement>of() : bones.getAsJsonArray().asList()) {
                    JsonObject bone = b.getAsJsonObject();
                    float[] rot = new float[3];
                    if (bone.has("rotation")) {
                        for (int i = 0; i < 3; i++) {
                            rot[i] = (float) Math.toRadians(bone.getAsJsonArray("rotation").get(i).getAsDouble());
                        }
                    }
                    // Bones go in flat, with only their rest rotation, while GeckoLib also reads
                    // each bone's pivot and cubes and hangs the bone under its parent.
                    model.getAnimationProcessor().registerBone(
                            new GeoBone(bone.get("name").getAsString(), rot[0], rot[1], rot[2]));
                }
            }
        }
        ResourceLocation animationFile = model.getAnimationResource(null);
        JsonObject animations = readJson(animationFile);
        if (animations == null) {
            LOGGER.warn("Missing animation file {}", animationFile);
            return;
        }
        for (Map.Entry<String, JsonElement> e : animations.getAsJsonObject("animations").entrySet()) {
            JsonElement length = e.getValue().getAsJsonObject().get("animation_length");
            // A missing animation_length gives length 0 here, while GeckoLib works the length out
            // from the animation's last keyframe.
            model.getAnimationProcessor().registerAnimation(e.getKey(),
                    length == null ? 0.0D : length.getAsDouble() * TICKS_PER_SECOND);
        }
    }

    private void registerParticles() {
        RegisterParticleProvidersEvent event = new RegisterParticleProvidersEvent();
        host.modBus().post(event);
        event.getSpriteSets().forEach((type, registration) -> {
            ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
            List<ResourceLocation> textures = id == null ? null : particleTextures(id);
            if (textures == null || textures.isEmpty()) {
                // Without its description the type has no sprites, so no provider.
                LOGGER.warn("No particle description with textures for {}", id);
                return;
            }
            registerProvider(type, ParticleEngine.MutableSpriteSet.of(textures), registration);
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void registerProvider(ParticleType<?> type, SpriteSet sprites,
                                  RegisterParticleProvidersEvent.SpriteParticleRegistration<?> registration) {
        Function<SpriteSet, ParticleProvider> factory = registration::create;
        mc.getParticleEngine().register((ParticleType) type, sprites, (Function) factory);
    }

    // assets/<ns>/particles/<path>.json: {"textures": ["ns:name", ...]}, each textures/particle/<name>.png.
    @Nullable
    private List<ResourceLocation> particleTextures(ResourceLocation id) {
        JsonObject description = readJson(new ResourceLocation(id.getNamespace(), "particles/" + id.getPath() + ".json"));
        if (description == null || !description.has("textures")) {
            return null;
        }
        List<ResourceLocation> textures = new ArrayList<>();
        for (JsonElement t : description.getAsJsonArray("textures")) {
            ResourceLocation texture = new ResourceLocation(t.getAsString());
            if (!exists(new ResourceLocation(texture.getNamespace(), "textures/particle/" + texture.getPath() + ".png"))) {
                LOGGER.warn("Particle {} names a missing texture {}", id, texture);
            }
            textures.add(texture);
        }
        return textures;
    }

    // Vanilla's layers in order, each followed by the overlays registered above it.
    private void registerOverlays() {
        RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent(host.modId());
        host.modBus().post(event);
        Map<ResourceLocation, ResourceLocation> above = event.getAbove();
        for (VanillaGuiOverlay layer : VanillaGuiOverlay.values()) {
            event.getOverlays().forEach((id, overlay) -> {
                if (layer.id().equals(above.get(id))) {
                    overlays.put(id, overlay);
                }
            });
        }
        // Above a layer the stand-in doesn't have: drawn last.
        event.getOverlays().forEach(overlays::putIfAbsent);
    }

    // sounds.json: event name -> {"sounds": ["ns:path" or {"name": "ns:path"}]}, files under sounds/.
    private void loadSounds() {
        JsonObject sounds = readJson(new ResourceLocation(host.modId(), "sounds.json"));
        if (sounds == null) {
            return;
        }
        mc.m_91106_().define(host.modId(), sounds.keySet());
        for (Map.Entry<String, JsonElement> e : sounds.entrySet()) {
            for (JsonElement s : e.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
                // An object entry is always read as a file here, while the game treats one whose
                // type is event as the name of another sound event, with no .ogg behind it.
                ResourceLocation file = new ResourceLocation(s.isJsonObject()
                        ? s.getAsJsonObject().get("name").getAsString() : s.getAsString());
                if (!exists(new ResourceLocation(file.getNamespace(), "sounds/" + file.getPath() + ".ogg"))) {
                    LOGGER.warn("Sound event {} names a missing file {}", e.getKey(), file);
                }
            }
        }
    }

    // ----- the players and the level ---------------------------------------------------------

    /** A player joined the server: the first one (while it stays) is the client's local player. */
    public void playerJoined(ServerPlayer player) {
        useLevel(player.serverLevel());
        if (localServer != null && !localServer.m_213877_() && localServer != player) {
            return;
        }
        Entity old = copies.remove(player);
        if (old != null) {
            removeCopy(old, Entity.RemovalReason.DISCARDED);
        }
        localServer = player;
        Entity copy = makeCopy(player);
        if (copy != null) {
            copies.put(player, copy);
        }
    }

    // A different server level (a new world after reload): the client starts over in a fresh one.
    private void useLevel(ServerLevel server) {
        if (server == mirrored) {
            return;
        }
        mirrored = server;
        copies.clear();
        animations.clear();
        triggers.clear();
        lastPlaying.clear();
        localServer = null;
        mc.m_91106_().stopAll();
        mc.getParticleEngine().clear();
        level = newLevel(server);
        mc.f_91074_ = null;
    }

    private ClientLevel newLevel(@Nullable Level server) {
        ClientLevel made = new ClientLevel(mc.getParticleEngine());
        made.mirror(server);
        mc.f_91073_ = made;
        return made;
    }

    // ----- one tick ------------------------------------------------------------------------

    /** Mirrors the server level, ticks the client, draws a frame; adds the client's report lines. */
    public void tick(ServerLevel server, List<String> report) {
        useLevel(server);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mirror(server, report);
        tickEntities();
        mc.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        level.clearRecorded();
        reportSounds(report);
        if (hudMessage != null) {
            if (mc.f_91065_.getOverlayMessage() == null) {
                report.add("client gui message " + hudMessage + " gone after " + hudTicks + " ticks");
                hudMessage = null;
            } else {
                hudTicks++;
            }
        }
        frame(report);
    }

    // What the server would have sent this tick, in the order the client handles it.
    private void mirror(ServerLevel server, List<String> report) {
        Set<Entity> live = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
        for (Entity entity : server.getAllEntities()) {
            if (!entity.m_213877_()) {
                live.add(entity);
                if (!copies.containsKey(entity)) {
                    Entity copy = makeCopy(entity);
                    if (copy != null) {
                        copies.put(entity, copy);
                    }
                }
            }
        }
        copies.forEach((s, c) -> {
            if (live.contains(s)) {
                sync(s, c);
            }
        });
        copies.forEach((s, c) -> {
            if (live.contains(s)) {
                syncRiding(s, c, report);
            }
        });
        for (Trigger t : triggers) {
            if (copies.get(t.entity()) instanceof GeoAnimatable animatable) {
                animatable.getAnimatableInstanceCache().getManagerForId(copies.get(t.entity()).m_19879_())
                        .tryTriggerAnimation(t.controller(), t.animation());
            }
        }
        triggers.clear();
        for (Level.EntityEventSent sent : server.getEntityEvents()) {
            Entity copy = copies.get(sent.entity());
            if (copy != null) {
                copy.m_7822_(sent.event());
            }
        }
        for (Level.ParticlesSent sent : server.getParticlesSent()) {
            spawnParticles(sent);
        }
        for (Iterator<Map.Entry<Entity, Entity>> it = copies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Entity, Entity> e = it.next();
            if (!live.contains(e.getKey())) {
                Entity.RemovalReason reason = e.getKey().getRemovalReason();
                removeCopy(e.getValue(), reason != null ? reason : Entity.RemovalReason.DISCARDED);
                it.remove();
            }
        }
    }

    // A new client entity of the server entity's type, id and state (players: a client player).
    @Nullable
    private Entity makeCopy(Entity s) {
        Entity c;
        if (s instanceof Player player) {
            // The stand-in has no separate class for other players: they are client players too.
            c = new LocalPlayer(level, player.getScoreboardName());
        } else {
            c = s.getType().m_20615_(level);
        }
        if (c == null) {
            return null;
        }
        c.setId(s.m_19879_());
        c.setUUID(s.m_20148_());
        c.m_7678_(s.m_20185_(), s.m_20186_(), s.m_20189_(), s.m_146908_(), s.m_146909_());
        c.getEntityData().assignValues(s.getEntityData().getAll());
        s.getEntityData().packDirty();
        syncState(s, c);
        if (c instanceof LivingEntity lc) {
            lc.setOldPosAndRot();
        }
        if (!level.m_7967_(c)) {
            return null;
        }
        if (s == localServer) {
            mc.f_91074_ = (LocalPlayer) c;
        }
        return c;
    }

    private void sync(Entity s, Entity c) {
        c.setOldPosAndRot();
        // Positions are set outright each tick, while the game's client moves other entities
        // toward the server's position over a few ticks with lerpTo.
        c.m_6034_(s.m_20185_(), s.m_20186_(), s.m_20189_());
        c.m_146922_(s.m_146908_());
        c.m_146926_(s.m_146909_());
        List<net.minecraft.network.syncher.SynchedEntityData.DataValue<?>> changed = s.getEntityData().packDirty();
        if (!changed.isEmpty()) {
            c.getEntityData().assignValues(changed);
        }
        syncState(s, c);
    }

    private void syncState(Entity s, Entity c) {
        c.m_20256_(s.m_20184_());
        c.setOnGround(s.m_20096_());
        if (c.getPose() != s.getPose()) {
            c.setPose(s.getPose());
        }
        if (s instanceof LivingEntity ls && c instanceof LivingEntity lc) {
            lc.m_5616_(ls.m_6080_());
            lc.m_5618_(ls.f_20883_);
            syncEffects(ls, lc);
        }
    }

    // The client's effects become the server's: new or changed ones are put on afresh.
    private void syncEffects(LivingEntity s, LivingEntity c) {
        for (MobEffectInstance e : s.getActiveEffects()) {
            MobEffectInstance mine = c.m_21124_(e.m_19544_());
            if (mine == null || mine.m_19557_() != e.m_19557_() || mine.getAmplifier() != e.getAmplifier()) {
                if (mine != null) {
                    c.removeEffect(e.m_19544_());
                }
                c.addEffect(new MobEffectInstance(e.m_19544_(), e.m_19557_(), e.getAmplifier(),
                        e.isAmbient(), e.isVisible(), e.showIcon()));
            }
        }
        for (MobEffectInstance mine : List.copyOf(c.getActiveEffects())) {
            MobEffect effect = mine.m_19544_();
            if (!s.m_21023_(effect)) {
                c.removeEffect(effect);
            }
        }
    }

    private void syncRiding(Entity s, Entity c, List<String> report) {
        Entity vehicle = s.m_20202_() == null ? null : copies.get(s.m_20202_());
        if (c.m_20202_() == vehicle) {
            return;
        }
        // The game's mount hint also names the sneak key as an argument of mount.onboard, and this
        // one carries no argument.
        if (vehicle == null) {
            c.m_8127_();
        } else if (c.m_7998_(vehicle, true) && c == mc.f_91074_) {
            // The game's hint on mounting, put up after the mount (and its event) like the packet does.
            mc.f_91065_.setOverlayMessage(Component.translatable("mount.onboard"));
            hudMessage = "mount.onboard";
            hudTicks = 0;
            report.add("client gui message: mount.onboard");
        }
    }

    // sendParticles: count 0 is one particle moving by (dx, dy, dz) * speed; otherwise count
    // particles spread by (dx, dy, dz) around the point, each moving randomly at the speed.
    private void spawnParticles(Level.ParticlesSent p) {
        ParticleOptions options = p.options();
        if (p.count() == 0) {
            level.m_7106_(options, p.x(), p.y(), p.z(), p.dx() * p.speed(), p.dy() * p.speed(), p.dz() * p.speed());
            return;
        }
        for (int i = 0; i < p.count(); i++) {
            level.m_7106_(options,
                    p.x() + random.nextGaussian() * p.dx(), p.y() + random.nextGaussian() * p.dy(),
                    p.z() + random.nextGaussian() * p.dz(),
                    random.nextGaussian() * p.speed(), random.nextGaussian() * p.speed(),
                    random.nextGaussian() * p.speed());
        }
    }

    private void removeCopy(Entity c, Entity.RemovalReason reason) {
        c.m_142687_(reason);
        level.removeEntity(c);
        animations.remove(c);
        if (c == mc.f_91074_) {
            mc.f_91074_ = null;
        }
    }

    // The client level's entities tick as the server's do (their old position was set by the mirror).
    private void tickEntities() {
        for (Entity entity : List.copyOf(level.getAllEntities())) {
            Entity vehicle = entity.m_20202_();
            if (!entity.m_213877_() && (vehicle == null || vehicle.m_213877_() || !vehicle.m_20363_(entity))) {
                tickEntity(entity, null);
            }
        }
    }

    private void tickEntity(Entity entity, @Nullable Entity vehicle) {
        if (entity.m_213877_()) {
            return;
        }
        entity.f_19797_++;
        if (vehicle == null) {
            entity.m_8119_();
        } else {
            entity.rideTick();
        }
        for (Entity passenger : entity.m_20197_()) {
            tickEntity(passenger, entity);
        }
    }

    // ----- reports ---------------------------------------------------------------------------

    private void reportSounds(List<String> report) {
        List<SoundInstance> started = mc.m_91106_().takeStarted();
        List<SoundInstance> playing = mc.m_91106_().getPlaying();
        List<String> stopped = new ArrayList<>();
        List<SoundInstance> before = new ArrayList<>(lastPlaying);
        before.addAll(started);
        for (SoundInstance sound : before) {
            if (!playing.contains(sound)) {
                stopped.add(soundId(sound));
            }
        }
        lastPlaying.clear();
        lastPlaying.addAll(playing);
        addList(report, "client sounds started: ", started.stream().map(ClientSide::soundId).toList());
        addList(report, "client sounds stopped: ", stopped);
        addList(report, "client sounds with no sounds.json entry: ",
                mc.m_91106_().takeMissing().stream().map(ClientSide::soundId).toList());
    }

    private static String soundId(SoundInstance sound) {
        return sound.getSound().getLocation().toString();
    }

    private static void addList(List<String> report, String label, List<String> items) {
        if (!items.isEmpty()) {
            report.add(label + String.join(", ", items));
        }
    }

    // ----- one frame -------------------------------------------------------------------------

    // The local player's first-person view: entities, particles, then the HUD overlays.
    private void frame(List<String> report) {
        Camera camera = mc.getCamera();
        LocalPlayer me = mc.f_91074_;
        if (me != null) {
            camera.setup(me, me.m_146892_(), me.m_146908_(), me.m_146909_(), false);
        } else {
            camera.setup(null, new Vec3(0.0, Level.GROUND_TOP + 1.6, 0.0), 0.0F, 0.0F, false);
        }
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        dispatcher.prepare(camera);
        Vec3 cam = camera.m_90583_();
        Map<String, Integer> vertices = new TreeMap<>();
        List<String> animationChanges = new ArrayList<>();
        for (Entity entity : List.copyOf(level.getAllEntities())) {
            if (entity.m_213877_() || entity == me && !camera.m_90594_()) {
                continue;
            }
            CountingVertexConsumer counter = new CountingVertexConsumer();
            if (dispatcher.render(entity, entity.getType(), cam.x, cam.y, cam.z, PARTIAL, new PoseStack(),
                    renderType -> counter, FULL_LIGHT) && counter.getVertexCount() > 0) {
                vertices.merge(typeName(entity), counter.getVertexCount(), Integer::sum);
            }
            animationChanges(entity, animationChanges);
        }
        CountingVertexConsumer particleVertices = new CountingVertexConsumer();
        mc.getParticleEngine().render(particleVertices, camera, PARTIAL);
        Map<String, Integer> alive = new TreeMap<>();
        mc.getParticleEngine().countByType().forEach((type, n) -> alive.merge(
                type == null ? "other" : shortId(ForgeRegistries.PARTICLE_TYPES.getKey(type)), n, Integer::sum));
        if (!alive.isEmpty()) {
            List<String> particles = new ArrayList<>();
            alive.forEach((type, n) -> particles.add(type + " " + n));
            report.add("client particles: " + String.join(", ", particles)
                    + "; " + particleVertices.getVertexCount() + " vertices");
        }
        List<String> drawn = new ArrayList<>();
        vertices.forEach((type, n) -> drawn.add(type + " " + n));
        addList(report, "client vertices: ", drawn);
        report.addAll(animationChanges);
        drawOverlays(report);
    }

    // Each controller's animation, when it changed since the last frame.
    private void animationChanges(Entity entity, List<String> report) {
        if (!(entity instanceof GeoAnimatable animatable)) {
            return;
        }
        Map<String, String> shown = animations.computeIfAbsent(entity, e -> new LinkedHashMap<>());
        List<String> changed = new ArrayList<>();
        Map<String, ? extends AnimationController<?>> controllers =
                animatable.getAnimatableInstanceCache().getManagerForId(entity.m_19879_()).getAnimationControllers();
        controllers.forEach((name, controller) -> {
            String now = controller.getCurrentAnimationName();
            if (!Objects.equals(shown.put(name, now), now)) {
                changed.add(name + " " + (now == null ? "-" : now.substring(now.lastIndexOf('.') + 1)));
            }
        });
        if (!changed.isEmpty()) {
            report.add("client anim " + typeName(entity) + ": " + String.join(", ", changed));
        }
    }

    private void drawOverlays(List<String> report) {
        ForgeGui gui = (ForgeGui) mc.f_91065_;
        RenderSystem.takeCalls();
        for (Map.Entry<ResourceLocation, IGuiOverlay> e : overlays.entrySet()) {
            GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
            e.getValue().render(gui, graphics, PARTIAL, GUI_WIDTH, GUI_HEIGHT);
            List<String> calls = RenderSystem.takeCalls();
            String name = shortId(e.getKey());
            if (!graphics.getBlits().isEmpty()) {
                String alpha = String.format(Locale.ROOT, "%.2f", graphics.getBlits().get(0).a());
                if (!alpha.equals(overlayAlpha.put(e.getKey(), alpha))) {
                    report.add("client overlay " + name + " alpha " + alpha);
                }
                for (GuiGraphics.Blit b : graphics.getBlits()) {
                    if (!exists(b.texture()) && missingTextures.add(b.texture())) {
                        report.add("client overlay " + name + " names a missing texture " + b.texture());
                    }
                }
            } else {
                if (overlayAlpha.remove(e.getKey()) != null) {
                    report.add("client overlay " + name + " draws nothing");
                }
                if (!calls.isEmpty()) {
                    report.add("client overlay " + name + " drew nothing but changed render state: " + calls);
                }
            }
        }
    }

    private String typeName(Entity entity) {
        return entity instanceof Player p ? p.getScoreboardName()
                : shortId(ForgeRegistries.ENTITY_TYPES.getKey(entity.getType()));
    }

    // The mod's ids without their namespace, others in full.
    private String shortId(@Nullable ResourceLocation id) {
        return id == null ? "?" : id.getNamespace().equals(host.modId()) ? id.getPath() : id.toString();
    }

    // ----- resources -------------------------------------------------------------------------

    private boolean exists(ResourceLocation file) {
        // Assets are read straight from the mod's class loader rather than through the game's
        // resource manager, so resource packs play no part.
        return loader().getResource("assets/" + file.getNamespace() + "/" + file.getPath()) != null;
    }

    @Nullable
    private JsonObject readJson(ResourceLocation file) {
        try (InputStream in = loader().getResourceAsStream("assets/" + file.getNamespace() + "/" + file.getPath())) {
            if (in == null) {
                return null;
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        }
    }

    private ClassLoader loader() {
        return host.modClass().getClassLoader();
    }
}
