// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks by server tick; the server advances it one tick at a time. A delay under 1 runs on the next tick. */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return add(new BukkitTask(plugin, task, currentTick + Math.max(1, delay), -1));
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        return add(new BukkitTask(plugin, task, currentTick + Math.max(1, delay), Math.max(1, period)));
    }

    private BukkitTask add(BukkitTask task) {
        tasks.add(task);
        return task;
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.forEach(t -> { if (t.owner == plugin) t.cancel(); });
    }

    /** Advances one tick and runs every task due on it. */
    public void tick() {
        currentTick++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (t.isCancelled() || t.nextTick > currentTick) continue;
            if (t.period > 0) t.nextTick += t.period;
            else t.cancel();
            try {
                t.task.run();
            } catch (RuntimeException e) {
                // As a server does, a failing task is logged and the tick goes on.
                t.owner.getLogger().severe("A task threw " + e);
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
