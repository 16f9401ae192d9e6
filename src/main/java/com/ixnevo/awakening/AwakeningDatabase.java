/*
 * Stores each player's awakening blueprint in awakening-data.yml under awakenings.<uuid>, with a
 * HashMap cache in front of the YAML tree. The constructor loads or creates the file once. Every
 * save or remove updates the cache and the config, then rewrites the whole file. getBlueprint
 * serves cached entries directly; otherwise it rebuilds a blueprint from the stored keys, using a
 * default for each missing or unparseable value, and caches the result. hasBlueprint checks the
 * cache and the config without parsing anything.
 */
package com.ixnevo.awakening;

import com.ixnevo.playstyle.PlaystyleType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

/**
 * AwakeningDatabase — stores one AwakeningBlueprint per player in awakening-data.yml,
 * keyed by the player's UUID.
 */
public class AwakeningDatabase {

    private final JavaPlugin plugin;
    private final File file;
    /**
     * Assigned only by load(); every read and write works on this in-memory tree, and the disk is
     * touched only by flush().
     */
    private FileConfiguration config;

    // In-memory cache so lookups don't read the config every time
    private final Map<UUID, AwakeningBlueprint> cache = new HashMap<>();

    public AwakeningDatabase(JavaPlugin plugin) {
        this.plugin = plugin;
        this.file   = new File(plugin.getDataFolder(), "awakening-data.yml");
        // load() runs before the constructor returns, so config is never null for the public
        // methods.
        load();
    }

    private void load() {
        // A failure to create the file is only logged; loading continues afterwards.
        if (!plugin.getDataFolder().exists()) plugin.getDataFolder().mkdirs();
        if (!file.exists()) {
            try { file.createNewFile(); }
            catch (IOException e) {
                plugin.getLogger().severe("Could not create awakening-data.yml: " + e.getMessage());
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
    }

    // ── WRITE ─────────────────────────────────────────────────────────────────

    /** Persist a blueprint for a player. Overwrites any existing awakening. */
    public void saveBlueprint(UUID uuid, AwakeningBlueprint bp) {
        // The cache is updated before the file write, so it holds the new blueprint even if flush
        // fails.
        cache.put(uuid, bp);
        String path = "awakenings." + uuid;

        config.set(path + ".id",                   bp.getAwakeningId());
        config.set(path + ".name",                 bp.getName());
        config.set(path + ".description",          bp.getDescription());
        config.set(path + ".element",              bp.getBaseElement());
        // Enums and the particle are stored by constant name, which is the form parseEnum and
        // parseParticle read back.
        config.set(path + ".playstyle",            bp.getPlaystyle().name());
        config.set(path + ".effect-type",          bp.getEffectType().name());
        config.set(path + ".damage-multiplier",    bp.getDamageMultiplier());
        config.set(path + ".radius",               bp.getRadius());
        config.set(path + ".duration-seconds",     bp.getDurationSeconds());
        config.set(path + ".cooldown-seconds",     bp.getCooldownSeconds());
        config.set(path + ".particle",             bp.getParticle().name());
        config.set(path + ".speed-amplifier",      bp.getSpeedAmplifier());
        config.set(path + ".strength-amplifier",   bp.getStrengthAmplifier());

        List<String> debuffs = new ArrayList<>();
        // Debuffs are stored by effect name and resolved with getByName on load; names it cannot
        // resolve are dropped then.
        for (PotionEffectType p : bp.getDebuffsApplied()) debuffs.add(p.getName());
        config.set(path + ".debuffs", debuffs);

        // Each save rewrites the entire file on the calling thread.
        flush();
    }

    // ── READ ──────────────────────────────────────────────────────────────────

    /**
     * Retrieve the stored blueprint for a player, or null if none exists yet.
     * Checks the in-memory cache first.
     */
    public AwakeningBlueprint getBlueprint(UUID uuid) {
        // A cache hit returns without consulting the config, so a hand edit to the file is not
        // seen until the entry is removed.
        if (cache.containsKey(uuid)) return cache.get(uuid);

        String path = "awakenings." + uuid;
        // A missing section returns null without caching anything, so the next call checks the
        // config again.
        if (!config.contains(path)) return null;

        try {
            String id          = config.getString(path + ".id", "unknown");
            String name        = config.getString(path + ".name", "Unknown Awakening");
            String desc        = config.getString(path + ".description", "");
            String element     = config.getString(path + ".element", "unknown");

            // parseEnum upper-cases the text first, so "hybrid" still resolves to HYBRID; null or
            // unknown text yields the fallback.
            PlaystyleType playstyle = parseEnum(config.getString(path + ".playstyle"),
                    PlaystyleType.class, PlaystyleType.HYBRID);
            AwakeningBlueprint.EffectType effect = parseEnum(config.getString(path + ".effect-type"),
                    AwakeningBlueprint.EffectType.class, AwakeningBlueprint.EffectType.AREA_DAMAGE);

            // Missing numeric keys fall back to mid-range defaults, and present ones are clamped
            // by the constructor; for example, a stored radius of 20.0 becomes 15.0.
            double dmgMult     = config.getDouble(path + ".damage-multiplier", 1.35);
            double radius      = config.getDouble(path + ".radius", 7.0);
            int duration       = config.getInt(path + ".duration-seconds", 30);
            int cooldown       = config.getInt(path + ".cooldown-seconds", 90);
            Particle particle  = parseParticle(config.getString(path + ".particle"), Particle.HAPPY_VILLAGER);
            int speed          = config.getInt(path + ".speed-amplifier", 1);
            int strength       = config.getInt(path + ".strength-amplifier", 0);

            // getStringList yields an empty list when the key is absent, so the loop simply adds
            // nothing.
            List<String> debuffNames = config.getStringList(path + ".debuffs");
            List<PotionEffectType> debuffs = new ArrayList<>();
            for (String d : debuffNames) {
                PotionEffectType pet = PotionEffectType.getByName(d);
                if (pet != null) debuffs.add(pet);
            }

            AwakeningBlueprint bp = new AwakeningBlueprint(
                    id, name, desc, element, playstyle, effect,
                    dmgMult, radius, duration, cooldown, particle,
                    speed, strength, debuffs
            );
            cache.put(uuid, bp);
            return bp;

        } catch (Exception e) {
            plugin.getLogger().warning("Failed to load awakening for " + uuid + ": " + e.getMessage());
            return null;
        }
    }

    /** Remove a player's blueprint. */
    public void removeBlueprint(UUID uuid) {
        // Clearing both the cache and the section keeps getBlueprint and hasBlueprint from
        // reporting the removed entry.
        cache.remove(uuid);
        config.set("awakenings." + uuid, null);
        flush();
    }

    /** Returns true if this player already has an awakening. */
    public boolean hasBlueprint(UUID uuid) {
        // This does not parse the entry, so it can return true for a section that getBlueprint
        // cannot rebuild.
        return cache.containsKey(uuid) || config.contains("awakenings." + uuid);
    }

    // ── PRIVATE HELPERS ───────────────────────────────────────────────────────

    private void flush() {
        // Save errors are logged rather than thrown, so callers never learn that a write failed.
        try { config.save(file); }
        catch (IOException e) {
            plugin.getLogger().severe("Could not save awakening-data.yml: " + e.getMessage());
        }
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name, and that exception is
     * turned into the fallback.
     */
    private <E extends Enum<E>> E parseEnum(String value, Class<E> clazz, E fallback) {
        if (value == null) return fallback;
        try { return Enum.valueOf(clazz, value.toUpperCase()); }
        catch (IllegalArgumentException e) { return fallback; }
    }

    /**
     * Works like parseEnum: for example, "flame" is upper-cased to FLAME, and a name Particle does
     * not define returns the fallback.
     */
    private Particle parseParticle(String name, Particle fallback) {
        if (name == null) return fallback;
        try { return Particle.valueOf(name.toUpperCase()); }
        catch (IllegalArgumentException e) { return fallback; }
    }
}
