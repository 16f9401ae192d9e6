/*
 * Counts per-player playstyle statistics from server events into each loaded player's
 * PlaystyleStats: attacks, damage, kills, deaths, distance, movement states, biomes, dimensions,
 * blocks, food and power uses. Every handler reads already-loaded data through getPlayerData and
 * does nothing when the player has none. Movement keeps a horizontal baseline per player in
 * lastLocation, which is dropped on quit. The constructor starts a repeating task that saves every
 * loaded record, and shutdown cancels it. PowerActivationListener calls the record and
 * nearby-player methods after a successful activation.
 */
package com.ixnevo.listener;

import com.ixnevo.data.PlayerData;
import com.ixnevo.data.PlayerDataManager;
import com.ixnevo.playstyle.PlaystyleStats;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Tracks detailed player playstyle metrics using Bukkit events and a scheduled task.
 *
 * <p>All stats are stored in the PlayerData's PlaystyleStats and persisted periodically
 * by a scheduled save task.
 */
public class PlaystyleTracker implements Listener {

    private final JavaPlugin plugin;
    private final PlayerDataManager dataManager;

    // Last known horizontal position per player, for distance tracking
    private final Map<UUID, Location2D> lastLocation = new HashMap<>();

    // Periodic save task
    private BukkitTask saveTask;

    // Ore block materials
    private static final Set<Material> ORE_MATERIALS = Set.of(
            Material.COAL_ORE, Material.IRON_ORE, Material.GOLD_ORE, Material.DIAMOND_ORE,
            Material.EMERALD_ORE, Material.LAPIS_ORE, Material.REDSTONE_ORE,
            Material.COPPER_ORE, Material.NETHER_QUARTZ_ORE, Material.ANCIENT_DEBRIS,
            Material.DEEPSLATE_COAL_ORE, Material.DEEPSLATE_IRON_ORE, Material.DEEPSLATE_GOLD_ORE,
            Material.DEEPSLATE_DIAMOND_ORE, Material.DEEPSLATE_EMERALD_ORE,
            Material.DEEPSLATE_LAPIS_ORE, Material.DEEPSLATE_REDSTONE_ORE,
            Material.DEEPSLATE_COPPER_ORE, Material.NETHER_GOLD_ORE
    );

    /**
     * The save timer starts as soon as the tracker is built, so shutdown must be called when the
     * plugin disables to stop it.
     */
    public PlaystyleTracker(JavaPlugin plugin, PlayerDataManager dataManager) {
        this.plugin = plugin;
        this.dataManager = dataManager;
        startSaveTask();
    }

    private void startSaveTask() {
        // The interval is in server ticks and serves as both first delay and period; the default
        // 6000 ticks is five minutes at 20 ticks per second.
        int saveIntervalTicks = plugin.getConfig().getInt("playstyle.save-interval", 6000);
        this.saveTask = plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            // Only records currently loaded are saved; players who quit were already saved and
            // unloaded by the join/quit listener.
            for (PlayerData d : dataManager.getLoadedData().values()) {
                dataManager.savePlayerData(d);
            }
        }, saveIntervalTicks, saveIntervalTicks);
    }

    /** Shutdown the tracker and cancel scheduled tasks. */
    public void shutdown() {
        if (saveTask != null) {
            saveTask.cancel();
        }
    }

    // -----------------------------------------------------------------------
    // Combat events
    // -----------------------------------------------------------------------

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // A player hitting directly counts as melee, and a projectile whose shooter is a player
        // counts as ranged; hits from mobs or from projectiles with any other shooter leave
        // attacker null.
        Player attacker = null;
        boolean isRanged = false;

        if (event.getDamager() instanceof Player meleePlayer) {
            attacker = meleePlayer;
        } else if (event.getDamager() instanceof Projectile proj) {
            if (proj.getShooter() instanceof Player shooter) {
                attacker = shooter;
                isRanged = true;
            }
        }

        if (attacker == null) return;
        PlayerData data = dataManager.getPlayerData(attacker.getUniqueId());
        if (data == null) return;

        PlaystyleStats stats = data.getPlaystyleStats();
        if (isRanged) {
            stats.incrementRangedAttacks();
        } else {
            stats.incrementMeleeAttacks();
        }
        // getFinalDamage is the damage after reductions; with MONITOR and ignoreCancelled,
        // cancelled hits add nothing.
        stats.addDamageDealt(event.getFinalDamage());

        // Also track damage taken by the victim if it's a player
        if (event.getEntity() instanceof Player victim) {
            // Because of the early return above, a player's damage taken is counted only when a
            // player or a player's projectile dealt it, never from mobs.
            PlayerData vData = dataManager.getPlayerData(victim.getUniqueId());
            if (vData != null) {
                vData.getPlaystyleStats().addDamageTaken(event.getFinalDamage());
            }
        }
    }

    // -----------------------------------------------------------------------
    // Entity death events
    // -----------------------------------------------------------------------

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        Player killer = entity.getKiller();
        // Deaths with no credited player, such as falls or mob kills, are skipped.
        if (killer == null) return;

        PlayerData data = dataManager.getPlayerData(killer.getUniqueId());
        if (data == null) return;

        // Player deaths also arrive here, so one player kill adds to the killer's players defeated
        // and, through onPlayerDeath, to the victim's deaths.
        if (entity instanceof Player) {
            data.getPlaystyleStats().incrementPlayersDefeated();
        } else {
            data.getPlaystyleStats().incrementMobsDefeated();
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerDeath(PlayerDeathEvent event) {
        PlayerData data = dataManager.getPlayerData(event.getEntity().getUniqueId());
        if (data != null) {
            data.getPlaystyleStats().incrementDeaths();
        }
    }

    // -----------------------------------------------------------------------
    // Movement events
    // -----------------------------------------------------------------------

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        PlayerData data = dataManager.getPlayerData(player.getUniqueId());
        if (data == null) return;

        PlaystyleStats stats = data.getPlaystyleStats();
        UUID uuid = player.getUniqueId();

        // Distance tracking
        Location2D last = lastLocation.get(uuid);
        double x = event.getTo().getX();
        double z = event.getTo().getZ();
        // A destination without a world is filed under the name "unknown".
        String world = event.getTo().getWorld() != null ? event.getTo().getWorld().getName() : "unknown";
        // On a first move or after a world change the baseline is only reset, so crossing worlds
        // adds no distance.
        if (last != null && last.world().equals(world)) {
            double dx = x - last.x();
            double dz = z - last.z();
            // Only horizontal distance counts: a move from (0, 0) to (3, 4) adds 5, whatever the
            // height change.
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Steps of 0.1 blocks or less are not recorded alone: the baseline stays where it was,
            // so small steps add up once together they pass 0.1.
            if (dist > 0.1) {
                stats.addDistanceTraveled(dist);
            } else {
                // Example: two steps of 0.06 along x: the first stays at the old baseline, the
                // second is 0.12 from it and is added in full.
                x = last.x();
                z = last.z();
            }
        }
        lastLocation.put(uuid, new Location2D(x, z, world));

        // Movement state (tick counters)
        if (player.isSprinting()) stats.incrementSprintTick();
        if (player.isSwimming()) stats.incrementSwimTick();
        if (player.isFlying()) stats.incrementFlyTick();

        // Biome tracking
        if (event.getTo().getWorld() != null) {
            // The biome is read at the destination block on each processed move.
            String biome = event.getTo().getBlock().getBiome().name();
            stats.addBiome(biome);
        }

        // Like the sprint, swim and fly counters above, this is raised once per processed move
        // event, not once per elapsed server tick.
        stats.incrementTotalTicks();
    }

    /** The baseline is dropped on quit, so the map keeps only online players. */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerQuit(PlayerQuitEvent event) {
        // A player who rejoins starts with no baseline, so their first move adds no distance.
        lastLocation.remove(event.getPlayer().getUniqueId());
    }

    // -----------------------------------------------------------------------
    // Dimension tracking
    // -----------------------------------------------------------------------

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
        PlayerData data = dataManager.getPlayerData(event.getPlayer().getUniqueId());
        if (data == null) return;
        // The name is the environment of the world just entered, such as NETHER; the world a
        // player logs into is not recorded here.
        String dim = event.getPlayer().getWorld().getEnvironment().name();
        data.getPlaystyleStats().addDimension(dim);
    }

    // -----------------------------------------------------------------------
    // Block events
    // -----------------------------------------------------------------------

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        PlayerData data = dataManager.getPlayerData(event.getPlayer().getUniqueId());
        if (data == null) return;
        // Every broken block counts as mined, and ores count again in the ore total; deepslate and
        // nether ores are in the set.
        data.getPlaystyleStats().incrementBlocksMined();
        if (ORE_MATERIALS.contains(event.getBlock().getType())) {
            data.getPlaystyleStats().incrementOresMined();
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        PlayerData data = dataManager.getPlayerData(event.getPlayer().getUniqueId());
        if (data != null) {
            data.getPlaystyleStats().incrementBlocksPlaced();
        }
    }

    // -----------------------------------------------------------------------
    // Food events
    // -----------------------------------------------------------------------

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onItemConsume(PlayerItemConsumeEvent event) {
        PlayerData data = dataManager.getPlayerData(event.getPlayer().getUniqueId());
        if (data != null) {
            data.getPlaystyleStats().incrementFoodConsumed();
        }
    }

    // -----------------------------------------------------------------------
    // Power activation tracking (called from PowerActivationListener)
    // -----------------------------------------------------------------------

    /** Record a Phase 1 ability activation. */
    public void recordPhase1Use(UUID uuid) {
        // Uses only loaded data, so calls for an unknown uuid do nothing.
        PlayerData data = dataManager.getPlayerData(uuid);
        if (data != null) data.getPlaystyleStats().incrementPhase1Uses();
    }

    /** Record a Phase 2 ability activation. */
    public void recordPhase2Use(UUID uuid) {
        PlayerData data = dataManager.getPlayerData(uuid);
        if (data != null) data.getPlaystyleStats().incrementPhase2Uses();
    }

    /**
     * Check if nearby players exist and record as interaction.
     */
    public void checkNearbyPlayers(Player player) {
        if (player == null) return;
        PlayerData data = dataManager.getPlayerData(player.getUniqueId());
        if (data == null) return;
        // getNearbyEntities takes half-sizes, so this searches a 20-block cube centred on the
        // player, and the filter drops the player themselves.
        long nearby = player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).stream()
                .filter(e -> e instanceof Player && !e.equals(player))
                .count();
        // One interaction is counted however many players are near: three nearby players still add
        // 1.
        if (nearby > 0) {
            data.getPlaystyleStats().incrementNearbyPlayerInteractions();
        }
    }

    // -----------------------------------------------------------------------
    // Inner record for location tracking
    // -----------------------------------------------------------------------

    private record Location2D(double x, double z, String world) {}
}
