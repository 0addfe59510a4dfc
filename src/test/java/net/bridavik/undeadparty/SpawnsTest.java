/*
 * Tests the natural spawning the mod sets up on loading: the spawn entries its biome modifiers
 * add, how bad modifier definitions are reported, a boomer's health taken from config, the
 * placement rules and the spawn eggs in the creative tabs. Tests that change config go through
 * loadWith, which lets a first load write the common file, edits it as text and loads again. Each
 * test stops the host it started.
 */
package net.bridavik.undeadparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.bridavik.undeadparty.entity.BoomerEntity;
import net.bridavik.undeadparty.registry.ModEntities;
import net.bridavik.undeadparty.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.biome.BiomeRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** Natural spawns from the biome modifiers, attributes, spawn rules and the spawn eggs. */
class SpawnsTest {
    /**
     * JUnit gives each test method a new empty folder, so every test starts with no config file.
     */
    @TempDir
    Path gameDir;

    /**
     * Turns each monster spawn entry of the biome into "type weight min-max", for example a
     * weight-55 single spawn ends in " 55 1-1". Sorting makes the result independent of the order
     * the modifiers ran in.
     */
    private static List<String> monsters(String biome) {
        return BiomeRegistry.get().get(new ResourceLocation(biome)).get().value().getMobSettings()
            .getMobs(MobCategory.MONSTER).stream()
            .map(s -> s.type + " " + s.weight + " " + s.minCount + "-" + s.maxCount)
            .sorted().collect(Collectors.toList());
    }

    /**
     * The from text is a regex and only its first match is replaced. The caller owns the returned
     * host and must stop it.
     */
    private Host loadWith(String from, String to) throws Exception {
        Host.load(gameDir).stop();
        Path file = gameDir.resolve("config/undeadparty-common.toml");
        Files.writeString(file, Files.readString(file).replaceFirst(from, to));
        return Host.load(gameDir);
    }

    @Test
    void biomeModifiersAddTheThreeMonstersToOverworldBiomesOnly() {
        Host host = Host.load(gameDir);
        assertEquals(3, host.biomeModifiers().size());
        // Counts the entries with weight 55 and group size 1 to 1; each of the three monsters must
        // add one.
        assertEquals(3, monsters("minecraft:plains").stream().filter(s -> s.endsWith(" 55 1-1")).count());
        assertEquals(List.of(), monsters("minecraft:nether_wastes"));
        host.stop();
    }

    @Test
    void weightZeroAddsNoSpawn() throws Exception {
        // The [^\[]* part keeps the match inside the charger section, since it cannot cross the
        // next header's bracket. In "$10" Java reads group 1 followed by a literal 0, because
        // there is no group 10, so charger's "spawnWeight = 55" becomes "spawnWeight = 0".
        Host host = loadWith("(\\[charger\\][^\\[]*spawnWeight = )55", "$10");
        assertEquals(2, monsters("minecraft:plains").size());
        assertFalse(monsters("minecraft:plains").toString().contains("charger"));
        host.stop();
    }

    @Test
    void badModifiersFailWithTheCodecsMessageAndTheOthersLoad() throws Exception {
        // One from a data pack in the game folder, one given as text.
        Path dir = Files.createDirectories(gameDir.resolve("datapacks/mine/data/mine/forge/biome_modifier"));
        // minCount 3 with maxCount 1 is rejected by the codec, as the first expected error shows.
        Files.writeString(dir.resolve("bad.json"),
            "{\"type\":\"undeadparty:add_configured_spawns\",\"biomes\":\"#minecraft:is_overworld\","
                + "\"entity\":\"undeadparty:boomer\",\"minCount\":3,\"maxCount\":1}");
        Host host = Host.load(gameDir);
        // vomit_blob is a registered entity but has no spawnWeight entry in the config, so this
        // modifier is rejected.
        List<String> errors = host.loadBiomeModifiers(List.of(
            "{\"type\":\"undeadparty:add_configured_spawns\",\"biomes\":\"#minecraft:is_overworld\","
                + "\"entity\":\"undeadparty:vomit_blob\",\"minCount\":1,\"maxCount\":1}"));
        assertEquals(2, errors.size());
        assertTrue(errors.get(0).contains("mine:bad: minCount needs to be smaller or equal to maxCount"));
        assertTrue(errors.get(1).contains("no spawnWeight setting for undeadparty:vomit_blob"));
        // Still three entries, so neither bad modifier added anything and the three configured
        // ones still applied.
        assertEquals(3, monsters("minecraft:plains").size());
        host.stop();
    }

    @Test
    void aBoomerTakesItsHealthFromTheLiveConfig() throws Exception {
        // The first load wrote 12.0, and the edit raises it to 20.0 before the second load.
        Host host = loadWith("maxHealth = 12.0", "maxHealth = 20.0");
        BoomerEntity boomer = ModEntities.BOOMER.get().m_20615_(new ServerLevel());
        assertEquals(20.0F, boomer.getHealth());
        host.stop();
    }

    @Test
    void spawnRulesNeedDarknessGroundAndNotPeaceful() {
        Host host = Host.load(gameDir);
        assertEquals(3, host.spawnPlacements().size());
        ServerLevel level = new ServerLevel();
        RandomSource random = RandomSource.create(1L);
        BlockPos ground = new BlockPos(0, 64, 0);
        // 13000 is night in the day cycle and 1000 is morning, which gives the dark and light
        // cases.
        level.setDayTime(13000);
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntities.BOOMER.get(), level, MobSpawnType.NATURAL, ground, random));
        // Three blocks above the ground block, so the rule fails for lack of ground under it.
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntities.SPITTER.get(), level, MobSpawnType.NATURAL, ground.above(3), random));
        level.setDifficulty(Difficulty.PEACEFUL);
        // Peaceful blocks the spawn even though it is still dark and on the ground.
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntities.CHARGER.get(), level, MobSpawnType.NATURAL, ground, random));
        level.setDifficulty(Difficulty.NORMAL);
        level.setDayTime(1000);
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntities.BOOMER.get(), level, MobSpawnType.NATURAL, ground, random));
        host.stop();
    }

    @Test
    void theEggsGoToTheSpawnEggTabOnlyAndKnowTheirMonster() {
        Host host = Host.load(gameDir);
        List<Item> eggs = List.of(ModItems.BOOMER_SPAWN_EGG.get(), ModItems.SPITTER_SPAWN_EGG.get(), ModItems.CHARGER_SPAWN_EGG.get());
        assertEquals(eggs, host.creativeTab(CreativeModeTabs.f_256731_));
        // Every tab other than f_256731_ must stay empty, so the eggs are added to that tab alone.
        host.creativeTabs().forEach((key, items) -> {
            if (key != CreativeModeTabs.f_256731_) {
                assertTrue(items.isEmpty(), key.toString());
            }
        });
        SpawnEggItem charger = (SpawnEggItem) ModItems.CHARGER_SPAWN_EGG.get();
        assertEquals(ModEntities.CHARGER.get(), charger.getType());
        // Only the color at index 1 is checked, against the exact value 0x25384D.
        assertEquals(0x25384D, charger.getColor(1));
        host.stop();
    }
}
