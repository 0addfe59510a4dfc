// Stand-in for the host's net.minecraft.client.renderer.entity.NoopRenderer, written from the mod's calls.
package net.minecraft.client.renderer.entity;

public class NoopRenderer<T extends net.minecraft.world.entity.Entity> extends EntityRenderer<T> {
}
