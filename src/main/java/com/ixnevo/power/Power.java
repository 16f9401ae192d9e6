/*
 * Base type for a two-ability power. The constructor stores fixed settings: level requirements are
 * clamped to at least 1 and cooldowns to at least 0. Each instance keeps its own cooldown end
 * times in two maps keyed by player UUID. Callers are expected to check canUsePhaseN and
 * isPhaseNReady, call activatePhaseN, and then call startPhaseNCooldown. None of these methods
 * calls another, so the class does not enforce that order. Expired entries are removed lazily, on
 * the next read.
 */
package com.ixnevo.power;

import com.ixnevo.data.PlayerData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Abstract base class for all powers
 * Each power can have phase 1 and phase 2 abilities with separate cooldowns
 */
public abstract class Power {
    private final String id;
    private final String name;
    private final String description;
    private final int phase1RequiredLevel;
    private final int phase2RequiredLevel;
    private final double phase1CooldownSeconds;
    private final double phase2CooldownSeconds;
    
    // Cooldown tracking
    private final Map<UUID, Long> phase1Cooldowns = new HashMap<>();
    /**
     * Both maps hold the System.currentTimeMillis() value at which that player may use the phase
     * again. A player with no entry is ready.
     */
    private final Map<UUID, Long> phase2Cooldowns = new HashMap<>();
    
    protected Power(String id, String name, String description, 
                   int phase1RequiredLevel, int phase2RequiredLevel,
                   double phase1CooldownSeconds, double phase2CooldownSeconds) {
        this.id = id;
        this.name = name;
        this.description = description;
        // Zero or negative levels become 1, so a value of -3 requires level 1. Negative cooldowns
        // become 0, which makes a started cooldown expire at once.
        this.phase1RequiredLevel = Math.max(1, phase1RequiredLevel);
        this.phase2RequiredLevel = Math.max(1, phase2RequiredLevel);
        this.phase1CooldownSeconds = Math.max(0, phase1CooldownSeconds);
        this.phase2CooldownSeconds = Math.max(0, phase2CooldownSeconds);
    }
    
    // Getters
    public final String getId() { return id; }
    public final String getName() { return name; }
    public final String getDescription() { return description; }
    public final int getPhase1RequiredLevel() { return phase1RequiredLevel; }
    public final int getPhase2RequiredLevel() { return phase2RequiredLevel; }
    public final double getPhase1CooldownSeconds() { return phase1CooldownSeconds; }
    public final double getPhase2CooldownSeconds() { return phase2CooldownSeconds; }
    
    // Abstract methods for power activation
    public abstract boolean activatePhase1(Player player, PlayerData data);
    public abstract boolean activatePhase2(Player player, PlayerData data);
    
    // Level checks
    public boolean canUsePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;
        // Phase 1 checks only the level, with no unlock flag. With a requirement of 1, a player at
        // level 1 passes.
        return data.getLevel() >= phase1RequiredLevel;
    }
    
    public boolean canUsePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;
        // Phase 2 needs both the unlock flag and the level. If the flag is off, a level far above
        // the requirement still gives false.
        if (!data.isPhase2Unlocked()) return false;
        return data.getLevel() >= phase2RequiredLevel;
    }
    
    // Cooldown management for Phase 1
    public boolean isPhase1Ready(Player player) {
        // A null player counts as not ready. The remaining-time methods instead return 0 for null.
        if (player == null) return false;
        UUID uuid = player.getUniqueId();
        Long cooldownEnd = phase1Cooldowns.get(uuid);
        
        if (cooldownEnd == null) {
            return true;
        }
        
        // The comparison is inclusive, so the phase is ready at exactly the end time. The stale
        // entry is dropped here so the map does not keep finished cooldowns.
        if (System.currentTimeMillis() >= cooldownEnd) {
            phase1Cooldowns.remove(uuid);
            return true;
        }
        
        return false;
    }
    
    // Cooldown management for Phase 2
    public boolean isPhase2Ready(Player player) {
        if (player == null) return false;
        UUID uuid = player.getUniqueId();
        Long cooldownEnd = phase2Cooldowns.get(uuid);
        
        if (cooldownEnd == null) {
            return true;
        }
        
        if (System.currentTimeMillis() >= cooldownEnd) {
            phase2Cooldowns.remove(uuid);
            return true;
        }
        
        return false;
    }
    
    public void startPhase1Cooldown(Player player) {
        if (player == null) return;
        // The cast truncates toward zero: 2.5 s gives 2500 ms, and 0.0005 s gives 0 ms. The put
        // overwrites any running cooldown, so calling this again restarts the timer from now.
        long cooldownMs = (long) (phase1CooldownSeconds * 1000);
        phase1Cooldowns.put(player.getUniqueId(), System.currentTimeMillis() + cooldownMs);
    }
    
    public void startPhase2Cooldown(Player player) {
        if (player == null) return;
        long cooldownMs = (long) (phase2CooldownSeconds * 1000);
        phase2Cooldowns.put(player.getUniqueId(), System.currentTimeMillis() + cooldownMs);
    }
    
    public double getPhase1CooldownRemaining(Player player) {
        if (player == null) return 0;
        Long cooldownEnd = phase1Cooldowns.get(player.getUniqueId());
        if (cooldownEnd == null) return 0;
        
        // The result is not rounded. An end time 3400 ms away returns 3.4, and an end time already
        // passed returns 0 after removing the entry.
        long remaining = cooldownEnd - System.currentTimeMillis();
        if (remaining <= 0) {
            phase1Cooldowns.remove(player.getUniqueId());
            return 0;
        }
        
        return remaining / 1000.0;
    }
    
    public double getPhase2CooldownRemaining(Player player) {
        if (player == null) return 0;
        Long cooldownEnd = phase2Cooldowns.get(player.getUniqueId());
        if (cooldownEnd == null) return 0;
        
        long remaining = cooldownEnd - System.currentTimeMillis();
        if (remaining <= 0) {
            phase2Cooldowns.remove(player.getUniqueId());
            return 0;
        }
        
        return remaining / 1000.0;
    }
    
    /**
     * This resets only this power instance's timers for one player. Every other Power object keeps
     * its own maps.
     */
    public void clearCooldowns(Player player) {
        if (player == null) return;
        UUID uuid = player.getUniqueId();
        phase1Cooldowns.remove(uuid);
        phase2Cooldowns.remove(uuid);
    }
    
    /**
     * This empties the timers of every player, but only for this power.
     */
    public void clearAllCooldowns() {
        phase1Cooldowns.clear();
        phase2Cooldowns.clear();
    }
}
