/*
 * Describes a single awakening ability as an immutable set of values. The constructor clamps every
 * numeric setting into a fixed range, replaces a null particle with a default and copies the
 * debuff list, so the getters always return in-range values and a non-null particle and list.
 * AwakeningDatabase writes each getter into YAML and rebuilds blueprints through this same
 * constructor, so values edited in the file are clamped again on load.
 */
package com.ixnevo.awakening;

import com.ixnevo.playstyle.PlaystyleType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Particle;
import org.bukkit.potion.PotionEffectType;

/**
 * AwakeningBlueprint — the instruction set for a player's awakening ability.
 *
 * Numeric values are clamped to fixed ranges on construction.
 */
public class AwakeningBlueprint {

    // ── Effect types ─────────────────────────────────────────────────────────
    public enum EffectType {
        /**
         * AREA_DAMAGE is also the fallback AwakeningDatabase uses when a stored effect-type is
         * missing or not a constant name.
         */
        AREA_DAMAGE,
        SINGLE_TARGET,
        SELF_BUFF,
        SPEED_ASSAULT,
        LIFESTEAL_STRIKE,
        CONTROL_FIELD,
        SUMMON_STORM,
        PHANTOM_DASH,
        NATURE_SURGE,
        VOID_COLLAPSE,
        RADIANT_NOVA,
        FROST_PRISON,
        INFERNO_RUSH
    }

    // ── Core fields ───────────────────────────────────────────────────────────
    private final String awakeningId;
    private final String name;
    private final String description;
    private final String baseElement;       // The origin element this was forged from

    private final PlaystyleType playstyle;
    private final EffectType effectType;

    // Numeric tuning — clamped on construction
    private final double damageMultiplier;  // 0.5 – 3.0
    private final double radius;            // 2.0 – 15.0 blocks
    private final int durationSeconds;      // 5 – 60 seconds
    private final int cooldownSeconds;      // 30 – 300 seconds
    private final Particle particle;
    private final int speedAmplifier;       // 0 – 3
    private final int strengthAmplifier;    // 0 – 3
    /**
     * Never null after construction: a null argument becomes an empty list.
     */
    private final List<PotionEffectType> debuffsApplied;

    /**
     * String fields are stored unchecked and may be null; only the numbers, the particle and the
     * debuff list are normalized.
     */
    public AwakeningBlueprint(String awakeningId, String name, String description,
                               String baseElement, PlaystyleType playstyle, EffectType effectType,
                               double damageMultiplier, double radius, int durationSeconds,
                               int cooldownSeconds, Particle particle, int speedAmplifier,
                               int strengthAmplifier, List<PotionEffectType> debuffsApplied) {
        this.awakeningId       = awakeningId;
        this.name              = name;
        this.description       = description;
        this.baseElement       = baseElement;
        this.playstyle         = playstyle;
        this.effectType        = effectType;
        // Each value is raised to the lower bound, then capped at the upper one; for example 4.2
        // becomes max(4.2, 0.5) = 4.2, then min(4.2, 3.0) = 3.0, and 0.1 becomes 0.5.
        this.damageMultiplier  = Math.min(Math.max(damageMultiplier, 0.5), 3.0);
        this.radius            = Math.min(Math.max(radius, 2.0), 15.0);
        this.durationSeconds   = Math.min(Math.max(durationSeconds, 5), 60);
        // A requested cooldown of 20 seconds becomes 30, and one of 400 becomes 300.
        this.cooldownSeconds   = Math.min(Math.max(cooldownSeconds, 30), 300);
        // Because of this default, getParticle never returns null, which saveBlueprint relies on
        // when it calls name() on it.
        this.particle          = particle != null ? particle : Particle.HAPPY_VILLAGER;
        this.speedAmplifier    = Math.min(Math.max(speedAmplifier, 0), 3);
        this.strengthAmplifier = Math.min(Math.max(strengthAmplifier, 0), 3);
        // The list is copied, so later changes to the caller's list do not reach the blueprint.
        this.debuffsApplied    = debuffsApplied != null ? new ArrayList<>(debuffsApplied) : new ArrayList<>();
    }

    // ── Getters ───────────────────────────────────────────────────────────────
    public String getAwakeningId()                      { return awakeningId; }
    public String getName()                              { return name; }
    public String getDescription()                       { return description; }
    public String getBaseElement()                       { return baseElement; }
    public PlaystyleType getPlaystyle()                  { return playstyle; }
    public EffectType getEffectType()                    { return effectType; }
    public double getDamageMultiplier()                  { return damageMultiplier; }
    public double getRadius()                            { return radius; }
    public int getDurationSeconds()                      { return durationSeconds; }
    public int getCooldownSeconds()                      { return cooldownSeconds; }
    public Particle getParticle()                        { return particle; }
    public int getSpeedAmplifier()                       { return speedAmplifier; }
    public int getStrengthAmplifier()                    { return strengthAmplifier; }
    /**
     * Returns the blueprint's own list, not a copy.
     */
    public List<PotionEffectType> getDebuffsApplied()    { return debuffsApplied; }
}
