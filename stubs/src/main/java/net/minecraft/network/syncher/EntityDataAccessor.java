// Stand-in for the host's net.minecraft.network.syncher.EntityDataAccessor, written from the mod's calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
