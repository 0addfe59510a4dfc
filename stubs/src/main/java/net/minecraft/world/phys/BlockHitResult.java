// Stand-in for the host's net.minecraft.world.phys.BlockHitResult, written from the mod's calls.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
}
