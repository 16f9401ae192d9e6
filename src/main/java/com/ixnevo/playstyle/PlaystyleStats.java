/*
 * Mutable accumulator of gameplay counters, grouped as combat, movement, support, exploration,
 * abilities, social and ticks. The add methods ignore amounts that are not positive, and the biome
 * and dimension recorders ignore null. Each increment method adds one. Setters overwrite values
 * with no checks, so negative values can enter this way. Getters and the computed totals supply
 * the scoring pass, with getTotalEvents serving as its activity count and ratio denominator.
 * Nothing is synchronized, so recording from several threads needs outside locking.
 */
package com.ixnevo.playstyle;

import java.util.HashSet;
import java.util.Set;

public class PlaystyleStats {

    // === Combat ===
    private long meleeAttacks = 0;
    /**
     * Counts of attacks made, kept apart from melee so the analyzer can split attacks into a melee
     * share and a ranged share.
     */
    private long rangedAttacks = 0;
    /**
     * Damage is a fractional total, unlike the whole-number counters around it.
     */
    private double damageDealt = 0;
    private double damageTaken = 0;
    private long mobsDefeated = 0;
    private long playersDefeated = 0;
    private long deaths = 0;

    // === Movement ===
    private double distanceTraveled = 0;
    /**
     * The tick counters do not feed getTotalEvents.
     */
    private long sprintTicks = 0;
    private long swimTicks = 0;
    private long flyTicks = 0;
    /**
     * Sets drop duplicate names, so revisiting a biome or dimension adds nothing; the analyzer
     * reads only their sizes.
     */
    private final Set<String> biomesVisited = new HashSet<>();
    private final Set<String> dimensionsVisited = new HashSet<>();

    // === Support ===
    private double totalHealing = 0;
    private long foodConsumed = 0;

    // === Exploration ===
    private long blocksMined = 0;
    private long oresMined = 0;
    private long blocksPlaced = 0;

    // === Abilities ===
    private long phase1Uses = 0;
    private long phase2Uses = 0;
    private long awakeningUses = 0;

    // === Social ===
    private long nearbyPlayerInteractions = 0;

    // === Tick counting ===
    private long totalTicks = 0;

    // --- Combat recorders ---
    public void incrementMeleeAttacks() {
        meleeAttacks++;
    }

    public void incrementRangedAttacks() {
        rangedAttacks++;
    }

    public void addDamageDealt(double amt) {
        // A NaN amount also fails the check, so it is ignored like zero or a negative amount.
        if (amt > 0) damageDealt += amt;
    }

    public void addDamageTaken(double amt) {
        if (amt > 0) damageTaken += amt;
    }

    public void incrementMobsDefeated() {
        mobsDefeated++;
    }

    public void incrementPlayersDefeated() {
        playersDefeated++;
    }

    public void incrementDeaths() {
        deaths++;
    }

    // --- Movement recorders ---
    public void addDistanceTraveled(double dist) {
        if (dist > 0) distanceTraveled += dist;
    }

    public void incrementSprintTick() {
        sprintTicks++;
    }

    public void incrementSwimTick() {
        swimTicks++;
    }

    public void incrementFlyTick() {
        flyTicks++;
    }

    public void addBiome(String biome) {
        // Null is skipped. Any other name is stored once, compared by string equality.
        if (biome != null) biomesVisited.add(biome);
    }

    public void addDimension(String dim) {
        if (dim != null) dimensionsVisited.add(dim);
    }

    // --- Support recorders ---
    public void addHealing(double amt) {
        if (amt > 0) totalHealing += amt;
    }

    public void incrementFoodConsumed() {
        foodConsumed++;
    }

    // --- Exploration recorders ---
    public void incrementBlocksMined() {
        blocksMined++;
    }

    public void incrementOresMined() {
        oresMined++;
    }

    public void incrementBlocksPlaced() {
        blocksPlaced++;
    }

    // --- Ability recorders ---
    public void incrementPhase1Uses() {
        phase1Uses++;
    }

    public void incrementPhase2Uses() {
        phase2Uses++;
    }

    public void incrementAwakeningUses() {
        awakeningUses++;
    }

    // --- Social recorders ---
    public void incrementNearbyPlayerInteractions() {
        nearbyPlayerInteractions++;
    }

    // --- Tick counting ---
    public void incrementTotalTicks() {
        totalTicks++;
    }

    // === Getters ===
    public long getMeleeAttacks() {
        return meleeAttacks;
    }

    public long getRangedAttacks() {
        return rangedAttacks;
    }

    public double getDamageDealt() {
        return damageDealt;
    }

    public double getDamageTaken() {
        return damageTaken;
    }

    public long getMobsDefeated() {
        return mobsDefeated;
    }

    public long getPlayersDefeated() {
        return playersDefeated;
    }

    public long getDeaths() {
        return deaths;
    }

    public double getDistanceTraveled() {
        return distanceTraveled;
    }

    public long getSprintTicks() {
        return sprintTicks;
    }

    public long getSwimTicks() {
        return swimTicks;
    }

    public long getFlyTicks() {
        return flyTicks;
    }

    /**
     * Returns the live set, so adding to or removing from it changes these stats.
     */
    public Set<String> getBiomesVisited() {
        return biomesVisited;
    }

    public Set<String> getDimensionsVisited() {
        return dimensionsVisited;
    }

    public double getTotalHealing() {
        return totalHealing;
    }

    public long getFoodConsumed() {
        return foodConsumed;
    }

    public long getBlocksMined() {
        return blocksMined;
    }

    public long getOresMined() {
        return oresMined;
    }

    public long getBlocksPlaced() {
        return blocksPlaced;
    }

    public long getPhase1Uses() {
        return phase1Uses;
    }

    public long getPhase2Uses() {
        return phase2Uses;
    }

    public long getAwakeningUses() {
        return awakeningUses;
    }

    public long getNearbyPlayerInteractions() {
        return nearbyPlayerInteractions;
    }

    public long getTotalTicks() {
        return totalTicks;
    }

    // === Computed metrics ===
    public long getTotalCombatActions() {
        // Same sum the analyzer computes as totalCombat.
        return meleeAttacks + rangedAttacks + mobsDefeated;
    }

    public long getTotalAbilityUses() {
        // Includes awakening uses, which getTotalEvents leaves out.
        return phase1Uses + phase2Uses + awakeningUses;
    }

    public long getTotalEvents() {
        // Leaves out player kills, damage, distance, healing, food, ores, awakening uses, social
        // interactions and ticks. Example: 30 melee, 10 ranged, 10 mobs, 2 deaths, 40 mined, 5
        // placed, 3 phase-1 and 0 phase-2 uses gives 100.
        return meleeAttacks + rangedAttacks + mobsDefeated + deaths +
                blocksMined + blocksPlaced + phase1Uses + phase2Uses;
    }

    // === Setters ===
    public void setMeleeAttacks(long v) {
        // Unlike the recorders, setters accept any value, including negatives that then flow into
        // the analyzer's ratios.
        meleeAttacks = v;
    }

    public void setRangedAttacks(long v) {
        rangedAttacks = v;
    }

    public void setDamageDealt(double v) {
        damageDealt = v;
    }

    public void setDamageTaken(double v) {
        damageTaken = v;
    }

    public void setMobsDefeated(long v) {
        mobsDefeated = v;
    }

    public void setPlayersDefeated(long v) {
        playersDefeated = v;
    }

    public void setDeaths(long v) {
        deaths = v;
    }

    public void setDistanceTraveled(double v) {
        distanceTraveled = v;
    }

    public void setSprintTicks(long v) {
        sprintTicks = v;
    }

    public void setSwimTicks(long v) {
        swimTicks = v;
    }

    public void setFlyTicks(long v) {
        flyTicks = v;
    }

    public void setTotalHealing(double v) {
        totalHealing = v;
    }

    public void setFoodConsumed(long v) {
        foodConsumed = v;
    }

    public void setBlocksMined(long v) {
        blocksMined = v;
    }

    public void setOresMined(long v) {
        oresMined = v;
    }

    public void setBlocksPlaced(long v) {
        blocksPlaced = v;
    }

    public void setPhase1Uses(long v) {
        phase1Uses = v;
    }

    public void setPhase2Uses(long v) {
        phase2Uses = v;
    }

    public void setAwakeningUses(long v) {
        awakeningUses = v;
    }

    public void setNearbyPlayerInteractions(long v) {
        nearbyPlayerInteractions = v;
    }

    /**
     * totalTicks changes only through this setter and its recorder; no computed total reads it.
     */
    public void setTotalTicks(long v) {
        totalTicks = v;
    }
}
