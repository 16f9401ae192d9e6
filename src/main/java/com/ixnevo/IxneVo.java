/*
 * Sets up the plugin's components when the server enables it and tears them down when it disables
 * it. onEnable builds the managers in dependency order, hands the awakening manager a power lookup
 * and its YAML store, then builds and registers the listeners and binds one handler object to the
 * /power command. onDisable stops the trackers, clears cooldown and kill tracking, and saves
 * player data last. The getters expose the shared instances to other code that holds the plugin.
 */
package com.ixnevo;

import com.ixnevo.awakening.AwakeningDatabase;
import com.ixnevo.awakening.AwakeningManager;
import com.ixnevo.command.IxneVoCommand;
import com.ixnevo.data.PlayerDataManager;
import com.ixnevo.gui.PowerMenuListener;
import com.ixnevo.listener.PlayerJoinQuitListener;
import com.ixnevo.listener.PlaystyleTracker;
import com.ixnevo.listener.PowerActivationListener;
import com.ixnevo.listener.XPRewardListener;
import com.ixnevo.power.PowerManager;
import com.ixnevo.progression.PowerProgressionManager;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * IxneVo - a power-based plugin.
 *
 * Wires up the managers, listeners and the /power command.
 */
public final class IxneVo extends JavaPlugin {

    private PowerManager powerManager;
    private PlayerDataManager playerDataManager;
    private PowerProgressionManager progressionManager;
    private PowerActivationListener powerActivationListener;
    private XPRewardListener xpRewardListener;
    private AwakeningManager awakeningManager;
    private PlaystyleTracker playstyleTracker;

    @Override
    public void onEnable() {
        // saveDefaultConfig copies the bundled config.yml into the data folder only when no file
        // exists there yet, so server edits are never overwritten.
        saveDefaultConfig();
        getLogger().info("================================");
        getLogger().info(" IxneVo 1.1.0 — Awakening Update");
        getLogger().info("================================");

        // Construction order matters here because each manager takes the ones built before it as
        // constructor arguments.
        powerManager           = new PowerManager();
        playerDataManager      = new PlayerDataManager(this, powerManager);
        progressionManager     = new PowerProgressionManager(this, playerDataManager);

        // ── Awakening & Playstyle ─────────────────────────────────────
        AwakeningDatabase awakeningDatabase = new AwakeningDatabase(this);
        // The method reference passes PowerManager's lookup as a function, so the awakening
        // manager resolves powers by calling back into the shared powerManager.
        awakeningManager = new AwakeningManager(
                this,
                playerDataManager,
                powerManager::getPower,
                awakeningDatabase
        );

        // These three listeners are stored in fields so onDisable can reach them; the join/quit
        // and menu listeners are only ever referenced by the server.
        powerActivationListener = new PowerActivationListener(this, powerManager, playerDataManager);
        xpRewardListener        = new XPRewardListener(this, progressionManager);
        playstyleTracker        = new PlaystyleTracker(this, playerDataManager);

        // Wire the playstyle tracker into power activation
        powerActivationListener.setPlaystyleTracker(playstyleTracker);

        // Register listeners
        getServer().getPluginManager().registerEvents(powerActivationListener, this);
        // The join/quit listener gets the same powerActivationListener instance that was
        // registered above, not a second one.
        getServer().getPluginManager().registerEvents(
                new PlayerJoinQuitListener(this, powerManager, playerDataManager, powerActivationListener),
                this);
        getServer().getPluginManager().registerEvents(xpRewardListener, this);
        getServer().getPluginManager().registerEvents(new PowerMenuListener(), this);
        getServer().getPluginManager().registerEvents(playstyleTracker, this);

        IxneVoCommand commandHandler = new IxneVoCommand(
                powerManager, playerDataManager, progressionManager, awakeningManager);

        // getCommand returns null when plugin.yml declares no such command; disablePlugin then
        // runs onDisable, with every field already assigned by this point.
        PluginCommand powerCommand = getCommand("power");
        if (powerCommand == null) {
            getLogger().severe("The /power command is missing from plugin.yml.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // One handler object serves as both executor and tab completer, so both read the same four
        // managers.
        powerCommand.setExecutor(commandHandler);
        powerCommand.setTabCompleter(commandHandler);

        getLogger().info("Registered " + powerManager.getPowerCount() + " powers.");
        getLogger().info("Playstyle tracking: ACTIVE");
        getLogger().info("AI-Adaptive Awakening: ACTIVE (local mode)");
        getLogger().info("IxneVo 1.1.0 enabled successfully.");
    }

    @Override
    public void onDisable() {
        // The null checks cover an onEnable that stopped before the field was assigned;
        // saveAllData runs only after the other components have been shut down or cleared.
        if (playstyleTracker != null) playstyleTracker.shutdown();
        if (awakeningManager  != null) awakeningManager.shutdown();
        if (powerActivationListener != null) powerActivationListener.clearAllCooldowns();
        if (xpRewardListener  != null) xpRewardListener.clearKillTracking();
        if (playerDataManager != null) playerDataManager.saveAllData();
        getLogger().info("IxneVo disabled.");
    }

    /**
     * These return null if called before onEnable has run.
     */
    public PowerManager getPowerManager()                     { return powerManager; }
    public PlayerDataManager getPlayerDataManager()           { return playerDataManager; }
    public PowerProgressionManager getProgressionManager()    { return progressionManager; }
    public AwakeningManager getAwakeningManager()             { return awakeningManager; }
    public PlaystyleTracker getPlaystyleTracker()             { return playstyleTracker; }
}
