// Stand-in for the host's net.minecraft.world.entity.projectile.ProjectileUtil, written from the mod's calls.
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
}
