// Stand-in for the host's net.minecraft.world.phys.EntityHitResult, written from the mod's calls.
package net.minecraft.world.phys;

public class EntityHitResult extends HitResult {
}
