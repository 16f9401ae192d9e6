/*
 * Scores every playstyle type from a set of accumulated stats and packs the result into a profile
 * with a primary and a secondary type. analyze first gives each type a zero entry in an EnumMap.
 * If the stats hold too few events, it returns a fixed HYBRID result marked as lacking data.
 * Otherwise it derives combat, melee and survival ratios, adds one weighted, non-negative sum per
 * type through add, and ranks the map. calcBalanceScore is computed once and feeds both the
 * STRATEGIST and HYBRID sums. The class keeps no state between calls.
 */
package com.ixnevo.playstyle;

import java.util.EnumMap;
import java.util.Map;

public class PlaystyleAnalyzer {

    private PlaystyleAnalyzer() {}

    /**
     * Dereferences stats straight away, so a null argument throws NullPointerException. With
     * minEvents at zero or below, any stats whose counters are non-negative reach the scoring
     * path.
     */
    public static PlaystyleProfile analyze(PlaystyleStats stats, int minEvents) {
        // Pre-filling guarantees an entry for every type, so both the no-data profile and the
        // ranking loop see all eleven types, in enum declaration order.
        Map<PlaystyleType, Double> scores = new EnumMap<>(PlaystyleType.class);
        for (PlaystyleType t : PlaystyleType.values()) {
            scores.put(t, 0.0);
        }

        long totalEvents = stats.getTotalEvents();
        boolean hasData = totalEvents >= minEvents;

        // Example: 5 events with minEvents 10 gives HYBRID 100, every other type 0, no secondary,
        // and hasEnoughData false.
        if (!hasData) {
            scores.put(PlaystyleType.HYBRID, 100.0);
            return new PlaystyleProfile(scores, PlaystyleType.HYBRID, null, false);
        }

        long melee = stats.getMeleeAttacks();
        long ranged = stats.getRangedAttacks();
        long mobs = stats.getMobsDefeated();
        long pvp = stats.getPlayersDefeated();
        double dmgDealt = stats.getDamageDealt();
        double dmgTaken = stats.getDamageTaken();
        long deaths = stats.getDeaths();

        // totalEvents also counts deaths, block and phase uses, so with non-negative counters
        // combatRatio stays between 0 and 1. Example: 30 melee, 10 ranged and 10 mobs out of 100
        // events gives 0.5.
        long totalCombat = melee + ranged + mobs;
        double combatRatio = totalEvents > 0 ? (double) totalCombat / totalEvents : 0;
        // With no attacks at all the ratio is 0.5, which favours neither melee nor ranged.
        // Example: 30 melee and 10 ranged gives 0.75, so rangedRatio is 0.25.
        double meleeRatio = (melee + ranged) > 0 ? (double) melee / (melee + ranged) : 0.5;
        double rangedRatio = 1.0 - meleeRatio;
        // The +1 keeps the divisor non-zero when no damage was taken. Example: 300 dealt and 199
        // taken gives 1.5, just enough for the STRATEGIST bonus.
        double survivalRatio = dmgTaken + 1 > 0 ? dmgDealt / (dmgTaken + 1.0) : 1.0;

        // Each term is capped, so at full ratios the maximum is 40+30+20+10 = 100.
        add(scores, PlaystyleType.BERSERKER,
                (combatRatio * 40) +
                        (meleeRatio * 30) +
                        (Math.min(dmgDealt / 1000.0, 1.0) * 20) +
                        (pvp > 0 ? 10 : 0));

        // Player kills cap at 30 from the sixth kill on. The last bonus needs phase-1 uses above
        // half the melee count.
        add(scores, PlaystyleType.ASSASSIN,
                (pvp > 0 ? Math.min(pvp * 5.0, 30) : 0) +
                        (meleeRatio * 15) +
                        (combatRatio * 20) +
                        (mobs > 0 ? Math.min((mobs / 50.0) * 20, 20) : 0) +
                        (stats.getPhase1Uses() > melee * 0.5 ? 15 : 0));

        // Death term: 0 deaths gives 20, 1 gives 13, 7 gives 1, and 8 or more gives 0 through the
        // max clamp.
        add(scores, PlaystyleType.GUARDIAN,
                (Math.min(dmgTaken / 500.0 * 20, 20)) +
                        (deaths == 0 ? 20 : Math.max(0, 15 - (deaths * 2.0))) +
                        (Math.min((stats.getTotalHealing() / 200.0) * 20, 20)) +
                        (combatRatio > 0.3 ? 10 : 0) +
                        (Math.min((stats.getBlocksPlaced() / 100.0) * 10, 10)));

        add(scores, PlaystyleType.RANGER,
                (rangedRatio * 40) +
                        (Math.min((stats.getDistanceTraveled() / 5000.0) * 15, 15)) +
                        (stats.getBiomesVisited().size() > 3 ? 15 : 0) +
                        (combatRatio * 15) +
                        (ranged > 20 ? 15 : 0));

        add(scores, PlaystyleType.MAGE,
                (Math.min(stats.getPhase2Uses() * 2.0, 30)) +
                        (Math.min(stats.getPhase1Uses() * 0.5, 20)) +
                        (stats.getAwakeningUses() > 0 ? 20 : 0) +
                        (combatRatio * 10) +
                        (stats.getTotalAbilityUses() > totalEvents * 0.3 ? 20 : 0));

        // The biome and dimension terms have no cap, so a wide traveller can outscore the capped
        // types.
        add(scores, PlaystyleType.EXPLORER,
                (Math.min((stats.getDistanceTraveled() / 10000.0) * 30, 30)) +
                        (stats.getBiomesVisited().size() * 3.0) +
                        (stats.getDimensionsVisited().size() * 10.0) +
                        (Math.min((stats.getBlocksMined() / 500.0) * 15, 15)) +
                        (combatRatio < 0.2 ? 15 : 0));

        // Death term: 0 deaths gives 25, 1 gives 17, 6 gives 2, and 7 or more gives 0.
        add(scores, PlaystyleType.TANK,
                (Math.min((dmgTaken / 1000.0) * 30, 30)) +
                        (deaths == 0 ? 25 : Math.max(0, 20 - (deaths * 3.0))) +
                        (combatRatio * 20) +
                        (dmgTaken > dmgDealt ? 10 : 0) +
                        (Math.min((stats.getBlocksPlaced() / 200.0) * 10, 10)));

        add(scores, PlaystyleType.SUPPORT,
                (Math.min((stats.getTotalHealing() / 300.0) * 30, 30)) +
                        (Math.min((stats.getNearbyPlayerInteractions() / 50.0) * 20, 20)) +
                        (Math.min((stats.getFoodConsumed() / 30.0) * 15, 15)) +
                        (combatRatio < 0.15 ? 15 : 0) +
                        (Math.min((stats.getBlocksPlaced() / 150.0) * 10, 10)));

        // Ranges 0 to 50. It is added whole to STRATEGIST and halved for HYBRID.
        double balanceScore = calcBalanceScore(combatRatio, meleeRatio,
                rangedRatio,
                stats.getDistanceTraveled(), stats.getBlocksMined(), stats.getBlocksPlaced());
        add(scores, PlaystyleType.STRATEGIST,
                balanceScore +
                        (survivalRatio >= 1.5 ? 20 : 0) +
                        (stats.getPhase1Uses() > 5 && stats.getPhase2Uses() > 2 ? 15 : 0));

        add(scores, PlaystyleType.ELEMENTALIST,
                (Math.min(stats.getTotalAbilityUses() * 1.5, 40)) +
                        (stats.getPhase1Uses() > 10 && stats.getPhase2Uses() > 5 ? 20 : 0) +
                        (stats.getAwakeningUses() > 0 ? 20 : 0) +
                        (combatRatio * 10));

        // HYBRID is still 0 here; the 100 is set only on the no-data path, which has already
        // returned.
        add(scores, PlaystyleType.HYBRID,
                (balanceScore * 0.5) +
                        (combatRatio > 0.1 && combatRatio < 0.6 ? 15 : 0) +
                        (stats.getDistanceTraveled() > 1000 ? 10 : 0) +
                        (stats.getBlocksMined() > 50 ? 10 : 0) +
                        (stats.getBlocksPlaced() > 20 ? 10 : 0));

        // Comparisons are strict, so on a tie the type declared earlier keeps the higher place.
        // Every score is at least zero, so the -1 start lets the first entry become primary. The
        // placeholder secondary is then replaced by the second entry at the latest.
        PlaystyleType primary = PlaystyleType.HYBRID;
        PlaystyleType secondary = null;
        double topScore = -1.0, secondScore = -1.0;
        for (Map.Entry<PlaystyleType, Double> e : scores.entrySet()) {
            if (e.getValue() > topScore) {
                secondary = primary;
                secondScore = topScore;
                primary = e.getKey();
                topScore = e.getValue();
            } else if (e.getValue() > secondScore) {
                secondary = e.getKey();
                secondScore = e.getValue();
            }
        }

        return new PlaystyleProfile(scores, primary, secondary, true);
    }

    /**
     * Negative contributions are clamped to zero, so a score never falls below its starting value.
     * getOrDefault covers a type with no entry.
     */
    private static void add(Map<PlaystyleType, Double> scores, PlaystyleType type, double value) {
        scores.put(type, scores.getOrDefault(type, 0.0) + Math.max(0, value));
    }

    /**
     * Five independent 10-point checks. Example: combat 0.5, melee 0.75, distance 800, mined 60
     * and placed 10 gives 40.
     */
    private static double calcBalanceScore(double combatRatio, double meleeRatio, double rangedRatio,
                                           double distance, long mined, long placed) {
        double score = 0;
        if (combatRatio > 0.1 && combatRatio < 0.7) score += 10;
        if (meleeRatio > 0.2 && meleeRatio < 0.8) score += 10;
        if (distance > 500) score += 10;
        if (mined > 50) score += 10;
        if (placed > 20) score += 10;
        return score;
    }
}
