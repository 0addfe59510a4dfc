// Stand-in for the host's net.minecraft.util.thread.BlockableEventLoop, written from the mod's calls.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Tasks told to the loop wait in a queue until the owner runs them on its own thread. */
public abstract class BlockableEventLoop<R extends Runnable> {
    private final Queue<R> pending = new ConcurrentLinkedQueue<>();

    public void m_6937_(R task) { // tell
        pending.add(task);
    }

    /** Runs every queued task, including ones queued while running; the owner calls this each tick. */
    public void runAllTasks() {
        R task;
        while ((task = pending.poll()) != null) {
            task.run();
        }
    }
}
