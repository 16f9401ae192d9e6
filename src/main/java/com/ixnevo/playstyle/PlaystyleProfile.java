/*
 * Holds the result of a scoring pass: a score per type, the top two types, and whether enough data
 * existed. The constructor copies the given map into its own EnumMap, so later edits to the
 * caller's map do not show here. getScores hands out that internal map itself, so a caller that
 * edits it changes this profile.
 */
package com.ixnevo.playstyle;

import java.util.EnumMap;
import java.util.Map;

public class PlaystyleProfile {

    private final Map<PlaystyleType, Double> scores;
    private final PlaystyleType primary;
    private final PlaystyleType secondary;
    private final boolean hasEnoughData;

    public PlaystyleProfile(Map<PlaystyleType, Double> scores, PlaystyleType primary,
                            PlaystyleType secondary, boolean hasEnoughData) {
        this.scores = new EnumMap<>(scores);
        this.primary = primary;
        this.secondary = secondary;
        this.hasEnoughData = hasEnoughData;
    }

    public Map<PlaystyleType, Double> getScores() {
        return scores;
    }

    public PlaystyleType getPrimary() {
        return primary;
    }

    public PlaystyleType getSecondary() {
        return secondary;
    }

    public boolean hasEnoughData() {
        return hasEnoughData;
    }

    /**
     * Without enough data a fixed placeholder is returned whatever the scores are. Otherwise the
     * secondary type is shown only when it reaches half the primary score. Example: 60 and 30
     * gives both names; 60 and 29 gives the primary name alone.
     */
    public String getDisplayLabel() {
        if (!hasEnoughData) return "Unknown (gathering data...)";
        if (secondary != null && secondary != primary) {
            double primaryScore = scores.getOrDefault(primary, 0.0);
            double secondaryScore = scores.getOrDefault(secondary, 0.0);
            if (secondaryScore >= primaryScore * 0.5) {
                return primary.getDisplayName() + " / " + secondary.getDisplayName();
            } else {
                return primary.getDisplayName();
            }
        }
        return primary.getDisplayName();
    }

    /**
     * Returns 0.0 for a type that has no entry in the map.
     */
    public double getScore(PlaystyleType type) {
        return scores.getOrDefault(type, 0.0);
    }
}
