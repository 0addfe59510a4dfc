/*
 * Loads the mod through the host into an empty temporary game folder and checks two things: which
 * registry entries it made, and the common config file it wrote. The second test edits that file
 * between two loads. This shows that the second load reads the values back, keeping an in-range
 * one and clamping one above its range.
 */
package net.bridavik.undeadparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.bridavik.undeadparty.registry.ModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/**
 * Loads the mod the way the console does and checks what it registered and the config it wrote
 * and read.
 */
class LoadingTest {
    @TempDir
    Path gameDir;

    /**
     * Keeps only the path part of each id the host recorded for the registry, so the namespace
     * drops out. The exact list compares below depend on the order the host returns.
     */
    private static List<String> paths(Host host, IForgeRegistry<?> registry) {
        return host.registered(registry).stream().map(ResourceLocation::getPath).collect(Collectors.toList());
    }

    @Test
    void loadsAndRegistersEverything() throws Exception {
        Host host = Host.load(gameDir);
        assertEquals(List.of("boomer", "vomit_blob", "spitter", "charger", "spit_glob", "acid_pool"),
            paths(host, ForgeRegistries.ENTITY_TYPES));
        assertEquals(3, paths(host, ForgeRegistries.ITEMS).size());
        assertEquals(List.of("bile"), paths(host, ForgeRegistries.MOB_EFFECTS));
        assertEquals(8, paths(host, ForgeRegistries.PARTICLE_TYPES).size());
        assertEquals(21, paths(host, ForgeRegistries.SOUND_EVENTS).size());
        assertEquals(List.of("add_configured_spawns"), paths(host, ForgeRegistries.BIOME_MODIFIER_SERIALIZERS));
        // Compares by reference, so the item registered under that id must be the very instance
        // the holder hands out.
        assertTrue(ForgeRegistries.ITEMS.getValue(UndeadParty.id("boomer_spawn_egg")) == ModItems.BOOMER_SPAWN_EGG.get());

        // The file exists only because the first Host.load wrote it into the empty folder.
        String toml = Files.readString(host.commonConfigFile());
        for (String section : List.of("boomer", "spitter", "charger", "acid", "bile", "emerging")) {
            assertTrue(toml.contains("[" + section + "]"), section);
        }
        host.stop();
    }

    @Test
    void readsTheConfigAndClampsOutOfRangeValues() throws Exception {
        Path file = gameDir.resolve("config/undeadparty-common.toml");
        // This first load only writes the default file. It is stopped before the edit so the next
        // load starts from the edited text.
        Host.load(gameDir).stop();
        // replaceFirst takes a regex; the only special character here is the dot in 12.0, which
        // also matches a literal dot.
        String toml = Files.readString(file)
            .replaceFirst("maxHealth = 12.0", "maxHealth = 20.0")
            .replaceFirst("hordeMax = 8", "hordeMax = 99");
        Files.writeString(file, toml);

        Host host = Host.load(gameDir);
        assertEquals(20.0D, Config.BOOMER_MAX_HEALTH.get());
        // 20.0 is kept as written, while 99 comes back as 16, the highest the test accepts for
        // hordeMax.
        assertEquals(16, Config.BILE_HORDE_MAX.get());
        // The clamped value is also written back into the file, not only used in memory.
        assertTrue(Files.readString(file).contains("hordeMax = 16"));
        host.stop();
    }
}
