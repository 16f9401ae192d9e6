package com.ixnevo.power;

import com.ixnevo.power.impl.EarthPower;
import com.ixnevo.power.impl.FirePower;
import com.ixnevo.power.impl.FrostPower;
import com.ixnevo.power.impl.LightPower;
import com.ixnevo.power.impl.NaturePower;
import com.ixnevo.power.impl.ShadowPower;
import com.ixnevo.power.impl.ThunderPower;
import com.ixnevo.power.impl.VoidPower;
import com.ixnevo.power.impl.WaterPower;
import com.ixnevo.power.impl.WindPower;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Central manager for all powers
 * 
 * To add a new power:
 * 1. Create a new class extending Power
 * 2. Register it in registerDefaultPowers() method
 */
public class PowerManager {
    /**
     * Keys are lower-cased ids. LinkedHashMap keeps registration order, so getAllPowers iterates
     * fire first and void last.
     */
    private final Map<String, Power> powers = new LinkedHashMap<>();
    
    public PowerManager() {
        // A duplicate or blank id among the defaults makes this constructor throw.
        registerDefaultPowers();
    }
    
    /**
     * Register all default powers
     */
    private void registerDefaultPowers() {
        // Register Fire Power
        registerPower(new FirePower());
        
        // Register Frost Power
        registerPower(new FrostPower());
        
        // Register Thunder Power
        registerPower(new ThunderPower());
        
        // Register Wind Power
        registerPower(new WindPower());
        
        // Register Earth Power
        registerPower(new EarthPower());
        
        // Register Shadow Power
        registerPower(new ShadowPower());
        
        // Register Water Power
        registerPower(new WaterPower());
        
        // Register Nature Power
        registerPower(new NaturePower());
        
        // Register Light Power
        registerPower(new LightPower());
        
        // Register Void Power
        registerPower(new VoidPower());
    }
    
    /**
     * Register a power
     */
    public void registerPower(Power power) {
        if (power == null) {
            throw new IllegalArgumentException("Power cannot be null.");
        }
        
        String powerId = power.getId();
        if (powerId == null || powerId.isBlank()) {
            throw new IllegalArgumentException("Power ID cannot be null or blank.");
        }
        
        // Every lookup, check and removal lower-cases its id the same way, so "Fire" and "fire"
        // name one power. Changing this in one place alone breaks matching.
        String normalizedId = powerId.toLowerCase();
        // Duplicates are rejected, not replaced; unregister the old id first to swap a power.
        if (powers.containsKey(normalizedId)) {
            throw new IllegalArgumentException("A power with ID '" + normalizedId + "' is already registered.");
        }
        
        powers.put(normalizedId, power);
    }
    
    /**
     * Get a power by ID
     */
    public Power getPower(String id) {
        // Null or blank ids return null instead of throwing.
        if (id == null || id.isBlank()) return null;
        return powers.get(id.toLowerCase());
    }
    
    /**
     * Check if a power exists
     */
    public boolean hasPower(String id) {
        if (id == null || id.isBlank()) return false;
        return powers.containsKey(id.toLowerCase());
    }
    
    /**
     * Get all registered powers
     */
    public Collection<Power> getAllPowers() {
        // This is a read-only live view, so later register, unregister or clear calls show up in
        // it.
        return Collections.unmodifiableCollection(powers.values());
    }
    
    /**
     * Get count of registered powers
     */
    public int getPowerCount() {
        return powers.size();
    }
    
    /**
     * Remove a power
     */
    public boolean unregisterPower(String id) {
        if (id == null || id.isBlank()) return false;
        // True only when an entry was actually removed.
        return powers.remove(id.toLowerCase()) != null;
    }
    
    /**
     * Clear all powers
     */
    public void clearPowers() {
        powers.clear();
    }
}
