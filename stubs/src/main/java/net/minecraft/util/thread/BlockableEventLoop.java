// Stand-in for the host's net.minecraft.util.thread.BlockableEventLoop, written from the mod's calls.
package net.minecraft.util.thread;

public abstract class BlockableEventLoop<R extends Runnable> {
}
