/*
 * Checks that the plugin's playstyle counters follow player actions fed through the StandIn
 * console: combat, travel, building, eating and power activations, plus the periodic save and the
 * playstyle name shown by /power. Each test starts a fresh server in its own temporary folder and
 * reads the counters straight from the loaded PlayerData.
 */
package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnevo.playstyle.PlaystyleStats;

class PlaystyleTrackingTest {
    @TempDir
    Path dir;

    private static PlaystyleStats stats(StandIn s, String name) {
        return s.plugin.getPlayerDataManager().getPlayerData(s.player(name).getUniqueId()).getPlaystyleStats();
    }

    /**
     * Clears earlier messages first, so the only Playstyle line found is the one from this /power
     * call; orElseThrow fails the test if /power printed none.
     */
    private static String playstyleLine(StandIn s, String name) {
        s.messages(name);
        s.run(name + " /power");
        return s.messages(name).stream().filter(l -> l.startsWith("Playstyle: ")).findFirst().orElseThrow();
    }

    @Test
    void meleeAndRangedHitsKillsAndDeathsCount() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve", "join Alex");
        // Separate targets keep the melee and ranged counts apart.
        int melee = s.mob(0.5, 64, 4).getEntityId();
        int ranged = s.mob(2.5, 64, 4).getEntityId();
        s.run("Steve attack " + melee, "Steve attack " + melee, "Steve attack " + melee, "Steve attack " + melee,
                "Steve shoot " + ranged);
        int steve = s.player("Steve").getEntityId();
        // Alex's four hits kill Steve, giving Steve one death and 20 damage taken and giving Alex
        // one player kill.
        s.run("Alex attack " + steve, "Alex attack " + steve, "Alex attack " + steve, "Alex attack " + steve);

        PlaystyleStats st = stats(s, "Steve");
        assertEquals(4, st.getMeleeAttacks());
        assertEquals(1, st.getRangedAttacks());
        assertEquals(26.0, st.getDamageDealt(), 1e-9);
        // Steve's zombie kill counts as a mob defeated, while Alex's kill of Steve counts only as
        // a player defeated.
        assertEquals(1, st.getMobsDefeated());
        assertEquals(1, st.getDeaths());
        assertEquals(20.0, st.getDamageTaken(), 1e-9);
        PlaystyleStats alex = stats(s, "Alex");
        assertEquals(1, alex.getPlayersDefeated());
        assertEquals(0, alex.getMobsDefeated());
        assertEquals(0, alex.getDeaths());
    }

    @Test
    void travelAddsHorizontalDistanceBiomesAndDimensions() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve", "Steve tp 0.5 64 0.5", "Steve tp 3.5 70 4.5");
        // From (0.5, 0.5) to (3.5, 4.5) is 3 across and 4 along, a horizontal distance of 5; the
        // 6-block climb in y is ignored.
        assertEquals(5.0, stats(s, "Steve").getDistanceTraveled(), 1e-9);

        // Steps of 0.1 or less count only once together they pass 0.1: here two at a time.
        for (int i = 1; i <= 10; i++) s.run("Steve tp 3.5 70 " + (4.5 + i * 0.0625));
        // The jump between worlds adds no distance, and the move inside the nether from (100, 100)
        // to (103, 104) adds another 5.
        s.run("Steve tp 100 64 100 world_nether", "Steve tp 103 64 104 world_nether");

        PlaystyleStats st = stats(s, "Steve");
        // 5 in the overworld, plus five pairs of 0.0625 steps (0.625), plus 5 in the nether gives
        // 10.625.
        assertEquals(10.625, st.getDistanceTraveled(), 1e-9);
        assertEquals(Set.of("PLAINS", "NETHER_WASTES"), st.getBiomesVisited());
        // Both biomes are recorded, but only the nether is listed as a dimension visited.
        assertEquals(Set.of("NETHER"), st.getDimensionsVisited());
    }

    @Test
    void minedPlacedAndEatenCountWithOresApart() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve", "Steve break DIAMOND_ORE", "Steve break STONE",
                "Steve place DIRT", "Steve eat");
        PlaystyleStats st = stats(s, "Steve");
        assertEquals(2, st.getBlocksMined());
        // DIAMOND_ORE counts toward both blocks mined and ores mined; STONE counts only toward
        // blocks mined.
        assertEquals(1, st.getOresMined());
        assertEquals(1, st.getBlocksPlaced());
        assertEquals(1, st.getFoodConsumed());
    }

    @Test
    void activationsCountAsPhaseUsesAndNearbyPlayersButRefusalsDoNot() throws Exception {
        // Steve gets the nature power at level 5 with phase 2 unlocked, and Alex is placed nearby
        // so that activations have a player close by.
        StandIn s = new StandIn(dir).run("join Steve", "console power set Steve nature", "console power level Steve 5",
                "console power unlockphase2 Steve", "join Alex", "Alex tp 0.5 64 -3");
        s.mob(0.5, 64, 4);
        // The second click is refused (cooldown) and is no use.
        s.run("Steve rightclick", "Steve rightclick", "Steve sneak on", "Steve rightclick");

        PlaystyleStats st = stats(s, "Steve");
        assertEquals(1, st.getPhase1Uses());
        assertEquals(1, st.getPhase2Uses());
        // Each accepted activation with Alex nearby adds one nearby-player interaction, so two
        // accepted clicks give 2.
        assertEquals(2, st.getNearbyPlayerInteractions());
    }

    @Test
    void statsAreSavedEverySaveInterval() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        int mob = s.mob(0.5, 64, 4).getEntityId();
        s.run("Steve attack " + mob);
        String key = "stats." + s.player("Steve").getUniqueId() + ".melee-attacks";
        File file = dir.resolve("plugins/IxneVo/playstyle-stats.yml").toFile();

        // Saving runs on a fixed tick interval: after 5999 ticks the file does not yet hold the
        // attack, and the next tick writes it.
        s.run("tick 5999");
        // A default of -1 tells a missing key apart from a stored 0.
        assertNotEquals(1, YamlConfiguration.loadConfiguration(file).getLong(key, -1));
        s.run("tick");
        assertEquals(1, YamlConfiguration.loadConfiguration(file).getLong(key, -1));
    }

    @Test
    void playstyleIsNamedFromTenEvents() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        // Nine events are one short of the ten needed before a playstyle is named.
        for (int i = 0; i < 9; i++) s.run("Steve break STONE");
        assertEquals("Playstyle: Unknown (gathering data...)", playstyleLine(s, "Steve"));

        // The tenth event, here a placed block, is enough; nine breaks and one place are named
        // Tank / Guardian.
        s.run("Steve place DIRT");
        assertEquals("Playstyle: Tank / Guardian", playstyleLine(s, "Steve"));
    }
}
