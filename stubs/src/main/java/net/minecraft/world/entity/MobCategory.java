// Stand-in for the host's net.minecraft.world.entity.MobCategory, written from the mod's calls.
package net.minecraft.world.entity;

// The spawn category of a type: natural spawning caps and weights are kept per category.
public enum MobCategory {
    /**
     * Minecraft also has UNDERGROUND_WATER_CREATURE and AXOLOTLS; this stub does not.
     */
    MONSTER("monster", 70, false),
    CREATURE("creature", 10, true),
    AMBIENT("ambient", 15, true),
    WATER_CREATURE("water_creature", 5, true),
    WATER_AMBIENT("water_ambient", 20, true),
    MISC("misc", -1, true);

    private final String name;
    private final int max;
    private final boolean isFriendly;

    MobCategory(String name, int max, boolean isFriendly) {
        this.name = name;
        this.max = max;
        this.isFriendly = isFriendly;
    }

    public String getName() {
        return name;
    }

    // Most of this category alive at once per spawn area; -1 for no natural spawning.
    public int getMaxInstancesPerChunk() {
        return max;
    }

    public boolean isFriendly() {
        return isFriendly;
    }
}
