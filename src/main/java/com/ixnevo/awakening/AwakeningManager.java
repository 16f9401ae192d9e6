/*
 * Gates and runs a per-player Awakening ability built from a stored, personalized blueprint.
 * activate checks the enabled flag, unlock state, active flag and cooldown, then fetches or
 * generates the blueprint, marks the player active and plays an animation. The animation's
 * callback starts the cooldown, runs the effect and schedules deactivation. executeBlueprint
 * clamps damage, radius and duration against config, applies buffs, then dispatches on the
 * blueprint's effect type to one of the execute helpers. Cooldown start times live only in an
 * in-memory map, while the cooldown length comes from the stored blueprint or config.
 */
package com.ixnevo.awakening;

import com.ixnevo.data.PlayerData;
import com.ixnevo.data.PlayerDataManager;
import com.ixnevo.effects.AnimationEngine;
import com.ixnevo.effects.EffectEngine;
import com.ixnevo.effects.SoundService;
import com.ixnevo.playstyle.PlaystyleAnalyzer;
import com.ixnevo.playstyle.PlaystyleProfile;
import com.ixnevo.playstyle.PlaystyleStats;
import com.ixnevo.power.Power;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Advanced Awakening manager. Features:
 *   - Requires the player's Awakening to be unlocked.
 *   - Generates personalized AwakeningBlueprint from PlaystyleStats.
 *   - Executes effects based on EffectType.
 *   - Safety limits enforced (damage cap, duration cap, particle budget).
 *   - Cooldown configurable.
 *   - Stores blueprint in database.
 */
public class AwakeningManager {

    private final JavaPlugin plugin;
    private final PlayerDataManager dataManager;
    private final Function<String, Power> powers;
    /**
     * Built from the plugin in the constructor and cancelled as a whole by shutdown.
     */
    private final AnimationEngine animations;
    private final AwakeningDatabase database;
    /**
     * Maps a player's UUID to the wall-clock millis at which the animation callback fired, so the
     * cooldown runs from the end of the animation, not from the activate call. Entries are dropped
     * lazily by remaining() once expired, or all at once by shutdown.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public AwakeningManager(JavaPlugin plugin, PlayerDataManager dataManager,
                             Function<String, Power> powers, AwakeningDatabase database) {
        this.plugin = plugin;
        this.dataManager = dataManager;
        this.powers = powers;
        this.animations = new AnimationEngine(plugin);
        this.database = database;
    }

    /** True if the player's Awakening is unlocked. */
    public boolean isUnlocked(Player p) {
        // A player with no loaded data counts as locked rather than throwing.
        PlayerData d = dataManager.getPlayerData(p.getUniqueId());
        return d != null && d.isAwakeningUnlocked();
    }

    /** Remaining cooldown in seconds. */
    public double remaining(Player p) {
        // No entry means the player never fired an Awakening, or the last cooldown already expired
        // and was removed.
        Long start = cooldowns.get(p.getUniqueId());
        if (start == null) return 0.0;
        AwakeningBlueprint bp = database.getBlueprint(p.getUniqueId());
        // The length comes from the stored blueprint when one exists, otherwise from config with a
        // default of 90. Example: start 30,000 ms ago and cdSecs 90 gives left = 90 - 30.0 = 60.0
        // seconds.
        int cdSecs = bp != null ? bp.getCooldownSeconds()
            : plugin.getConfig().getInt("awakening.cooldown-seconds", 90);
        double left = cdSecs - (System.currentTimeMillis() - start) / 1000.0;
        if (left <= 0) {
            // Removing the expired entry means later calls take the null branch at once without a
            // database lookup.
            cooldowns.remove(p.getUniqueId());
            return 0.0;
        }
        return left;
    }

    /**
     * Generate (or retrieve existing) blueprint for a player.
     * First-time generation creates the blueprint and stores it for the player.
     */
    public AwakeningBlueprint getOrGenerateBlueprint(Player player, PlayerData data) {
        // Check database cache first
        if (database.hasBlueprint(player.getUniqueId())) {
            // An existing blueprint is returned unchanged, so later playstyle changes only take
            // effect through regenerateBlueprint.
            return database.getBlueprint(player.getUniqueId());
        }

        // Generate new blueprint from playstyle
        int minEvents = plugin.getConfig().getInt("playstyle.min-events", 10);
        // Profiles need at least playstyle.min-events events (default 10). The result is saved
        // below, so every later call returns the stored blueprint.
        PlaystyleProfile profile = PlaystyleAnalyzer.analyze(data.getPlaystyleStats(), minEvents);
        AwakeningBlueprint bp = AwakeningGenerator.generate(data.getPowerId(), profile);

        // Lock blueprint to UUID in database
        database.saveBlueprint(player.getUniqueId(), bp);
        return bp;
    }

    /**
     * Forcibly regenerate a blueprint.
     * Removes any cached blueprint first.
     */
    public AwakeningBlueprint regenerateBlueprint(UUID uuid, String powerId,
                                                    PlaystyleStats stats) {
        // Works from a UUID and raw stats, so the player need not be online. The old entry is
        // removed before the new one is saved.
        database.removeBlueprint(uuid);
        int minEvents = plugin.getConfig().getInt("playstyle.min-events", 10);
        PlaystyleProfile profile = PlaystyleAnalyzer.analyze(stats, minEvents);
        AwakeningBlueprint bp = AwakeningGenerator.generate(powerId, profile);
        database.saveBlueprint(uuid, bp);
        return bp;
    }

    /** Activate for one player. Returns true if activation started. */
    public boolean activate(final Player player) {
        // A disabled feature returns false with no message to the player.
        if (!plugin.getConfig().getBoolean("awakening.enabled", true)) return false;
        // Unlike isUnlocked, this always yields data, so the checks below never see null.
        PlayerData data = dataManager.getOrCreatePlayerData(player.getUniqueId());

        // Requirement check
        if (!data.isAwakeningUnlocked()) {
            // The configured level appears only in this message. The lock itself is decided by the
            // stored unlock flag.
            player.sendMessage(ChatColor.DARK_PURPLE + "Awakening is locked. " +
                "Reach level " + plugin.getConfig().getInt("awakening.required-level", 25) + ".");
            return false;
        }
        // The active flag stays true from the set below until the scheduled task clears it. That
        // span covers the whole animation, during which no cooldown entry exists yet, so this
        // check is what blocks a second activation then.
        if (data.isAwakeningActive()) {
            player.sendMessage(ChatColor.LIGHT_PURPLE + "Your Awakening is already active.");
            return false;
        }
        double left = remaining(player);
        if (left > 0) {
            player.sendMessage(ChatColor.GRAY + "Awakening cooldown: " + String.format("%.1f", left) + "s");
            return false;
        }

        // Get or generate personalized blueprint
        final AwakeningBlueprint bp = getOrGenerateBlueprint(player, data);
        // Active state and the usage counter are saved before the animation starts, so they
        // persist even if the effect has not run yet.
        data.setAwakeningActive(true);
        data.getPlaystyleStats().incrementAwakeningUses();
        dataManager.savePlayerData(data);
        // Title timings are in ticks: 5 fade-in, 40 stay, 10 fade-out.
        player.sendTitle(ChatColor.LIGHT_PURPLE + "AWAKENING",
            ChatColor.GRAY + bp.getName(), 5, 40, 10);

        // Animation length defaults to 50 ticks.
        int animTicks = plugin.getConfig().getInt("awakening.animation-duration-ticks", 50);
        animations.awakening(player, bp.getBaseElement(), animTicks, () -> {
            // Recording the start here, not at activation, makes the cooldown begin when the
            // effect actually fires.
            cooldowns.put(player.getUniqueId(), System.currentTimeMillis());
            executeBlueprint(player, data, bp);

            // Schedule deactivation after blueprint duration
            int durationTicks = bp.getDurationSeconds() * 20;
            // This delay uses the blueprint's own duration times 20 ticks per second, e.g. 30 s
            // gives 600 ticks. It does not apply the max-duration-seconds clamp used inside
            // executeBlueprint.
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                // Clears and saves the flag whether or not the player is still online. Only the
                // message depends on being online.
                data.setAwakeningActive(false);
                dataManager.savePlayerData(data);
                if (player.isOnline())
                    player.sendMessage(ChatColor.GRAY + "Your Awakening fades.");
            }, durationTicks);
        });
        // True means the animation was started, not that the effect has already run.
        return true;
    }

    // -----------------------------------------------------------------------
    // Effect execution by EffectType
    // -----------------------------------------------------------------------

    private void executeBlueprint(Player player, PlayerData data, AwakeningBlueprint bp) {
        // Base damage grows with level. Example: level 20 gives 8 + 10 = 18. A multiplier of 2.5
        // gives 45, under the cap of 18 × 3.0 = 54. A multiplier of 4 would give 72, which is
        // clamped to 54.
        double dmgBase = 8.0 + data.getLevel() * 0.5;
        double dmg = dmgBase * bp.getDamageMultiplier();
        double maxDmgMult = plugin.getConfig().getDouble("awakening.max-damage-multiplier", 3.0);
        dmg = Math.min(dmg, dmgBase * maxDmgMult);  // Safety cap

        // The radius is clamped to max-radius, default 15 blocks.
        double radius = Math.min(bp.getRadius(),
            plugin.getConfig().getDouble("awakening.max-radius", 15.0));

        // The clamp is applied in seconds, then converted to ticks. Example: a 90 s blueprint with
        // the default cap of 60 becomes 1200 ticks.
        int durationTicks = Math.min(bp.getDurationSeconds(),
            plugin.getConfig().getInt("awakening.max-duration-seconds", 60)) * 20;

        // Apply buffs
        if (bp.getSpeedAmplifier() > 0)
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, durationTicks,
                bp.getSpeedAmplifier() - 1, false, false, true));
        // Blueprint amplifiers are 1-based and PotionEffect amplifiers are 0-based, hence the
        // minus one, and 0 means no buff. The flags mean not ambient, no particles, icon shown.
        if (bp.getStrengthAmplifier() > 0)
            player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, durationTicks,
                bp.getStrengthAmplifier() - 1, false, false, true));

        // Five effect types share the area handler, which tells them apart internally. An effect
        // type with no case here applies only the buffs above, the burst and the sound.
        switch (bp.getEffectType()) {
            case AREA_DAMAGE, FROST_PRISON, VOID_COLLAPSE, CONTROL_FIELD, SUMMON_STORM ->
                executeAreaEffect(player, data, bp, dmg, radius, durationTicks);
            case SINGLE_TARGET -> executeSingleTarget(player, data, bp, dmg, radius, durationTicks);
            case SELF_BUFF     -> executeSelfBuff(player, durationTicks, bp);
            case SPEED_ASSAULT -> executeSpeedAssault(player, data, bp, dmg, radius, durationTicks);
            case LIFESTEAL_STRIKE -> executeLifesteal(player, data, bp, dmg, radius, durationTicks);
            case PHANTOM_DASH  -> executePhantomDash(player, data, bp, dmg, durationTicks);
            case NATURE_SURGE  -> executeNatureSurge(player, data, bp, dmg, radius, durationTicks);
            case RADIANT_NOVA  -> executeRadiantNova(player, data, bp, dmg, radius, durationTicks);
            case INFERNO_RUSH  -> executeInfernoRush(player, data, bp, dmg, radius, durationTicks);
        }

        // Particle display (respect budget)
        EffectEngine.burst(player, bp.getParticle(), Math.min(70,
            plugin.getConfig().getInt("awakening.max-particle-count", 100)));
        // The burst above spawns at most 70 particles, fewer if max-particle-count is lower. The
        // impact sound then plays whatever the effect type.
        SoundService.impact(player);
    }

    // --- AREA_DAMAGE / FROST_PRISON / VOID_COLLAPSE / CONTROL_FIELD / SUMMON_STORM ---
    private void executeAreaEffect(Player player, PlayerData data, AwakeningBlueprint bp,
                                    double dmg, double radius, int durationTicks) {
        // The center is captured once, so void collapse pulls toward where the caster stood when
        // the effect fired.
        Location center = player.getLocation();
        boolean isVoidCollapse = bp.getEffectType() == AwakeningBlueprint.EffectType.VOID_COLLAPSE;
        boolean isSummonStorm  = bp.getEffectType() == AwakeningBlueprint.EffectType.SUMMON_STORM;

        // The half-sizes make this a cube, not a sphere, so a target near a corner can be up to
        // radius × √3 away.
        for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            // Skips non-living entities and the caster, and binds the living ones as target.
            if (!(entity instanceof LivingEntity target) || entity.equals(player)) continue;
            target.damage(dmg, player);

            // Apply debuffs
            for (PotionEffectType debuff : bp.getDebuffsApplied()) {
                // Debuffs last at most 200 ticks (10 s) at amplifier 1 (level II), with particles
                // and icon shown.
                target.addPotionEffect(new PotionEffect(debuff,
                    Math.min(durationTicks, 200), 1, false, true, true));
            }

            // Void collapse — pull toward center
            if (isVoidCollapse) {
                // The pull vector runs from the target to the center.
                Vector pull = center.toVector().subtract(target.getLocation().toVector());
                // Targets within 0.1 blocks of the center are skipped to avoid normalizing a
                // near-zero vector. Otherwise the unit vector is scaled to 1.2 and its vertical
                // part is replaced by a fixed 0.3 lift.
                if (pull.lengthSquared() > 0.01)
                    target.setVelocity(pull.normalize().multiply(1.2).setY(0.3));
            }

            // Summon storm — strike lightning every hit
            if (isSummonStorm)
                center.getWorld().strikeLightningEffect(target.getLocation());
        }

        // Particle ring, capped by the particle budget
        int maxParticles = plugin.getConfig().getInt("awakening.max-particle-count", 100);
        // The cap limits the number of ring points, not particles: each point spawns 5. The angle
        // always divides by 36, so a budget of 18 draws only a half circle.
        for (int i = 0; i < Math.min(36, maxParticles); i++) {
            // Consecutive points are 10 degrees apart on a circle of the clamped radius.
            double angle = 2 * Math.PI * i / 36.0;
            center.getWorld().spawnParticle(bp.getParticle(),
                center.clone().add(Math.cos(angle) * radius, 0.5, Math.sin(angle) * radius),
                5, 0.2, 0.3, 0.2, 0.02, EffectEngine.dataFor(bp.getParticle()));
        }
    }

    // --- SINGLE_TARGET ---
    private void executeSingleTarget(Player player, PlayerData data, AwakeningBlueprint bp,
                                      double dmg, double radius, int durationTicks) {
        // Steps 1 to 15 blocks along the look direction from the eyes. At each step it searches a
        // 3-block cube and stops at the first living entity other than the caster.
        Location origin = player.getEyeLocation();
        Vector direction = origin.getDirection().normalize();
        LivingEntity target = null;

        for (int d = 1; d <= 15; d++) {
            for (Entity e : origin.getWorld().getNearbyEntities(
                    origin.clone().add(direction.clone().multiply(d)), 1.5, 1.5, 1.5)) {
                if (e instanceof LivingEntity le && !e.equals(player)) {
                    // This break only leaves the inner loop. The check below stops the outer one.
                    target = le; break;
                }
            }
            if (target != null) break;
        }

        if (target != null) {
            // A found target takes 1.5× damage, and its debuffs use amplifier 2 (level III)
            // instead of the area handler's 1.
            target.damage(dmg * 1.5, player);
            for (PotionEffectType debuff : bp.getDebuffsApplied())
                target.addPotionEffect(new PotionEffect(debuff, Math.min(durationTicks, 200), 2, false, true, true));
            target.getWorld().spawnParticle(bp.getParticle(),
                target.getLocation().add(0, 1, 0), 50, 0.5, 1.0, 0.5, 0.05, EffectEngine.dataFor(bp.getParticle()));
        } else {
            // Fallback: AoE
            executeAreaEffect(player, data, bp, dmg, radius, durationTicks);
        }
    }

    // --- SELF_BUFF ---
    private void executeSelfBuff(Player player, int durationTicks, AwakeningBlueprint bp) {
        // Resistance II lasts the full duration, while Regeneration II is capped at 400 ticks (20
        // s). No damage is dealt by this type.
        player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, durationTicks, 1, false, false, true));
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,
            Math.min(durationTicks, 400), 1, false, false, true));
        player.sendMessage(ChatColor.LIGHT_PURPLE + "✦ " + bp.getName() + " activated!");
    }

    // --- SPEED_ASSAULT ---
    private void executeSpeedAssault(Player player, PlayerData data, AwakeningBlueprint bp,
                                      double dmg, double radius, int durationTicks) {
        // The normalized look vector gets its vertical part forced to 0.3 before scaling by 1.8,
        // giving a lift of 0.54. Looking straight down leaves no horizontal part, so the launch is
        // straight up.
        Vector direction = player.getLocation().getDirection().normalize();
        direction.setY(0.3).multiply(1.8);
        player.setVelocity(direction);

        // Hit nearby targets
        Location origin = player.getLocation();
        // Hits use a cube of half the clamped radius and 0.8× damage.
        for (Entity entity : origin.getWorld().getNearbyEntities(origin, radius / 2, radius / 2, radius / 2)) {
            if (entity instanceof LivingEntity le && !entity.equals(player))
                le.damage(dmg * 0.8, player);
        }
    }

    // --- LIFESTEAL_STRIKE ---
    private void executeLifesteal(Player player, PlayerData data, AwakeningBlueprint bp,
                                   double dmg, double radius, int durationTicks) {
        Location center = player.getLocation();
        double totalDmg = 0;
        // totalDmg adds the nominal dmg per target, not what each target actually lost.
        for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            if (!(entity instanceof LivingEntity target) || entity.equals(player)) continue;
            target.damage(dmg, player);
            totalDmg += dmg;
        }
        // Heal 30% of dealt damage, capped at 10
        double heal = Math.min(totalDmg * 0.3, 10.0);
        // Falls back to 20 when the max-health attribute is absent.
        double maxHp = player.getAttribute(Attribute.MAX_HEALTH) != null
            ? player.getAttribute(Attribute.MAX_HEALTH).getValue() : 20.0;
        // Healing never raises health above the maximum.
        player.setHealth(Math.min(maxHp, player.getHealth() + heal));
    }

    // --- PHANTOM_DASH ---
    private void executePhantomDash(Player player, PlayerData data, AwakeningBlueprint bp,
                                     double dmg, int durationTicks) {
        Location origin = player.getEyeLocation();
        Vector direction = origin.getDirection().normalize();
        LivingEntity target = null;

        // Same ray search as the single-target case, but reaching 20 blocks.
        for (int d = 1; d <= 20; d++) {
            for (Entity e : origin.getWorld().getNearbyEntities(
                    origin.clone().add(direction.clone().multiply(d)), 1.5, 1.5, 1.5)) {
                if (e instanceof LivingEntity le && !e.equals(player)) { target = le; break; }
            }
            if (target != null) break;
        }

        if (target != null) {
            // Teleport behind target
            Vector behind = target.getLocation().getDirection().normalize().multiply(-2.0);
            // The destination is two blocks opposite the target's facing direction.
            Location tp = target.getLocation().clone().add(behind);
            tp.setYaw(target.getLocation().getYaw() + 180);
            player.teleport(tp);
            // The dash hit deals 1.6× damage, and debuffs use amplifier 2.
            target.damage(dmg * 1.6, player);
            for (PotionEffectType debuff : bp.getDebuffsApplied())
                target.addPotionEffect(new PotionEffect(debuff, Math.min(durationTicks, 200), 2, false, true, true));
            // Particles appear at the caster's position after the teleport.
            origin.getWorld().spawnParticle(bp.getParticle(),
                player.getLocation().add(0, 1, 0), 40, 0.4, 0.8, 0.4, 0.03, EffectEngine.dataFor(bp.getParticle()));
        } else {
            // Self-speed fallback
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, durationTicks, 2, false, false, true));
        }
    }

    // --- NATURE_SURGE ---
    private void executeNatureSurge(Player player, PlayerData data, AwakeningBlueprint bp,
                                     double dmg, double radius, int durationTicks) {
        Location center = player.getLocation();
        for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            if (!(entity instanceof LivingEntity target) || entity.equals(player)) continue;
            // Targets take 0.8× damage plus Poison II for at most 200 ticks.
            target.damage(dmg * 0.8, player);
            target.addPotionEffect(new PotionEffect(PotionEffectType.POISON,
                Math.min(durationTicks, 200), 1, false, true, true));
        }
        double maxHp = player.getAttribute(Attribute.MAX_HEALTH) != null
            ? player.getAttribute(Attribute.MAX_HEALTH).getValue() : 20.0;
        // The heal is 8 + level × 0.3, so level 20 heals 14, clamped to max health.
        player.setHealth(Math.min(maxHp, player.getHealth() + 8.0 + data.getLevel() * 0.3));
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,
            Math.min(durationTicks, 400), 1, false, false, true));
    }

    // --- RADIANT_NOVA ---
    private void executeRadiantNova(Player player, PlayerData data, AwakeningBlueprint bp,
                                     double dmg, double radius, int durationTicks) {
        Location center = player.getLocation();
        for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            if (!(entity instanceof LivingEntity target) || entity.equals(player)) continue;
            // Blindness uses amplifier 0 (level I), capped at 200 ticks.
            target.damage(dmg, player);
            target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS,
                Math.min(durationTicks, 200), 0, false, true, true));
        }
        double maxHp = player.getAttribute(Attribute.MAX_HEALTH) != null
            ? player.getAttribute(Attribute.MAX_HEALTH).getValue() : 20.0;
        // The heal is 6 + level × 0.3, clamped to max health.
        player.setHealth(Math.min(maxHp, player.getHealth() + 6.0 + data.getLevel() * 0.3));
        // Always END_ROD and 150 particles, independent of the blueprint's particle and the
        // configured particle count.
        center.getWorld().spawnParticle(Particle.END_ROD,
            center.clone().add(0, 1, 0), 150, 5, 2, 5, 0.08);
    }

    // --- INFERNO_RUSH ---
    private void executeInfernoRush(Player player, PlayerData data, AwakeningBlueprint bp,
                                     double dmg, double radius, int durationTicks) {
        Vector direction = player.getLocation().getDirection().normalize();
        // The vertical part becomes 0.3, then everything is scaled by 2.0, so the lift is 0.6.
        direction.setY(0.3).multiply(2.0);
        player.setVelocity(direction);
        // The caster burns for the full clamped duration, while targets burn for at most 200
        // ticks.
        player.setFireTicks(durationTicks);
        Location center = player.getLocation();
        for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            if (!(entity instanceof LivingEntity target) || entity.equals(player)) continue;
            target.damage(dmg, player);
            target.setFireTicks(Math.min(durationTicks, 200));
        }
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    public String getAwakeningName(UUID uuid, String powerId) {
        // A stored blueprint's name wins, and the power-based name is used only when none exists.
        AwakeningBlueprint bp = database.getBlueprint(uuid);
        if (bp != null) return bp.getName();
        return awakeningFallbackName(powerId);
    }

    private String awakeningFallbackName(String id) {
        // Switching on a null string throws NullPointerException. Any unrecognized id maps to the
        // default name.
        return switch (id) {
            case "fire"    -> "Phoenix Ignition";
            case "frost"   -> "Absolute Frost";
            case "thunder" -> "Storm Awakening";
            case "wind"    -> "Tempest Crown";
            case "earth"   -> "Titan Awakening";
            case "shadow"  -> "Eclipse Veil";
            case "water"   -> "Tidal Sovereign";
            case "nature"  -> "Worldroot Awakening";
            case "light"   -> "Celestial Radiance";
            default        -> "Abyssal Awakening";
        };
    }

    /**
     * Maps the same power ids to a particle, with REVERSE_PORTAL for unknown ids. A null id throws
     * like the name lookup.
     */
    public static Particle particleFor(String id) {
        return switch (id) {
            case "fire"    -> Particle.FLAME;
            case "frost"   -> Particle.SNOWFLAKE;
            case "thunder" -> Particle.ELECTRIC_SPARK;
            case "wind"    -> Particle.CLOUD;
            case "earth"   -> Particle.BLOCK;
            case "shadow"  -> Particle.SMOKE;
            case "water"   -> Particle.FALLING_WATER;
            case "nature"  -> Particle.HAPPY_VILLAGER;
            case "light"   -> Particle.END_ROD;
            default        -> Particle.REVERSE_PORTAL;
        };
    }

    public AwakeningDatabase getDatabase() { return database; }

    /**
     * After this, remaining() returns 0 for every player, since all cooldown entries are gone.
     */
    public void shutdown() {
        animations.cancelAll();
        cooldowns.clear();
    }
}
