/*
 * Shows a joining player the name of their current origin and, when they quit, clears their power
 * cooldowns, saves their record and unloads it. Join reads the record through
 * getOrCreatePlayerData, while quit saves before calling unloadPlayer so the latest stats are
 * written before the entry is dropped.
 */
package com.ixnevo.listener;

import com.ixnevo.data.PlayerData;
import com.ixnevo.data.PlayerDataManager;
import com.ixnevo.power.Power;
import com.ixnevo.power.PowerManager;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles player join/quit events for IxneVo.
 */
public class PlayerJoinQuitListener implements Listener {

    private final JavaPlugin plugin;
    private final PowerManager powers;
    private final PlayerDataManager data;
    private final PowerActivationListener activation;

    public PlayerJoinQuitListener(JavaPlugin plugin, PowerManager powers, PlayerDataManager data, PowerActivationListener activation) {
        this.plugin = plugin;
        this.powers = powers;
        this.data = data;
        this.activation = activation;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        PlayerData d = data.getOrCreatePlayerData(event.getPlayer().getUniqueId());
        Power p = powers.getPower(d.getPowerId());
        // If no power matches the stored id, the player gets no join message at all.
        if (p != null) {
            event.getPlayer().sendMessage(ChatColor.GRAY + "Your origin: " + p.getName() + ChatColor.DARK_GRAY + " — use /power menu");
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // With both phase entries removed, a player who rejoins can use either phase at once.
        activation.clearCooldowns(event.getPlayer().getUniqueId());
        // Save player data before unloading
        PlayerData d = data.getPlayerData(event.getPlayer().getUniqueId());
        if (d != null) {
            data.savePlayerData(d);
        }
        // Unload runs even when no record was loaded, so quit never depends on the save branch.
        data.unloadPlayer(event.getPlayer().getUniqueId());
    }
}
