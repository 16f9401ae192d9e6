/*
 * Holds one player's progression state: the chosen power id, level, experience, the phase-2 and
 * awakening unlock flags, whether awakening is active, and a playstyle statistics object. Both
 * shorter constructors pass through the full constructor, so every instance gets the same
 * validation and clamping. The setters for level and experience clamp values the same way the
 * constructor does. The add methods ignore zero or negative amounts, so they can only raise a
 * value.
 */
package com.ixnevo.data;

import com.ixnevo.playstyle.PlaystyleStats;

import java.util.UUID;

public class PlayerData {

    /**
     * Fixed identity of the player; it can never be null because the constructor rejects null.
     */
    private final UUID uuid;
    /**
     * Always stored lowercased and never null or blank, because both the constructor and
     * setPowerId enforce this.
     */
    private String powerId;
    private int level;
    private long experience;
    private boolean phase2Unlocked;
    private boolean awakeningUnlocked;
    private boolean awakeningActive;
    private final PlaystyleStats playstyleStats;

    /** Starts at level 1 with no experience, nothing unlocked and fresh playstyle stats. */
    public PlayerData(UUID uuid, String powerId) {
        this(uuid, powerId, 1, 0L, false, false, false, new PlaystyleStats());
    }

    /** playstyleStats defaults to a new instance. */
    public PlayerData(UUID uuid, String powerId, int level, long experience,
                      boolean phase2Unlocked, boolean awakeningUnlocked, boolean awakeningActive) {
        this(uuid, powerId, level, experience, phase2Unlocked, awakeningUnlocked, awakeningActive, new PlaystyleStats());
    }

    public PlayerData(UUID uuid, String powerId, int level, long experience,
                      boolean phase2Unlocked, boolean awakeningUnlocked, boolean awakeningActive,
                      PlaystyleStats playstyleStats) {
        // Rejecting bad input here covers every constructor, since the other two delegate to this
        // one.
        if (uuid == null) {
            throw new IllegalArgumentException("Player UUID cannot be null.");
        }
        if (powerId == null || powerId.isBlank()) {
            throw new IllegalArgumentException("Power ID cannot be null or blank.");
        }
        this.uuid = uuid;
        // Lowercasing means "ABC" and "abc" are stored as the same id.
        this.powerId = powerId.toLowerCase();
        // Out-of-range values are clamped rather than rejected, so a stored level of 0 or -5
        // becomes 1.
        this.level = Math.max(1, level);
        this.experience = Math.max(0L, experience);
        this.phase2Unlocked = phase2Unlocked;
        this.awakeningUnlocked = awakeningUnlocked;
        this.awakeningActive = awakeningActive;
        // Null is replaced with fresh stats, so getPlaystyleStats never returns null.
        this.playstyleStats = playstyleStats != null ? playstyleStats : new PlaystyleStats();
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getPowerId() {
        return powerId;
    }

    public void setPowerId(String id) {
        if (id == null || id.isBlank()) {
            throw new IllegalArgumentException("Power ID cannot be null or blank.");
        }
        this.powerId = id.toLowerCase();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        // Uses the same floor as the constructor, so setLevel(-2) leaves the level at 1.
        this.level = Math.max(1, value);
    }

    public void addLevel(int amount) {
        // Zero or negative amounts are ignored, so this can never lower the level; there is no
        // upper bound.
        if (amount > 0) {
            this.level += amount;
        }
    }

    public long getExperience() {
        return experience;
    }

    public void setExperience(long value) {
        this.experience = Math.max(0L, value);
    }

    public void addExperience(long amount) {
        // As with addLevel, only positive amounts change the value, so experience never drops
        // through this method.
        if (amount > 0L) {
            this.experience += amount;
        }
    }

    public boolean isPhase2Unlocked() {
        return phase2Unlocked;
    }

    public void setPhase2Unlocked(boolean value) {
        this.phase2Unlocked = value;
    }

    public void unlockPhase2() {
        this.phase2Unlocked = true;
    }

    public boolean isAwakeningUnlocked() {
        return awakeningUnlocked;
    }

    public void setAwakeningUnlocked(boolean value) {
        this.awakeningUnlocked = value;
    }

    public void unlockAwakening() {
        this.awakeningUnlocked = true;
    }

    public boolean isAwakeningActive() {
        return awakeningActive;
    }

    public void setAwakeningActive(boolean value) {
        this.awakeningActive = value;
    }

    public PlaystyleStats getPlaystyleStats() {
        // Returns the held instance itself, so callers that change it are changing this player's
        // stats directly.
        return playstyleStats;
    }
}
