// Stand-in for the host's net.minecraft.world.entity.MobType, written from the mod's calls.
package net.minecraft.world.entity;

// A creature kind that some effects and damage treat specially.
public class MobType {
    /**
     * Minecraft also has arthropod, illager and water kinds.
     */
    public static final MobType UNDEFINED = new MobType("undefined");
    public static final MobType f_21641_ = new MobType("undead"); // UNDEAD

    private final String name;

    public MobType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
