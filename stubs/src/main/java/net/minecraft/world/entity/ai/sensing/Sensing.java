// Stand-in for the host's net.minecraft.world.entity.ai.sensing.Sensing, written from the mod's calls.
package net.minecraft.world.entity.ai.sensing;

public class Sensing {
}
