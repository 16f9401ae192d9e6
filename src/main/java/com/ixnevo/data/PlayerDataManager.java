/*
 * Keeps an in-memory cache of PlayerData keyed by UUID, backed by two YAML files in the plugin
 * data folder: players.yml for progression and playstyle-stats.yml for stats. The constructor
 * creates the folder and both files and loads them into configurations that the other methods read
 * and write. getOrCreatePlayerData returns the cached entry if there is one. Otherwise it builds
 * the entry from saved sections, or creates a new one with a randomly chosen power, and caches it.
 * Saving first writes values into the in-memory configurations and then flushes them to disk.
 * Unloading only drops the cache entry, so data must be saved first or it is lost.
 */
package com.ixnevo.data;

import com.ixnevo.playstyle.PlaystyleStats;
import com.ixnevo.power.Power;
import com.ixnevo.power.PowerManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerDataManager {

    private final JavaPlugin plugin;
    private final PowerManager powerManager;
    /**
     * Loaded players only; these entries are the ones counted as holding a power when unique
     * powers are chosen.
     */
    private final Map<UUID, PlayerData> playerData = new HashMap<>();

    private final File dataFile;
    /**
     * Progression is stored under "players.<uuid>" with the keys power, level, experience,
     * phase2-unlocked and awakening-unlocked.
     */
    private FileConfiguration dataConfig;

    /** Separate file for playstyle stats. */
    private final File statsFile;
    /**
     * Stats are stored under "stats.<uuid>", one key per counter plus lists for biomes and
     * dimensions.
     */
    private FileConfiguration statsConfig;

    public PlayerDataManager(JavaPlugin plugin, PowerManager powerManager) {
        if (plugin == null || powerManager == null) {
            throw new IllegalArgumentException("Plugin and PowerManager are required.");
        }

        this.plugin = plugin;
        this.powerManager = powerManager;

        this.dataFile = new File(plugin.getDataFolder(), "players.yml");
        this.statsFile = new File(plugin.getDataFolder(), "playstyle-stats.yml");

        // loadFile must run first because only it creates the data folder; loadStatsFile assumes
        // the folder exists.
        loadFile();
        loadStatsFile();
    }

    private void loadFile() {
        if (!plugin.getDataFolder().exists()) {
            // A failure is only logged, so construction continues and later file operations may
            // fail in turn.
            if (!plugin.getDataFolder().mkdirs()) {
                plugin.getLogger().severe("Could not create plugin data folder.");
            }
        }

        if (!dataFile.exists()) {
            try {
                boolean created = dataFile.createNewFile();

                if (!created) {
                    plugin.getLogger().warning("Could not create players.yml.");
                }
            } catch (IOException ex) {
                plugin.getLogger().severe("Could not create players.yml: " + ex.getMessage());
            }
        }

        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
    }

    private void loadStatsFile() {
        if (!statsFile.exists()) {
            try {
                statsFile.createNewFile();
            } catch (IOException ex) {
                plugin.getLogger().severe("Could not create playstyle-stats.yml: " + ex.getMessage());
            }
        }

        statsConfig = YamlConfiguration.loadConfiguration(statsFile);
    }

    public PlayerData getPlayerData(UUID uuid) {
        return playerData.get(uuid);
    }

    public PlayerData getOrCreatePlayerData(UUID uuid) {
        if (uuid == null) {
            throw new IllegalArgumentException("UUID cannot be null.");
        }

        // A cache hit returns the same instance every time, so changes made by callers are shared
        // until the entry is unloaded.
        PlayerData loaded = playerData.get(uuid);

        if (loaded != null) {
            return loaded;
        }

        String path = "players." + uuid;
        PlayerData created;

        // A saved section exists for this player, so the stored values are restored instead of the
        // starting values.
        if (dataConfig.contains(path)) {
            String id = dataConfig.getString(path + ".power");

            // A stored power that is missing or no longer registered is replaced by a fresh
            // choice; the new id is written to disk only when this player is next saved.
            if (id == null || !powerManager.hasPower(id)) {
                id = chooseAvailablePower();
            }

            PlaystyleStats stats = loadStats(uuid);

            // The active flag is always false after loading because it is never saved. Stored
            // values go through the constructor's clamping, so a saved level of -3 loads as 1.
            created = new PlayerData(
                    uuid,
                    id,
                    dataConfig.getInt(path + ".level", 1),
                    dataConfig.getLong(path + ".experience", 0L),
                    dataConfig.getBoolean(path + ".phase2-unlocked", false),
                    dataConfig.getBoolean(path + ".awakening-unlocked", false),
                    false,
                    stats
            );
        } else {
            // New players get the configured starting level and experience, which are still
            // clamped by the constructor.
            created = new PlayerData(
                    uuid,
                    chooseAvailablePower(),
                    plugin.getConfig().getInt("levels.starting-level", 1),
                    plugin.getConfig().getLong("levels.starting-xp", 0L),
                    false,
                    false,
                    false,
                    new PlaystyleStats()
            );
        }

        // Caching here is what makes this player's power count as taken for later unique choices.
        playerData.put(uuid, created);
        return created;
    }

    /**
     * Picks a random registered power id. When settings.unique-powers is on (the default), ids
     * held by any loaded player are excluded. If every id is taken, it falls back to the full
     * list. Example: with powers a, b and c where loaded players hold a and b, the result is c. If
     * a, b and c are all held, any of the three may come back. Players who exist only in the file
     * are not counted.
     */
    private String chooseAvailablePower() {
        List<String> ids = new ArrayList<>();

        for (Power power : powerManager.getAllPowers()) {
            ids.add(power.getId());
        }

        if (ids.isEmpty()) {
            // Propagates to getOrCreatePlayerData, so no player can be created until at least one
            // power is registered.
            throw new IllegalStateException("No powers are registered.");
        }

        if (plugin.getConfig().getBoolean("settings.unique-powers", true)) {
            Set<String> used = new HashSet<>();

            for (PlayerData data : playerData.values()) {
                used.add(data.getPowerId());
            }

            List<String> available = ids.stream()
                    .filter(id -> !used.contains(id))
                    .toList();

            if (!available.isEmpty()) {
                ids = new ArrayList<>(available);
            }
        }

        // nextInt(size) gives an index from 0 to size-1, so each candidate is equally likely.
        return ids.get(ThreadLocalRandom.current().nextInt(ids.size()));
    }

    /**
     * A null argument is ignored. Progression is written and flushed before stats, so each file is
     * saved once per call.
     */
    public void savePlayerData(PlayerData data) {
        if (data == null) {
            return;
        }

        savePlayerDataWithoutFlush(data);
        saveFile();
        saveStatsForPlayer(data);
    }

    /**
     * All entries are set before each file is flushed, so each file is written once rather than
     * once per player.
     */
    public void saveAllData() {
        for (PlayerData data : playerData.values()) {
            savePlayerDataWithoutFlush(data);
        }
        saveFile();

        for (PlayerData data : playerData.values()) {
            saveStatsWithoutFlush(data);
        }
        saveStatsFile();
    }

    private void savePlayerDataWithoutFlush(PlayerData data) {
        // Neither awakeningActive nor anything else beyond these five values goes into
        // players.yml.
        String path = "players." + data.getUuid();

        dataConfig.set(path + ".power", data.getPowerId());
        dataConfig.set(path + ".level", data.getLevel());
        dataConfig.set(path + ".experience", data.getExperience());
        dataConfig.set(path + ".phase2-unlocked", data.isPhase2Unlocked());
        dataConfig.set(path + ".awakening-unlocked", data.isAwakeningUnlocked());
    }

    private void saveStatsForPlayer(PlayerData data) {
        saveStatsWithoutFlush(data);
        saveStatsFile();
    }

    private void saveStatsWithoutFlush(PlayerData data) {
        String p = "stats." + data.getUuid();
        PlaystyleStats s = data.getPlaystyleStats();

        statsConfig.set(p + ".melee-attacks", s.getMeleeAttacks());
        statsConfig.set(p + ".ranged-attacks", s.getRangedAttacks());
        statsConfig.set(p + ".damage-dealt", s.getDamageDealt());
        statsConfig.set(p + ".damage-taken", s.getDamageTaken());
        statsConfig.set(p + ".mobs-defeated", s.getMobsDefeated());
        statsConfig.set(p + ".players-defeated", s.getPlayersDefeated());
        statsConfig.set(p + ".deaths", s.getDeaths());
        statsConfig.set(p + ".distance-traveled", s.getDistanceTraveled());
        statsConfig.set(p + ".sprint-ticks", s.getSprintTicks());
        statsConfig.set(p + ".swim-ticks", s.getSwimTicks());
        statsConfig.set(p + ".total-healing", s.getTotalHealing());
        statsConfig.set(p + ".food-consumed", s.getFoodConsumed());
        statsConfig.set(p + ".blocks-mined", s.getBlocksMined());
        statsConfig.set(p + ".ores-mined", s.getOresMined());
        statsConfig.set(p + ".blocks-placed", s.getBlocksPlaced());
        statsConfig.set(p + ".phase1-uses", s.getPhase1Uses());
        statsConfig.set(p + ".phase2-uses", s.getPhase2Uses());
        statsConfig.set(p + ".awakening-uses", s.getAwakeningUses());
        statsConfig.set(p + ".nearby-player-interactions", s.getNearbyPlayerInteractions());
        // The sets are copied into lists so they are written as YAML lists, which loadStats reads
        // back with getStringList.
        statsConfig.set(p + ".biomes-visited", new ArrayList<>(s.getBiomesVisited()));
        statsConfig.set(p + ".dimensions-visited", new ArrayList<>(s.getDimensionsVisited()));
    }

    private PlaystyleStats loadStats(UUID uuid) {
        String p = "stats." + uuid;

        // A player with no stats section gets zeroed stats rather than an error.
        if (!statsConfig.contains(p)) {
            return new PlaystyleStats();
        }

        PlaystyleStats s = new PlaystyleStats();
        // Each missing key falls back to zero, so a file written with fewer keys still loads.
        s.setMeleeAttacks(statsConfig.getLong(p + ".melee-attacks", 0L));
        s.setRangedAttacks(statsConfig.getLong(p + ".ranged-attacks", 0L));
        s.setDamageDealt(statsConfig.getDouble(p + ".damage-dealt", 0.0));
        s.setDamageTaken(statsConfig.getDouble(p + ".damage-taken", 0.0));
        s.setMobsDefeated(statsConfig.getLong(p + ".mobs-defeated", 0L));
        s.setPlayersDefeated(statsConfig.getLong(p + ".players-defeated", 0L));
        s.setDeaths(statsConfig.getLong(p + ".deaths", 0L));
        s.setDistanceTraveled(statsConfig.getDouble(p + ".distance-traveled", 0.0));
        s.setSprintTicks(statsConfig.getLong(p + ".sprint-ticks", 0L));
        s.setSwimTicks(statsConfig.getLong(p + ".swim-ticks", 0L));
        s.setTotalHealing(statsConfig.getDouble(p + ".total-healing", 0.0));
        s.setFoodConsumed(statsConfig.getLong(p + ".food-consumed", 0L));
        s.setBlocksMined(statsConfig.getLong(p + ".blocks-mined", 0L));
        s.setOresMined(statsConfig.getLong(p + ".ores-mined", 0L));
        s.setBlocksPlaced(statsConfig.getLong(p + ".blocks-placed", 0L));
        s.setPhase1Uses(statsConfig.getLong(p + ".phase1-uses", 0L));
        s.setPhase2Uses(statsConfig.getLong(p + ".phase2-uses", 0L));
        s.setAwakeningUses(statsConfig.getLong(p + ".awakening-uses", 0L));
        s.setNearbyPlayerInteractions(statsConfig.getLong(p + ".nearby-player-interactions", 0L));

        // getStringList returns an empty list when the key is absent, so the loop then adds
        // nothing.
        for (String biome : statsConfig.getStringList(p + ".biomes-visited")) {
            s.addBiome(biome);
        }

        for (String dim : statsConfig.getStringList(p + ".dimensions-visited")) {
            s.addDimension(dim);
        }

        return s;
    }

    private void saveFile() {
        // IO errors are logged, not thrown, so callers cannot tell that a save failed.
        try {
            dataConfig.save(dataFile);
        } catch (IOException ex) {
            plugin.getLogger().severe("Could not save players.yml: " + ex.getMessage());
        }
    }

    private void saveStatsFile() {
        try {
            statsConfig.save(statsFile);
        } catch (IOException ex) {
            plugin.getLogger().severe("Could not save playstyle-stats.yml: " + ex.getMessage());
        }
    }

    public void unloadPlayer(UUID uuid) {
        // The entry is dropped without saving, so unsaved changes are lost and the player's power
        // becomes available to unique selection again.
        if (uuid != null) {
            playerData.remove(uuid);
        }
    }

    public Map<UUID, PlayerData> getLoadedData() {
        // A read-only view that reflects later loads and unloads; the PlayerData values inside it
        // can still be changed.
        return Collections.unmodifiableMap(playerData);
    }

    public int getLoadedPlayerCount() {
        return playerData.size();
    }
}
