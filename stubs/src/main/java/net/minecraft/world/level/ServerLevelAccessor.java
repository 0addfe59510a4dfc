// Stand-in for the host's net.minecraft.world.level.ServerLevelAccessor, written from the mod's calls.
package net.minecraft.world.level;

// A server-side world, as spawn rules (Monster::m_219013_) receive it; ServerLevel is one.
public interface ServerLevelAccessor extends LevelAccessor {
}
