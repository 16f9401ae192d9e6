package com.ixnevo.effects;

import com.ixnevo.awakening.AwakeningManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs the awakening animation as a one-tick timer and keeps the running timers so shutdown can
 * cancel them.
 */
public class AnimationEngine {

    private final JavaPlugin plugin;
    private final List<BukkitTask> running = new ArrayList<>();

    public AnimationEngine(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Spawns the element's particles around the player every tick for the given ticks, then runs
     * onComplete once. A player who goes offline first stops the animation without onComplete.
     */
    public void awakening(Player player, String element, int ticks, Runnable onComplete) {
        Animation animation = new Animation(player, AwakeningManager.particleFor(element), ticks, onComplete);
        animation.task = plugin.getServer().getScheduler().runTaskTimer(plugin, animation, 0L, 1L);
        running.add(animation.task);
    }

    public void cancelAll() {
        for (BukkitTask task : running) {
            task.cancel();
        }
        running.clear();
    }

    private final class Animation implements Runnable {
        private final Player player;
        private final Particle particle;
        private final int ticks;
        private final Runnable onComplete;
        private BukkitTask task;
        private int elapsed;

        private Animation(Player player, Particle particle, int ticks, Runnable onComplete) {
            this.player = player;
            this.particle = particle;
            this.ticks = ticks;
            this.onComplete = onComplete;
        }

        @Override
        public void run() {
            if (!player.isOnline()) {
                stop();
                return;
            }
            player.getWorld().spawnParticle(particle, player.getLocation().add(0, 1, 0),
                    10, 0.6, 1, 0.6, 0.02, EffectEngine.dataFor(particle));
            // The task is stopped before onComplete runs, so onComplete runs once.
            if (++elapsed >= ticks) {
                stop();
                onComplete.run();
            }
        }

        private void stop() {
            task.cancel();
            running.remove(task);
        }
    }
}
