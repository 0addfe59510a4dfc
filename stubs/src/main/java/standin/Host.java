// Stand-in for the host's loader (FML's part of Forge), written from the mod's calls.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeRegistry;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod found on the class path the way Forge does: mods.toml, the @Mod class with its bus,
 * the @Mod.EventBusSubscriber classes, the config files, the registry and setup events.
 * Host.load() is what the console and the tests call.
 */
public final class Host {
    private static final Logger LOGGER = LoggerFactory.getLogger("standin");
    public static final String MODS_TOML = "META-INF/mods.toml";
    // Vanilla's entity types the stand-in has.
    private static final Map<String, EntityType<?>> VANILLA_TYPES = Map.of(
            "minecraft:zombie", EntityType.ZOMBIE, "minecraft:zombified_piglin", EntityType.ZOMBIFIED_PIGLIN,
            "minecraft:villager", EntityType.VILLAGER, "minecraft:iron_golem", EntityType.IRON_GOLEM);

    private final Path gameDir;
    private String modId;
    private Path modRoot;
    private Class<?> modClass;
    private Object modInstance;
    private EventBus modBus;
    private FMLJavaModLoadingContext context;
    private final List<Subscriber> subscribers = new ArrayList<>();
    private final Map<ModConfig, Path> configFiles = new LinkedHashMap<>();
    private final List<String> configCorrections = new ArrayList<>();
    private final List<String> configNotes = new ArrayList<>();
    private final List<SpawnPlacementRegisterEvent.Placement<?>> spawnPlacements = new ArrayList<>();
    private final Map<ResourceKey<CreativeModeTab>, List<Item>> creativeTabs = new LinkedHashMap<>();
    private final Map<ResourceLocation, BiomeModifier> biomeModifiers = new LinkedHashMap<>();
    private final List<String> biomeModifierErrors = new ArrayList<>();
    private boolean stopped;

    // Where Forge reads biome modifiers from a data pack: data/<ns>/forge/biome_modifier/<path>.json.
    private static final Pattern BIOME_MODIFIER_FILE = Pattern.compile("data/([^/]+)/forge/biome_modifier/(.+)\\.json");
    // Vanilla tabs besides the spawn-egg one (CreativeModeTabs only names that), so a listener
    // that adds to the wrong tab shows.
    private static final List<String> OTHER_TABS = List.of("building_blocks", "natural_blocks", "functional_blocks",
            "tools_and_utilities", "combat", "food_and_drinks", "ingredients");

    // A subscriber class, the bus it went on, or why it was skipped (another dist).
    public record Subscriber(Class<?> type, Mod.EventBusSubscriber.Bus bus, boolean registered) {
    }

    private Host(Path gameDir) {
        this.gameDir = gameDir;
    }

    // The game directory: -Dstandin.gameDir if set, else the working directory.
    public static Path defaultGameDir() {
        String dir = System.getProperty("standin.gameDir");
        return (dir != null && !dir.isBlank() ? Paths.get(dir) : Paths.get("")).toAbsolutePath();
    }

    public static Host load() {
        return load(defaultGameDir());
    }

    public static Host load(Path gameDir) {
        return load(gameDir, Thread.currentThread().getContextClassLoader() != null
                ? Thread.currentThread().getContextClassLoader() : Host.class.getClassLoader());
    }

    // Each load is a fresh game start: the game bus and the registries begin empty.
    public static Host load(Path gameDir, ClassLoader loader) {
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            ((ForgeRegistry<?>) registry).clear();
        }
        // The game's registry holds vanilla's entity types too (those the stand-in has).
        VANILLA_TYPES.forEach((id, type) -> ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type));
        Host host = new Host(gameDir.toAbsolutePath());
        host.findMod(loader);
        host.construct(loader);
        host.loadConfigs();
        host.fireSetupEvents();
        host.loadBiomeModifiers(List.of());
        return host;
    }

    // mods.toml names the mod; the class-path root holding it holds the mod's classes.
    private void findMod(ClassLoader loader) {
        URL toml;
        try {
            Enumeration<URL> found = loader.getResources(MODS_TOML);
            toml = found.hasMoreElements() ? found.nextElement() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (toml == null) {
            throw new IllegalStateException("No " + MODS_TOML + " on the class path: nothing to load");
        }
        try (InputStream in = toml.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            CommentedConfig config = new TomlParser().parse(reader);
            List<UnmodifiableConfig> mods = config.get("mods");
            if (mods == null || mods.isEmpty() || mods.get(0).get("modId") == null) {
                throw new IllegalStateException(toml + " has no [[mods]] modId");
            }
            // Only the first mods.toml on the class path and its first [[mods]] entry are read, so
            // exactly one mod is loaded; Forge loads every mod it finds and every [[mods]] entry
            // in each mods.toml.
            modId = mods.get(0).get("modId");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        modRoot = rootOf(toml);
        LOGGER.info("Found mod {} in {}", modId, modRoot);
    }

    private static Path rootOf(URL toml) {
        try {
            String url = toml.toString();
            if (url.startsWith("jar:")) {
                String jar = url.substring("jar:".length(), url.indexOf("!/"));
                return Paths.get(new URL(jar).toURI());
            }
            // .../META-INF/mods.toml -> the directory above META-INF
            return Paths.get(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException | IOException e) {
            throw new IllegalStateException("Cannot locate the class-path root of " + toml, e);
        }
    }

    // The class names under the mod's root, sorted so loading is the same every time.
    private List<String> scanClassNames() {
        List<String> names = new ArrayList<>();
        walk(modRoot, (name, file) -> {
            if (name.endsWith(".class")) {
                names.add(className(name));
            }
        });
        names.removeIf(n -> n.endsWith("module-info") || n.endsWith("package-info"));
        Collections.sort(names);
        return names;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private void construct(ClassLoader loader) {
        List<Class<?>> subscriberClasses = new ArrayList<>();
        for (String name : scanClassNames()) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.debug("Skipping {}: {}", name, e.toString());
                continue;
            }
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                if (modClass != null) {
                    throw new IllegalStateException("Two @Mod(\"" + modId + "\") classes: " + modClass.getName() + " and " + name);
                }
                modClass = c;
            }
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))) {
                subscriberClasses.add(c);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod(\"" + modId + "\") class in " + modRoot);
        }

        modBus = new EventBus(modId);
        context = new FMLJavaModLoadingContext(modId, modBus);
        modInstance = newModInstance();

        for (Class<?> c : subscriberClasses) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            boolean onThisDist = Arrays.asList(sub.value()).contains(FMLEnvironment.dist);
            if (onThisDist) {
                IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
                bus.register(c);
            }
            subscribers.add(new Subscriber(c, sub.bus(), onThisDist));
        }
    }

    private Object newModInstance() {
        try {
            for (Constructor<?> ctor : modClass.getDeclaredConstructors()) {
                Class<?>[] params = ctor.getParameterTypes();
                ctor.setAccessible(true);
                if (params.length == 1 && params[0] == FMLJavaModLoadingContext.class) {
                    return ctor.newInstance(context);
                }
                if (params.length == 1 && params[0] == IEventBus.class) {
                    return ctor.newInstance(modBus);
                }
            }
            Constructor<?> ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    // COMMON and CLIENT configs live in <gameDir>/config; SERVER ones belong to a world.
    private void loadConfigs() {
        for (ModConfig config : context.getConfigs()) {
            if (config.getType() == ModConfig.Type.SERVER) {
                continue;
            }
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            boolean existed = Files.exists(file);
            try {
                List<String> lines = config.getSpec().load(file);
                configCorrections.addAll(lines);
                configNotes.add(file + (existed
                        ? (lines.isEmpty() ? " (read)" : " (read; " + lines.size() + " value(s) corrected)")
                        : " (written with the defaults)"));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot load config " + file, e);
            }
            configFiles.put(config, file);
        }
    }

    @SuppressWarnings("unchecked")
    private void fireSetupEvents() {
        // Only the registry, attribute, spawn-placement and creative-tab events are posted here.
        // Forge also posts FMLCommonSetupEvent and the dist's own setup event on the mod bus, so a
        // listener for those never runs under this stub.
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            modBus.post(new RegisterEvent((ForgeRegistry<?>) registry));
        }
        modBus.post(new EntityAttributeCreationEvent());
        SpawnPlacementRegisterEvent placements = new SpawnPlacementRegisterEvent();
        modBus.post(placements);
        spawnPlacements.addAll(placements.getPlacements());
        placements.getPlacements().forEach(Host::applyPlacement);
        List<ResourceKey<CreativeModeTab>> tabs = new ArrayList<>();
        ResourceKey<Registry<CreativeModeTab>> tabRegistry = ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));
        for (String tab : OTHER_TABS) {
            tabs.add(ResourceKey.m_135785_(tabRegistry, new ResourceLocation(tab)));
        }
        for (Field f : CreativeModeTabs.class.getDeclaredFields()) {
            // Only the tab keys: public static ResourceKey<CreativeModeTab> fields.
            if (!Modifier.isStatic(f.getModifiers()) || !Modifier.isPublic(f.getModifiers())
                    || !(f.getGenericType() instanceof ParameterizedType type)
                    || type.getRawType() != ResourceKey.class
                    || type.getActualTypeArguments()[0] != CreativeModeTab.class) {
                continue;
            }
            try {
                f.setAccessible(true);
                ResourceKey<CreativeModeTab> key = (ResourceKey<CreativeModeTab>) f.get(null);
                if (!tabs.contains(key)) {
                    tabs.add(key);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // The list holds only vanilla tabs, so this event is never posted for a tab the mod
        // registers itself. Forge posts it for every registered tab, modded ones included.
        for (ResourceKey<CreativeModeTab> key : tabs) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
            modBus.post(event);
            creativeTabs.put(key, event.getEntries());
        }
    }

    // A fresh set of biomes with the biome modifiers applied: the mod's, then those of each data
    // pack folder in <gameDir>/datapacks (a file with the same id replaces the mod's), then extra
    // ones given as JSON texts, named standin:extra_0, extra_1... Returns the load errors.
    public List<String> loadBiomeModifiers(List<String> extraJson) {
        Map<ResourceLocation, String> files = readBiomeModifierFiles(modRoot);
        Path packs = gameDir.resolve("datapacks");
        if (Files.isDirectory(packs)) {
            try (Stream<Path> list = Files.list(packs)) {
                // Only folders count as packs here, so a zipped data pack in datapacks is ignored;
                // the game also reads zipped data packs.
                list.filter(Files::isDirectory).sorted().forEach(pack -> files.putAll(readBiomeModifierFiles(pack)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (int i = 0; i < extraJson.size(); i++) {
            files.put(new ResourceLocation("standin", "extra_" + i), extraJson.get(i));
        }
        return applyBiomeModifiers(files);
    }

    // Decodes each file by its "type" codec, then runs the loaded modifiers over every biome,
    // phase by phase, as Forge does when the server starts.
    private List<String> applyBiomeModifiers(Map<ResourceLocation, String> files) {
        BiomeRegistry biomes = BiomeRegistry.reset();
        biomeModifiers.clear();
        biomeModifierErrors.clear();
        files.forEach((id, text) -> {
            DataResult<BiomeModifier> result = decodeBiomeModifier(text);
            if (result.result().isPresent()) {
                biomeModifiers.put(id, result.result().get());
            } else {
                // Forge logs it and goes on; the report prints these lines as [ERROR].
                String error = "Failed to load biome modifier " + id + ": " + result.errorMessage().orElse("?");
                biomeModifierErrors.add(error);
            }
        });
        for (Holder.Reference<Biome> biome : biomes.all()) {
            ModifiableBiomeInfo.BiomeInfo.Builder builder =
                    new ModifiableBiomeInfo.BiomeInfo.Builder(new MobSpawnSettings.Builder(biome.value().getMobSettings()));
            for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
                for (BiomeModifier modifier : biomeModifiers.values()) {
                    modifier.modify(biome, phase, builder);
                }
            }
            biome.value().setMobSettings(builder.getMobSpawnSettings().build());
        }
        return List.copyOf(biomeModifierErrors);
    }

    @SuppressWarnings("unchecked")
    private static DataResult<BiomeModifier> decodeBiomeModifier(String text) {
        JsonElement json;
        try {
            json = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            return DataResult.error(() -> "Not valid JSON: " + e.getMessage());
        }
        if (!(json instanceof JsonObject object) || !object.has("type") || !object.get("type").isJsonPrimitive()) {
            return DataResult.error(() -> "No type in " + json);
        }
        String type = object.get("type").getAsString();
        Codec<? extends BiomeModifier> codec;
        try {
            codec = ForgeRegistries.BIOME_MODIFIER_SERIALIZERS.getValue(new ResourceLocation(type));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Not a valid type id: " + type);
        }
        if (codec == null) {
            return DataResult.error(() -> "Unknown registry key in " + ForgeRegistries.BIOME_MODIFIER_SERIALIZERS.getRegistryName() + ": " + type);
        }
        return ((Codec<BiomeModifier>) codec).parse(json);
    }

    // id -> JSON text of every biome modifier file under a class-path root (directory or jar).
    private static Map<ResourceLocation, String> readBiomeModifierFiles(Path root) {
        Map<ResourceLocation, String> files = new TreeMap<>();
        walk(root, (name, file) -> {
            Matcher m = BIOME_MODIFIER_FILE.matcher(name);
            if (m.matches()) {
                files.put(new ResourceLocation(m.group(1), m.group(2)), Files.readString(file));
            }
        });
        return files;
    }

    interface RootVisitor {
        void visit(String name, Path file) throws IOException;
    }

    // Hands each file under a class-path root (a directory or a jar) to visit, with its '/'-separated name.
    static void walk(Path root, RootVisitor visit) {
        try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root)) {
            Path base = jar == null ? root : jar.getPath("/");
            try (Stream<Path> files = Files.walk(base)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    if (Files.isRegularFile(file)) {
                        visit.visit(base.relativize(file).toString().replace('\\', '/'), file);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The modifiers that loaded, by id, and one line per file that failed.
    public Map<ResourceLocation, BiomeModifier> biomeModifiers() {
        return Collections.unmodifiableMap(biomeModifiers);
    }

    public List<String> biomeModifierErrors() {
        return List.copyOf(biomeModifierErrors);
    }

    // Puts a recorded placement in SpawnPlacements; AND / OR combine with the rule already there.
    private static <T extends Entity> void applyPlacement(SpawnPlacementRegisterEvent.Placement<T> p) {
        SpawnPlacements.SpawnPredicate<T> old = SpawnPlacements.getPredicate(p.entityType());
        SpawnPlacements.SpawnPredicate<T> rule = p.predicate();
        if (old != null && p.operation() == SpawnPlacementRegisterEvent.Operation.AND) {
            rule = (t, l, s, pos, r) -> old.test(t, l, s, pos, r) && p.predicate().test(t, l, s, pos, r);
        } else if (old != null && p.operation() == SpawnPlacementRegisterEvent.Operation.OR) {
            rule = (t, l, s, pos, r) -> old.test(t, l, s, pos, r) || p.predicate().test(t, l, s, pos, r);
        }
        SpawnPlacements.register(p.entityType(), p.placementType(), p.heightmap(), rule);
    }

    // Ends the game: ServerStoppingEvent on the game bus, once.
    public void stop() {
        if (!stopped) {
            stopped = true;
            // Only ServerStoppingEvent is posted. Forge follows it with ServerStoppedEvent, which
            // no listener receives under this stub.
            MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public Path gameDir() {
        return gameDir;
    }

    public String modId() {
        return modId;
    }

    public Path modRoot() {
        return modRoot;
    }

    public Class<?> modClass() {
        return modClass;
    }

    public Object modInstance() {
        return modInstance;
    }

    public IEventBus modBus() {
        return modBus;
    }

    public IEventBus forgeBus() {
        return MinecraftForge.EVENT_BUS;
    }

    public FMLJavaModLoadingContext context() {
        return context;
    }

    public List<Subscriber> subscribers() {
        return List.copyOf(subscribers);
    }

    public List<ModConfig> configs() {
        return context.getConfigs();
    }

    // The file a loaded config was read from / written to (null for a SERVER config).
    public Path configFile(ModConfig config) {
        return configFiles.get(config);
    }

    public Path commonConfigFile() {
        for (Map.Entry<ModConfig, Path> e : configFiles.entrySet()) {
            if (e.getKey().getType() == ModConfig.Type.COMMON) {
                return e.getValue();
            }
        }
        return null;
    }

    // One line per config value that was corrected on load.
    public List<String> configCorrections() {
        return List.copyOf(configCorrections);
    }

    public List<SpawnPlacementRegisterEvent.Placement<?>> spawnPlacements() {
        return List.copyOf(spawnPlacements);
    }

    public Map<ResourceKey<CreativeModeTab>, List<Item>> creativeTabs() {
        return Collections.unmodifiableMap(creativeTabs);
    }

    public List<Item> creativeTab(ResourceKey<CreativeModeTab> key) {
        return creativeTabs.getOrDefault(key, List.of());
    }

    // The ids the mod registered in a registry, in registration order.
    public List<ResourceLocation> registered(IForgeRegistry<?> registry) {
        List<ResourceLocation> ids = new ArrayList<>();
        for (ResourceLocation id : registry.getKeys()) {
            if (id.getNamespace().equals(modId)) {
                ids.add(id);
            }
        }
        return ids;
    }

    public void printReport(PrintStream out) {
        out.println("Loaded mod " + modId + " (" + modClass.getName() + ") from " + modRoot);
        long registered = subscribers.stream().filter(Subscriber::registered).count();
        out.println("Event subscribers (" + registered + " of " + subscribers.size() + " on " + FMLEnvironment.dist + "):");
        for (Subscriber s : subscribers) {
            out.println("  " + s.type().getName() + " -> " + (s.registered() ? s.bus() + " bus" : "skipped (not for " + FMLEnvironment.dist + ")"));
        }
        for (String note : configNotes) {
            out.println("Config " + note);
        }
        for (String line : configCorrections) {
            out.println("  " + line);
        }
        printRegistry(out, "entity types", ForgeRegistries.ENTITY_TYPES);
        printRegistry(out, "items", ForgeRegistries.ITEMS);
        printRegistry(out, "mob effects", ForgeRegistries.MOB_EFFECTS);
        printRegistry(out, "particle types", ForgeRegistries.PARTICLE_TYPES);
        printRegistry(out, "sound events", ForgeRegistries.SOUND_EVENTS);
        printRegistry(out, "biome modifier serializers", ForgeRegistries.BIOME_MODIFIER_SERIALIZERS);
        out.println("Spawn placements (" + spawnPlacements.size() + "):");
        for (SpawnPlacementRegisterEvent.Placement<?> p : spawnPlacements) {
            out.println("  " + ForgeRegistries.ENTITY_TYPES.getKey(p.entityType()) + ": " + p.placementType()
                    + ", " + p.heightmap() + ", " + p.operation());
        }
        out.println("Biome modifiers loaded: " + biomeModifiers.size() + " (" + String.join(", ", biomeModifiers.keySet().stream().map(String::valueOf).toList()) + ")");
        for (String error : biomeModifierErrors) {
            out.println("[ERROR] " + error);
        }
        out.println("Monster spawns per biome (weight, group size):");
        for (Holder.Reference<Biome> biome : BiomeRegistry.get().all()) {
            List<String> spawns = new ArrayList<>();
            for (MobSpawnSettings.SpawnerData data : biome.value().getMobSettings().getMobs(MobCategory.MONSTER)) {
                spawns.add(ForgeRegistries.ENTITY_TYPES.getKey(data.type) + " " + data.weight + " (" + data.minCount + "-" + data.maxCount + ")");
            }
            out.println("  " + biome.key().location() + ": " + (spawns.isEmpty() ? "none" : String.join(", ", spawns)));
        }
        out.println("Creative tabs:");
        List<String> empty = new ArrayList<>();
        for (Map.Entry<ResourceKey<CreativeModeTab>, List<Item>> tab : creativeTabs.entrySet()) {
            List<String> ids = new ArrayList<>();
            for (Item item : tab.getValue()) {
                ids.add(String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
            }
            if (ids.isEmpty()) {
                empty.add(tab.getKey().location().getPath());
            } else {
                out.println("  " + tab.getKey().location() + " (" + ids.size() + "): " + String.join(", ", ids));
            }
        }
        out.println("  empty: " + String.join(", ", empty));
    }

    private void printRegistry(PrintStream out, String label, IForgeRegistry<?> registry) {
        List<ResourceLocation> ids = registered(registry);
        out.println("Registered " + label + " (" + ids.size() + "):");
        for (ResourceLocation id : ids) {
            out.println("  " + id);
        }
    }
}
