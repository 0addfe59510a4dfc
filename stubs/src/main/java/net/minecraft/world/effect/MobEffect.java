// Stand-in for the host's net.minecraft.world.effect.MobEffect, written from the mod's calls.
package net.minecraft.world.effect;

public class MobEffect {
}
