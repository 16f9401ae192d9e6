package com.ixnevo.listener;

import com.ixnevo.data.PlayerData;
import com.ixnevo.data.PlayerDataManager;
import com.ixnevo.power.Power;
import com.ixnevo.power.PowerManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles power activation via right-click with empty hand.
 *
 * <p>Phase 1 activation: Right-click with empty hand.
 *
 * <p>Phase 2 activation: Sneak + Right-click with empty hand.
 *
 * <p>Each phase has independent cooldown tracking.
 *
 * <p>Usages are tracked in PlaystyleStats for playstyle trajectory analysis.
 */
public class PowerActivationListener implements Listener {

    private final JavaPlugin plugin;
    private final PowerManager powers;
    private final PlayerDataManager data;

    /**
     * Both maps hold the millisecond time of the last successful activation. Each phase has its
     * own map, so the two cooldowns run separately.
     */
    private final Map<UUID, Long> phase1 = new HashMap<>();
    private final Map<UUID, Long> phase2 = new HashMap<>();

    /** Optional reference to the playstyle tracker for usage recording. */
    private PlaystyleTracker playstyleTracker;

    public PowerActivationListener(JavaPlugin plugin, PowerManager powers, PlayerDataManager data) {
        this.plugin = plugin;
        this.powers = powers;
        this.data = data;
    }

    /** Set the playstyle tracker reference. */
    public void setPlaystyleTracker(PlaystyleTracker tracker) {
        this.playstyleTracker = tracker;
    }

    /**
     * Off-hand clicks fire their own interact event, so the hand check below stops one click from
     * activating twice. A click into the air arrives already cancelled, so only a cancelled block
     * click is skipped.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Only main hand
        if (event.getHand() != EquipmentSlot.HAND) return;

        // Only right-click actions
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (event.isCancelled() && event.getAction() == Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();

        // Require empty hand config
        if (plugin.getConfig().getBoolean("settings.require-empty-hand", true)
                && !player.getInventory().getItemInMainHand().getType().isAir()) {
            return;
        }

        // Master toggle
        if (!plugin.getConfig().getBoolean("settings.powers-enabled", true)) return;

        // Permission check
        if (!player.hasPermission("ixnevo.use")) return;

        // Spectator disallowed?
        if (!plugin.getConfig().getBoolean("settings.allow-spectator", false) && player.getGameMode() == GameMode.SPECTATOR) {
            return;
        }

        // Cancel vanilla right-click
        event.setCancelled(true);

        // A right-click creates player data if none exists yet.
        PlayerData d = data.getOrCreatePlayerData(player.getUniqueId());
        Power p = powers.getPower(d.getPowerId());
        if (p == null) {
            player.sendMessage(ChatColor.RED + "Your power is unavailable.");
            return;
        }

        // Sneaking selects phase 2. Each phase has its own unlock check and its own cooldown.
        if (player.isSneaking()) {
            activatePhase2(player, d, p);
        } else {
            activatePhase1(player, d, p);
        }
    }

    private void activatePhase1(Player player, PlayerData d, Power p) {
        if (!p.canUsePhase1(player, d)) {
            player.sendMessage(ChatColor.RED + "Your level is too low for Phase 1.");
            return;
        }
        if (onCooldown(phase1, player, p.getPhase1CooldownSeconds())) {
            cooldownMessage(player, remaining(phase1, player, p.getPhase1CooldownSeconds()));
            return;
        }
        // The cooldown starts only when activation returns true, so a failed activation does not
        // use up the cooldown.
        if (p.activatePhase1(player, d)) {
            phase1.put(player.getUniqueId(), System.currentTimeMillis());
            // Record Phase 1 usage
            if (playstyleTracker != null) {
                playstyleTracker.recordPhase1Use(player.getUniqueId());
                playstyleTracker.checkNearbyPlayers(player);
            }
        }
    }

    private void activatePhase2(Player player, PlayerData d, Power p) {
        if (!p.canUsePhase2(player, d)) {
            player.sendMessage(ChatColor.RED + "Phase 2 is locked.");
            return;
        }
        if (onCooldown(phase2, player, p.getPhase2CooldownSeconds())) {
            cooldownMessage(player, remaining(phase2, player, p.getPhase2CooldownSeconds()));
            return;
        }
        if (p.activatePhase2(player, d)) {
            phase2.put(player.getUniqueId(), System.currentTimeMillis());
            // Record Phase 2 usage
            if (playstyleTracker != null) {
                playstyleTracker.recordPhase2Use(player.getUniqueId());
                playstyleTracker.checkNearbyPlayers(player);
            }
        }
    }

    private boolean onCooldown(Map<UUID, Long> map, Player p, double seconds) {
        return remaining(map, p, seconds) > 0;
    }

    private double remaining(Map<UUID, Long> map, Player p, double seconds) {
        Long start = map.get(p.getUniqueId());
        if (start == null) return 0;
        // With a 10 s cooldown started 3500 ms ago, 10 - 3.5 = 6.5 s remain.
        double left = seconds - ((System.currentTimeMillis() - start) / 1000.0);
        // Expired entries are removed here, so this lookup also changes the map.
        if (left <= 0) {
            map.remove(p.getUniqueId());
            return 0;
        }
        return left;
    }

    private void cooldownMessage(Player p, double seconds) {
        if (plugin.getConfig().getBoolean("cooldowns.show-actionbar", true)) {
            // One decimal place, so 6.5 shows as "6.5s". When the action bar is turned off, the
            // player gets no cooldown feedback at all.
            p.sendActionBar(ChatColor.GRAY + "Power cooldown: " + String.format("%.1f", seconds) + "s");
        }
    }

    // Public cooldown management
    public void clearCooldowns(UUID uuid) {
        phase1.remove(uuid);
        phase2.remove(uuid);
    }

    /**
     * Clears both phases for every player.
     */
    public void clearAllCooldowns() {
        phase1.clear();
        phase2.clear();
    }
}
