/*
 * Drives a fresh IxneVo plugin through player joins, quits and a restart, each test on its own
 * temporary plugin folder, and checks what players are greeted with, assigned, saved and reloaded
 * with. The helpers read the loaded PlayerData for a name and reread the YAML files the plugin
 * writes under plugins/IxneVo. That way the assertions see what is on disk as well as what is in
 * memory.
 */
package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnevo.data.PlayerData;
import com.ixnevo.playstyle.PlaystyleStats;

class PlayerLifecycleTest {
    @TempDir
    Path dir;

    /**
     * Looks the player up by UUID in the data manager, so it only sees players who are currently
     * loaded.
     */
    private static PlayerData data(StandIn s, String name) {
        return s.plugin.getPlayerDataManager().getPlayerData(s.player(name).getUniqueId());
    }

    /**
     * Loads a new copy from disk on every call, so each assertion sees the file as it was last
     * written.
     */
    private YamlConfiguration yaml(String file) {
        return YamlConfiguration.loadConfiguration(dir.resolve("plugins/IxneVo/" + file).toFile());
    }

    @Test
    void joinGreetsNewPlayerWithTheirOrigin() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        // The greeting uses the power's plain name, so colour codes are stripped from the
        // registered name before comparing.
        String power = ChatColor.stripColor(s.plugin.getPowerManager().getPower(data(s, "Steve").getPowerId()).getName());
        assertEquals(List.of("Your origin: " + power + " — use /power menu"), s.messages("Steve"));
    }

    @Test
    void powersStayUniqueAmongLoadedPlayersUntilAllAreTaken() throws Exception {
        StandIn s = new StandIn(dir);
        Set<String> held = new HashSet<>();
        // Ten joins against ten powers: each new player must receive a power that no loaded player
        // holds, and Set.add returning false would flag a repeat.
        for (int i = 0; i < 10; i++) {
            s.run("join P" + i);
            assertTrue(held.add(data(s, "P" + i).getPowerId()), "P" + i + " got a power already held");
        }
        // A player who quits is unloaded, so their power is the only free one for the next.
        String freed = data(s, "P3").getPowerId();
        s.run("quit P3", "join Newbie");
        assertEquals(freed, data(s, "Newbie").getPowerId());

        // With all ten powers held again, an eleventh join has to reuse one of them and still gets
        // exactly one greeting line.
        s.run("join Eleventh");
        assertTrue(held.contains(data(s, "Eleventh").getPowerId()));
        assertEquals(1, s.messages("Eleventh").size());
    }

    @Test
    void quitSavesThePlayerAndUnloadsThem() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve", "Steve break STONE");
        String uuid = s.player("Steve").getUniqueId().toString();
        String power = data(s, "Steve").getPowerId();
        // Joining and breaking a block do not write the player to players.yml; the quit below
        // does.
        assertFalse(yaml("players.yml").contains("players." + uuid));

        s.run("quit Steve");
        assertNull(s.plugin.getPlayerDataManager().getPlayerData(UUID.fromString(uuid)));
        assertEquals(power, yaml("players.yml").getString("players." + uuid + ".power"));
        // Playstyle stats go to a separate file, keyed by UUID under stats.
        assertEquals(1, yaml("playstyle-stats.yml").getLong("stats." + uuid + ".blocks-mined"));
    }

    @Test
    void restartKeepsPowerProgressUnlocksAndPlaystyle() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve", "console power xp Steve 16230",
                "Steve break STONE", "Steve place DIRT", "Steve place DIRT", "Steve eat");
        String power = data(s, "Steve").getPowerId();

        // Steve is still online at the stop, so the data is saved by the shutdown.
        s = s.restart().run("join Steve");
        PlayerData d = data(s, "Steve");
        assertNotNull(d);
        assertEquals(power, d.getPowerId());
        // 16230 XP from level 1 covers the 16200 needed for levels 1 to 24 (100, 150, up to 1250),
        // which leaves level 25 with 30 over.
        assertEquals(25, d.getLevel());
        assertEquals(30, d.getExperience());
        // Both unlocks come back from disk as they were set before the stop.
        assertTrue(d.isPhase2Unlocked());
        assertTrue(d.isAwakeningUnlocked());
        PlaystyleStats stats = d.getPlaystyleStats();
        assertEquals(1, stats.getBlocksMined());
        assertEquals(2, stats.getBlocksPlaced());
        assertEquals(1, stats.getFoodConsumed());
    }
}
