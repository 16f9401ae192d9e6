/*
 * Lists the eleven playstyle types, each carrying a display name and a description. Their
 * declaration order is also the iteration order of the analyzer's EnumMap, so it decides which
 * type ranks higher on a tied score.
 */
package com.ixnevo.playstyle;

public enum PlaystyleType {
    BERSERKER("Berserker", "High-aggression melee combatant who charges headfirst into battle"),
    ASSASSIN("Assassin", "Precise, targeted strikes on single enemies from stealth"),
    GUARDIAN("Guardian", "Defensive fighter who absorbs damage and protects allies"),
    RANGER("Ranger", "Skilled ranged combatant who attacks from distance"),
    MAGE("Mage", "Heavy ability user who unleashes powerful magical attacks"),
    EXPLORER("Explorer", "Adventurous traveler who roams the world and discovers new places"),
    TANK("Tank", "Extremely durable fighter who can sustain enormous punishment"),
    SUPPORT("Support", "Healer and helper who prioritizes survival and team benefit"),
    STRATEGIST("Strategist", "Calculated fighter who balances offense and defense methodically"),
    ELEMENTALIST("Elementalist", "Master of elemental power who uses abilities constantly"),
    /**
     * HYBRID is the type the analyzer falls back to when data is short.
     */
    HYBRID("Hybrid", "Versatile fighter with balanced skills across multiple disciplines");

    private final String displayName;
    private final String description;

    PlaystyleType(String displayName, String description) {
        this.displayName = displayName;
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the display name, so concatenation and logging show, for example, "Berserker"
     * instead of the constant name.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
