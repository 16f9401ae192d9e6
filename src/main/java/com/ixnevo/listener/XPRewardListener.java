package com.ixnevo.listener;

import com.ixnevo.progression.PowerProgressionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Gives power XP for kills. A player victim pays out to the same killer at most once per
 * xp.repeat-kill-seconds, so two players cannot farm each other.
 */
public class XPRewardListener implements Listener {

    private final JavaPlugin plugin;
    private final PowerProgressionManager progression;

    /** Killer UUID to (victim UUID to millis of the last rewarded kill). Mobs are not tracked. */
    private final Map<UUID, Map<UUID, Long>> playerKills = new HashMap<>();

    public XPRewardListener(JavaPlugin plugin, PowerProgressionManager progression) {
        this.plugin = plugin;
        this.progression = progression;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        Player killer = entity.getKiller();
        if (killer == null) return;

        if (entity instanceof Player victim) {
            Map<UUID, Long> victims = playerKills.computeIfAbsent(killer.getUniqueId(), k -> new HashMap<>());
            long now = System.currentTimeMillis();
            Long last = victims.get(victim.getUniqueId());
            long window = plugin.getConfig().getLong("xp.repeat-kill-seconds", 300L) * 1000;
            if (last != null && now - last < window) return;
            victims.put(victim.getUniqueId(), now);
            progression.addExperience(killer, plugin.getConfig().getLong("xp.player-kill", 50L));
        } else {
            progression.addExperience(killer, plugin.getConfig().getLong("xp.mob-kill", 10L));
        }
    }

    public void clearKillTracking() {
        playerKills.clear();
    }
}
