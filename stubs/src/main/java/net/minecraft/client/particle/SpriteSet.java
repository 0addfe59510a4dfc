// Stand-in for the host's net.minecraft.client.particle.SpriteSet, written from the mod's calls.
package net.minecraft.client.particle;

public interface SpriteSet {
}
