// Stand-in for the host's net.minecraft.world.level.block.Blocks, written from the mod's calls.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.material.FluidState;

// The stand-in's blocks, also looked up by id for the host's setblock command.
public class Blocks {
    private static final Map<String, Block> BY_ID = new LinkedHashMap<>();

    public static final Block AIR = register(new AirBlock("minecraft:air"));
    public static final Block STONE = register(new Block("minecraft:stone", SoundType.STONE));
    public static final Block GRASS_BLOCK = register(new Block("minecraft:grass_block", SoundType.GRASS));
    public static final Block DIRT = register(new Block("minecraft:dirt", SoundType.GRAVEL));
    // A source block stands 8/9 of its cell high.
    public static final Block WATER = register(new LiquidBlock("minecraft:water", new FluidState("minecraft:water", 8.0f / 9.0f)));
    public static final Block LAVA = register(new LiquidBlock("minecraft:lava", new FluidState("minecraft:lava", 8.0f / 9.0f)));
    public static final SnowLayerBlock SNOW = register(new SnowLayerBlock("minecraft:snow"));
    public static final CarpetBlock WHITE_CARPET = register(new CarpetBlock("minecraft:white_carpet"));
    public static final Block f_50451_ = register(new Block("minecraft:nether_wart_block", SoundType.WART_BLOCK)); // NETHER_WART_BLOCK

    private static <B extends Block> B register(B block) {
        BY_ID.put(block.getId(), block);
        return block;
    }

    // The block with this id ("stone" means "minecraft:stone"), or null.
    public static Block byId(String id) {
        return BY_ID.get(id.indexOf(':') < 0 ? "minecraft:" + id : id);
    }

    public static Iterable<Block> all() {
        return BY_ID.values();
    }
}
