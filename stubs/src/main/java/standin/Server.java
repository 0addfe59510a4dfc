// Stand-in for the host's running server (MinecraftServer with its one ServerLevel), written for the console.
package standin;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

/**
 * The server the console drives: one ServerLevel whose entities are ticked in vanilla's order,
 * and a report of what each tick (or command) changed: entities added and removed, damage,
 * deaths, effects, targets, riding, fire, and the sounds, particles and entity events sent.
 * `reload` restarts it with the world saved.
 */
public final class Server {
    // Damage types of vanilla's the stand-in's sources name; their data files are not here.
    private static final List<String> VANILLA_DAMAGE_TYPES = List.of("generic", "generic_kill", "magic", "fall",
            "on_fire", "in_fire", "lava", "drown", "in_wall", "mob_attack", "player_attack", "mob_projectile",
            "explosion", "player_explosion", "thorns", "out_of_world");
    // Vanilla's damage type tags the stand-in's hurt reads, with those of the types above in them.
    private static final Map<String, List<String>> VANILLA_DAMAGE_TYPE_TAGS = Map.of(
            "bypasses_armor", List.of("generic", "generic_kill", "magic", "fall", "on_fire", "drown", "in_wall", "out_of_world"),
            "is_explosion", List.of("explosion", "player_explosion"));

    private final Host host;
    private ServerLevel level;
    @Nullable
    private final ClientSide client;
    private final Map<UUID, Integer> numbers = new LinkedHashMap<>();
    private final Map<Entity, Seen> seen = new IdentityHashMap<>();
    // The client's local player: the first to join, the same name again after a reload.
    @Nullable
    private String localPlayer;
    // How much of the level's and connections' recorded lists has been reported.
    private int soundsDone, particlesDone, eventsDone;
    private final Map<ServerPlayer, int[]> connectionDone = new IdentityHashMap<>();

    // What an entity looked like when last reported.
    private static final class Seen {
        float health;
        boolean dead;
        boolean onFire;
        boolean swinging;
        @Nullable Entity vehicle;
        @Nullable LivingEntity target;
        final Map<MobEffect, Integer> effects = new LinkedHashMap<>();
    }

    public Server(Host host) {
        this.host = host;
        this.level = newLevel();
        // The world starts at nightfall, so the undead only burn once `time set day` is typed.
        level.setDayTime(13000);
        this.client = startClient(host);
    }

    public ServerLevel level() {
        return level;
    }

    @Nullable
    public ClientSide client() {
        return client;
    }

    private ServerLevel newLevel() {
        ServerLevel made = new ServerLevel();
        made.setRegistryAccess(RegistryAccess.of(damageTypes()));
        return made;
    }

    // ----- the damage-type registry: vanilla ids, then the mods' data files ---------------------

    private MappedRegistry<DamageType> damageTypes() {
        MappedRegistry<DamageType> registry = new MappedRegistry<>(Registries.f_268580_);
        for (String id : VANILLA_DAMAGE_TYPES) {
            // Each vanilla type here gets its own id as message id and an exhaustion of 0.1. The
            // game's built-in damage types set these per type instead: in_fire has message id
            // inFire, for example, and fall has exhaustion 0.0. So text or hunger cost taken from
            // these entries can differ from the game's.
            registry.register(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", id)),
                    new DamageType(id, 0.1F));
        }
        for (Map.Entry<ResourceLocation, JsonObject> file : dataFiles(host.modId(), "damage_type").entrySet()) {
            JsonObject json = file.getValue();
            // A damage type file without "exhaustion" gets 0.0 here. The game's damage type codec
            // requires that field and rejects such a file. Other fields of the file beyond
            // message_id and exhaustion are not read at all.
            registry.register(ResourceKey.m_135785_(Registries.f_268580_, file.getKey()), new DamageType(
                    json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F));
        }
        VANILLA_DAMAGE_TYPE_TAGS.forEach((tag, types) -> types.forEach(type -> registry.m_246971_(
                ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", type)))
                .bindTag(new ResourceLocation("minecraft", tag))));
        // The tags in the data files add their values (plain type ids) to the tag.
        for (String namespace : List.of("minecraft", host.modId())) {
            // Each tag entry is read as a plain type id string. The game's tag format also allows
            // "#namespace:tag" entries naming another tag, and object entries with "id" and
            // "required". Here a "#" entry is not read as a tag reference, and an object entry is
            // not read as a string. The tag file's "replace" flag is ignored: values are always
            // added.
            dataFiles(namespace, "tags/damage_type").forEach((tag, json) -> json.getAsJsonArray("values").forEach(v ->
                    registry.getHolder(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(v.getAsString())))
                            .ifPresent(holder -> holder.bindTag(tag))));
        }
        return registry;
    }

    // The JSON files under data/<namespace>/<folder>/ in the mod's files, by id, sorted.
    private Map<ResourceLocation, JsonObject> dataFiles(String namespace, String folder) {
        String dir = "data/" + namespace + "/" + folder + "/";
        Map<ResourceLocation, JsonObject> found = new TreeMap<>();
        Host.walk(host.modRoot(), (name, file) -> {
            if (name.startsWith(dir) && name.endsWith(".json")) {
                found.put(new ResourceLocation(namespace, name.substring(dir.length(), name.length() - 5)),
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject());
            }
        });
        return found;
    }

    // ----- lookups ---------------------------------------------------------------------------

    @Nullable
    public static EntityType<?> entityType(String id) {
        return ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
    }

    public static String typeId(EntityType<?> type) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return key != null ? key.toString() : type.toString();
    }

    public static String typeId(Entity entity) {
        return typeId(entity.getType());
    }

    // The vanilla particle types by their official names (the stand-in's fields carry SRG names).
    private static String particleId(ParticleOptions options) {
        String text = options.m_5942_();
        if (!text.startsWith("null")) {
            return text;
        }
        Object type = options.m_6012_();
        String name = type == ParticleTypes.f_123794_ ? "block" : type == ParticleTypes.f_123752_ ? "item"
                : type == ParticleTypes.f_123755_ ? "large_smoke" : type == ParticleTypes.f_123759_ ? "poof"
                : type == ParticleTypes.f_123797_ ? "crit" : "?";
        // An item stack has no id to show in the stand-in.
        return "minecraft:" + name + (type == ParticleTypes.f_123752_ ? "" : text.substring(4));
    }

    // The entity's number from `list`: given in order of joining, kept across reloads (by UUID).
    public int number(Entity entity) {
        return numbers.computeIfAbsent(entity.m_20148_(), id -> numbers.size() + 1);
    }

    public String name(@Nullable Entity entity) {
        if (entity == null) {
            return "-";
        }
        return "#" + number(entity) + " " + (entity instanceof Player p ? p.getScoreboardName() : typeId(entity));
    }

    // A player's name or an entity's number ("3" or "#3").
    @Nullable
    public Entity find(String target) {
        String n = target.startsWith("#") ? target.substring(1) : target;
        for (Entity entity : level.getAllEntities()) {
            if (entity.m_213877_()) {
                continue;
            }
            if (entity instanceof Player p && p.getScoreboardName().equals(target)
                    || n.matches("\\d+") && number(entity) == Integer.parseInt(n)) {
                return entity;
            }
        }
        return null;
    }

    @Nullable
    public ServerPlayer player(String name) {
        return find(name) instanceof ServerPlayer p && p.getScoreboardName().equals(name) ? p : null;
    }

    // ----- players ---------------------------------------------------------------------------

    public ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_7678_(x, y, z, 0.0F, 0.0F);
        level.m_7967_(player);
        if (localPlayer == null || localPlayer.equals(name)) {
            localPlayer = name;
            clientPlayerJoined(player);
        }
        return player;
    }

    // Logging out: Forge's event, then the player leaves the level, taking along the root vehicle
    // it still rides when it is the only player on it (with all that rides there).
    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        Entity root = player;
        while (root.m_20202_() != null) {
            root = root.m_20202_();
        }
        List<Entity> aboard = riders(root);
        if (root != player && aboard.stream().filter(e -> e instanceof Player).count() == 1) {
            aboard.forEach(e -> e.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER));
            root.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        }
        player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    // Everything riding the entity, directly or on another rider.
    private static List<Entity> riders(Entity vehicle) {
        List<Entity> all = new ArrayList<>();
        for (Entity passenger : vehicle.m_20197_()) {
            all.add(passenger);
            all.addAll(riders(passenger));
        }
        return all;
    }

    // ----- ticking ---------------------------------------------------------------------------

    // One server tick, then the client's; returns the report lines of both.
    public List<String> tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        level.tickTime();
        for (Entity entity : List.copyOf(level.getAllEntities())) {
            if (entity.m_213877_()) {
                continue;
            }
            Entity vehicle = entity.m_20202_();
            if (vehicle != null) {
                if (!vehicle.m_213877_() && vehicle.m_20363_(entity)) {
                    continue; // its vehicle ticks it
                }
                entity.m_8127_();
            }
            if (level.isPositionEntityTicking(entity.blockPosition())) {
                tickEntity(entity, null);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        List<String> lines = report();
        clientTick(lines);
        level.clearRecorded();
        soundsDone = particlesDone = eventsDone = 0;
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof ServerPlayer p) {
                p.f_8906_.getSounds().clear();
                p.f_8906_.getTeleports().clear();
            }
        }
        connectionDone.clear();
        return lines;
    }

    // Vanilla's order: the entity ticks, then each of its passengers rides along (rideTick).
    private void tickEntity(Entity entity, @Nullable Entity vehicle) {
        if (vehicle != null && (entity.m_213877_() || entity.m_20202_() != vehicle)) {
            entity.m_8127_();
            return;
        }
        setFluidContact(entity);
        entity.setOldPosAndRot();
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

    // In water or lava when the box, shrunk a hair, reaches into the fluid of a cell it touches.
    private void setFluidContact(Entity entity) {
        AABB box = entity.m_20191_().m_82406_(0.001);
        boolean water = false, lava = false;
        for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_); x++) {
            for (int y = (int) Math.floor(box.f_82289_); y <= (int) Math.floor(box.f_82292_); y++) {
                for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_); z++) {
                    FluidState fluid = level.m_8055_(new BlockPos(x, y, z)).m_60819_();
                    if (!fluid.m_76178_() && y + fluid.getOwnHeight() >= box.f_82289_) {
                        water |= fluid.getFluidId().equals("minecraft:water");
                        lava |= fluid.getFluidId().equals("minecraft:lava");
                    }
                }
            }
        }
        entity.setFluidContact(water, lava);
    }

    // ----- what changed ----------------------------------------------------------------------

    /**
     * What changed since the last report: new entities get their numbers, removed ones are swept
     * out of the level, and the records sent since are listed (they stay for the client until the
     * tick ends).
     */
    public List<String> report() {
        List<String> lines = new ArrayList<>();
        for (Entity entity : List.copyOf(level.getAllEntities())) {
            Seen before = seen.get(entity);
            if (before == null) {
                lines.add("+ " + name(entity) + " at " + pos(entity));
                before = new Seen();
                if (entity instanceof LivingEntity living) {
                    before.health = living.getHealth();
                }
                seen.put(entity, before);
            }
            changes(entity, before, lines);
        }
        List<Entity> present = List.copyOf(level.getAllEntities()); // players who just left still get their records
        for (Entity gone : level.sweepRemoved()) {
            seen.remove(gone);
            lines.add("- " + name(gone) + " (" + gone.getRemovalReason() + ")");
        }
        records(lines, present);
        return lines;
    }

    private void changes(Entity entity, Seen s, List<String> lines) {
        String who = name(entity);
        if (entity.m_20202_() != s.vehicle) {
            if (s.vehicle != null) {
                lines.add(who + " stops riding " + name(s.vehicle));
            }
            if (entity.m_20202_() != null) {
                lines.add(who + " rides " + name(entity.m_20202_()));
            }
            s.vehicle = entity.m_20202_();
        }
        if (entity.isOnFire() != s.onFire) {
            s.onFire = entity.isOnFire();
            lines.add(who + (s.onFire ? " catches fire" : " stops burning"));
        }
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        if (living.swinging && !s.swinging) {
            lines.add(who + " swings");
        }
        s.swinging = living.swinging;
        float health = living.getHealth();
        if (health < s.health) {
            DamageSource source = living.getLastDamageSource();
            String by = source == null ? "" : " (" + source.typeHolder().unwrapKey().map(k -> k.location().toString()).orElse("?")
                    + (source.getEntity() != null ? " by " + name(source.getEntity()) : "")
                    + (source.getDirectEntity() != null && source.getDirectEntity() != source.getEntity()
                    ? " via " + name(source.getDirectEntity()) : "") + ")";
            lines.add(who + " hurt " + fmt(s.health - health) + by + ", health " + fmt(health));
        } else if (health > s.health) {
            lines.add(who + " healed to " + fmt(health));
        }
        s.health = health;
        if (living.m_21224_() && !s.dead) {
            s.dead = true;
            lines.add(who + " dies");
        }
        Map<MobEffect, Integer> now = new LinkedHashMap<>();
        for (MobEffectInstance effect : living.getActiveEffects()) {
            now.put(effect.m_19544_(), effect.m_19557_());
            Integer before = s.effects.get(effect.m_19544_());
            if (before == null) {
                lines.add(who + " gets " + MobEffects.getId(effect.m_19544_()) + " " + seconds(effect.m_19557_())
                        + (effect.getAmplifier() > 0 ? " level " + (effect.getAmplifier() + 1) : ""));
            } else if (effect.m_19557_() > before) {
                lines.add(who + " has " + MobEffects.getId(effect.m_19544_()) + " renewed to " + seconds(effect.m_19557_()));
            }
        }
        for (MobEffect effect : s.effects.keySet()) {
            if (!now.containsKey(effect)) {
                lines.add(who + " loses " + MobEffects.getId(effect));
            }
        }
        s.effects.clear();
        s.effects.putAll(now);
        LivingEntity target = entity instanceof Mob mob ? mob.m_5448_() : null;
        if (target != s.target) {
            lines.add(who + (target != null ? " targets " + name(target) : " drops its target " + name(s.target)));
            s.target = target;
        }
    }

    // The sounds, particles and entity events sent since the last report, counted by kind.
    private void records(List<String> lines, List<Entity> present) {
        Map<String, Integer> sounds = new LinkedHashMap<>();
        List<Level.SoundPlayed> played = level.getSoundsPlayed();
        for (Level.SoundPlayed s : played.subList(soundsDone, played.size())) {
            sounds.merge(s.sound().toString(), 1, Integer::sum);
        }
        soundsDone = played.size();
        add(lines, "sounds: ", sounds, "x");
        Map<String, Integer> particles = new LinkedHashMap<>();
        List<Level.ParticlesSent> sent = level.getParticlesSent();
        for (Level.ParticlesSent p : sent.subList(particlesDone, sent.size())) {
            // A count of 0 is one particle sent with its exact motion.
            particles.merge(particleId(p.options()), Math.max(1, p.count()), Integer::sum);
        }
        particlesDone = sent.size();
        add(lines, "particles: ", particles, "x");
        List<String> events = new ArrayList<>();
        List<Level.EntityEventSent> sentEvents = level.getEntityEvents();
        for (Level.EntityEventSent e : sentEvents.subList(eventsDone, sentEvents.size())) {
            events.add(name(e.entity()) + ": " + e.event());
        }
        eventsDone = sentEvents.size();
        if (!events.isEmpty()) {
            lines.add("entity events: " + String.join(", ", events));
        }
        for (Entity entity : present) {
            if (!(entity instanceof ServerPlayer p)) {
                continue;
            }
            ServerGamePacketListenerImpl c = p.f_8906_;
            int[] done = connectionDone.computeIfAbsent(p, k -> new int[2]);
            for (ServerGamePacketListenerImpl.SoundSent s : c.getSounds().subList(done[0], c.getSounds().size())) {
                lines.add("to " + p.getScoreboardName() + ": sound " + s.sound());
            }
            for (ServerGamePacketListenerImpl.Teleport t : c.getTeleports().subList(done[1], c.getTeleports().size())) {
                lines.add("to " + p.getScoreboardName() + ": teleport to " + fmt(t.x()) + " " + fmt(t.y()) + " " + fmt(t.z()));
            }
            done[0] = c.getSounds().size();
            done[1] = c.getTeleports().size();
        }
    }

    private static void add(List<String> lines, String label, Map<String, Integer> counts, String times) {
        if (counts.isEmpty()) {
            return;
        }
        List<String> parts = new ArrayList<>();
        counts.forEach((k, n) -> parts.add(k + " " + times + n));
        lines.add(label + String.join(", ", parts));
    }

    // ----- list ------------------------------------------------------------------------------

    public List<String> list() {
        List<Entity> entities = new ArrayList<>(level.getAllEntities());
        entities.removeIf(Entity::m_213877_);
        entities.sort((a, b) -> Integer.compare(number(a), number(b)));
        List<String> lines = new ArrayList<>();
        for (Entity e : entities) {
            StringBuilder line = new StringBuilder("#" + number(e) + " " + typeId(e));
            if (e instanceof Player p) {
                line.append(" ").append(p.getScoreboardName()).append(" (")
                        .append(p.getGameMode().name().toLowerCase(Locale.ROOT)).append(")");
            }
            line.append(" at ").append(pos(e));
            if (e instanceof LivingEntity living) {
                line.append(" health ").append(fmt(living.getHealth())).append("/").append(fmt(living.m_21233_()));
            }
            if (e instanceof Mob mob) {
                line.append(" target ").append(name(mob.m_5448_()));
            }
            line.append(" vehicle ").append(name(e.m_20202_()));
            if (e instanceof LivingEntity living) {
                List<String> effects = new ArrayList<>();
                for (MobEffectInstance effect : living.getActiveEffects()) {
                    effects.add(MobEffects.getId(effect.m_19544_()) + " " + seconds(effect.m_19557_()));
                }
                line.append(" effects [").append(String.join(", ", effects)).append("]");
                List<String> worn = new ArrayList<>();
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    ItemStack stack = living.m_6844_(slot);
                    if (!stack.m_41619_()) {
                        worn.add(slot.name().toLowerCase(Locale.ROOT) + " " + Items.getId(stack.getItem())
                                + (stack.m_41763_() ? " damage " + stack.m_41773_() + "/" + stack.m_41776_() : ""));
                    }
                }
                if (!worn.isEmpty()) {
                    line.append(" wears [").append(String.join(", ", worn)).append("]");
                }
            }
            String state = modState(e);
            if (state != null) {
                line.append(" state ").append(state);
            }
            if (e.isOnFire()) {
                line.append(" on fire");
            }
            if (e instanceof Mob mob && mob.isNoAi()) {
                line.append(" no AI");
            }
            if (!e.getPersistentData().toString().equals("{}")) {
                line.append(" data ").append(e.getPersistentData());
            }
            lines.add(line.toString());
        }
        return lines;
    }

    // A mod mob's state: its public no-argument getter of a state enum (getXxxState()).
    @Nullable
    private static String modState(Entity entity) {
        if (entity.getClass().getName().startsWith("net.minecraft.")) {
            return null;
        }
        for (java.lang.reflect.Method m : entity.getClass().getMethods()) {
            if (m.getParameterCount() == 0 && m.getName().startsWith("get") && m.getName().endsWith("State")
                    && m.getReturnType().isEnum()) {
                try {
                    return String.valueOf(m.invoke(entity));
                } catch (ReflectiveOperationException e) {
                    return "?";
                }
            }
        }
        return null;
    }

    // ----- reload ----------------------------------------------------------------------------

    /**
     * A server restart with the world saved: ServerStoppingEvent, then every entity to NBT as the
     * game saves it (its passengers that are not players with it, a player naming the vehicle it
     * rides), the old entities unloaded, then a new level with the same blocks, time and
     * difficulty, into which the entities are loaded and join again, passengers mounting their
     * vehicles again with force.
     */
    public List<String> reload() {
        List<String> lines = new ArrayList<>(report());
        lines.add("Stopping the server");
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        lines.addAll(report());
        List<CompoundTag> saved = new ArrayList<>();
        for (Entity e : level.getAllEntities()) {
            if (!e.m_213877_() && (e instanceof Player || e.getType().canSerialize() && !savedWithVehicle(e))) {
                saved.add(save(e));
            }
        }
        lines.add("Saved " + saved.size() + " entities and their passengers");
        for (Entity e : List.copyOf(level.getAllEntities())) {
            e.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        }
        ServerLevel old = level;
        level = newLevel();
        level.copyWorldFrom(old);
        seen.clear();
        connectionDone.clear();
        soundsDone = particlesDone = eventsDone = 0;
        lines.add("Starting the server");
        Map<ServerPlayer, String> riding = new LinkedHashMap<>();
        for (CompoundTag tag : saved) {
            if (load(tag, lines) instanceof ServerPlayer p) {
                if (p.getScoreboardName().equals(localPlayer)) {
                    clientPlayerJoined(p);
                }
                if (tag.m_128441_("Vehicle")) {
                    riding.put(p, tag.getString("Vehicle"));
                }
            }
        }
        // Players mount last, once their vehicles are back.
        riding.forEach((p, vehicle) -> level.getAllEntities().stream()
                .filter(v -> v.m_20148_().toString().equals(vehicle)).findFirst().ifPresent(v -> remount(p, v, lines)));
        lines.addAll(report());
        return lines;
    }

    // Passengers other than players are saved with their vehicle.
    private static boolean savedWithVehicle(Entity e) {
        return e.m_20202_() != null && !(e instanceof Player);
    }

    // The entity's data with its type id (a player's name and the vehicle it rides) and passengers.
    private CompoundTag save(Entity e) {
        CompoundTag tag = e.saveWithoutId(new CompoundTag());
        tag.putString("id", typeId(e));
        if (e instanceof Player p) {
            tag.putString("Name", p.getScoreboardName());
            if (p.m_20202_() != null) {
                // The game saves a riding player's root vehicle, with its passengers, inside the
                // player's own data under RootVehicle, with an Attach UUID. Here the vehicle stays
                // a separately saved level entity. The player keeps only this UUID string, which
                // reload uses to find the vehicle again after every entity has loaded.
                tag.putString("Vehicle", p.m_20202_().m_20148_().toString());
            }
        }
        CompoundTag passengers = new CompoundTag();
        for (Entity passenger : e.m_20197_()) {
            if (savedWithVehicle(passenger) && passenger.getType().canSerialize()) {
                passengers.put(String.valueOf(passengers.getAllKeys().size()), save(passenger));
            }
        }
        // This always writes a compound keyed "0", "1", … even when it is empty. The game's
        // saveWithoutId writes Passengers as a list tag, and only when there is at least one
        // passenger. Data read from here has that different shape from a real save.
        tag.put("Passengers", passengers);
        return tag;
    }

    // Makes the saved entity and joins it to the level, then its passengers, each mounting it again.
    @Nullable
    private Entity load(CompoundTag tag, List<String> lines) {
        EntityType<?> type = entityType(tag.getString("id"));
        Entity e = tag.m_128441_("Name") ? new ServerPlayer(level, tag.getString("Name"))
                : type != null ? type.m_20615_(level) : null;
        if (e == null) {
            lines.add("cannot recreate a " + tag.getString("id"));
            return null;
        }
        e.load(tag);
        if (!level.m_7967_(e)) {
            lines.add(name(e) + " did not join the level");
            return null;
        }
        CompoundTag passengers = tag.getCompound("Passengers");
        for (String key : passengers.getAllKeys()) {
            Entity passenger = load(passengers.getCompound(key), lines);
            if (passenger != null) {
                remount(passenger, e, lines);
            }
        }
        return e;
    }

    // startRiding with force, so only the mount event can refuse it.
    private void remount(Entity passenger, Entity vehicle, List<String> lines) {
        if (!passenger.m_7998_(vehicle, true)) {
            lines.add(name(passenger) + " may not ride " + name(vehicle) + " again: the mount was refused");
        }
    }

    // ----- the client ------------------------------------------------------------------------

    @Nullable
    private static ClientSide startClient(Host host) {
        return ClientSide.start(host);
    }

    private void clientPlayerJoined(ServerPlayer player) {
        if (client != null) {
            client.playerJoined(player);
        }
    }

    private void clientTick(List<String> lines) {
        if (client != null) {
            client.tick(level, lines);
        }
    }

    // ----- formatting ------------------------------------------------------------------------

    public static String fmt(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    static String pos(Entity e) {
        return fmt(e.m_20185_()) + " " + fmt(e.m_20186_()) + " " + fmt(e.m_20189_());
    }

    private static String seconds(int ticks) {
        return ticks < 0 ? "infinite" : fmt(ticks / 20.0) + "s";
    }
}
