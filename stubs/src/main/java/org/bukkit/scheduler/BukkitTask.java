// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** A task that runs on a server tick, once or every period ticks, until cancelled. */
public class BukkitTask {
    final JavaPlugin owner;
    final Runnable task;
    final long period;
    long nextTick;
    private boolean cancelled;

    BukkitTask(JavaPlugin owner, Runnable task, long nextTick, long period) {
        this.owner = owner;
        this.task = task;
        this.nextTick = nextTick;
        this.period = period;
    }

    public boolean isCancelled() { return cancelled; }
    public void cancel() { cancelled = true; }
}
