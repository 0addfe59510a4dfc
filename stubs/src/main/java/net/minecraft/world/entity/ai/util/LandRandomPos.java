// Stand-in for the host's net.minecraft.world.entity.ai.util.LandRandomPos, written from the mod's calls.
package net.minecraft.world.entity.ai.util;

public class LandRandomPos {
}
