/*
 * Tests how added XP turns into levels: carry-over across several levels, the phase 2 and
 * awakening unlocks, the level cap, and a config that changes all of these. Every XP line is a
 * console command against Steve, whose greeting is cleared first so the message list holds only
 * level-up and unlock lines. With the default config a level needs 100 XP plus 50 for each level
 * already gained: 100 at level 1, 150 at 2, 200 at 3.
 */
package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnevo.data.PlayerData;

class ProgressionTest {
    private static final String LEVEL_UP = "✦ POWER LEVEL UP! ✦";
    private static final List<String> PHASE2 = List.of("✦ PHASE 2 UNLOCKED! ✦", "Your ultimate power ability is now available!");
    private static final List<String> AWAKENING = List.of("✦ AWAKENING UNLOCKED! ✦", "Use /power awakening to begin your transformation.");

    @TempDir
    Path dir;

    /** Steve online, his greeting forgotten. */
    private StandIn steve() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        s.messages("Steve");
        return s;
    }

    private static PlayerData steve(StandIn s) {
        return s.plugin.getPlayerDataManager().getPlayerData(s.player("Steve").getUniqueId());
    }

    @Test
    void xpCarriesOverAcrossSeveralLevels() throws Exception {
        // 475 = 100 + 150 + 200 + 25: three level-ups to level 4, with 25 kept.
        StandIn s = steve().run("console power xp Steve 475");
        assertEquals(List.of(LEVEL_UP, "Your power reached Level 2!", LEVEL_UP, "Your power reached Level 3!",
                LEVEL_UP, "Your power reached Level 4!"), s.messages("Steve"));
        assertEquals(4, steve(s).getLevel());
        assertEquals(25, steve(s).getExperience());
        assertFalse(steve(s).isPhase2Unlocked());
    }

    @Test
    void xpBelowTheRequirementOrNotPositiveGivesNoLevel() throws Exception {
        // 99 stays below the 100 needed, and 0 and -50 neither add nor take away XP.
        StandIn s = steve().run("console power xp Steve 99", "console power xp Steve 0", "console power xp Steve -50");
        assertEquals(List.of(), s.messages("Steve"));
        assertEquals(1, steve(s).getLevel());
        assertEquals(99, steve(s).getExperience());
    }

    @Test
    void phase2UnlocksOnceAtLevelFive() throws Exception {
        // 699 reaches level 4 with 249 of the 250 needed for level 5.
        StandIn s = steve().run("console power xp Steve 699");
        assertFalse(steve(s).isPhase2Unlocked());
        s.messages("Steve");
        s.run("console power xp Steve 1");
        assertEquals(List.of(LEVEL_UP, "Your power reached Level 5!", PHASE2.get(0), PHASE2.get(1)), s.messages("Steve"));
        assertTrue(steve(s).isPhase2Unlocked());

        // Level 5 needs 300 more; reaching level 6 does not repeat the phase 2 messages.
        s.run("console power xp Steve 300");
        assertEquals(List.of(LEVEL_UP, "Your power reached Level 6!"), s.messages("Steve"));
    }

    @Test
    void awakeningUnlocksAtLevelTwentyFive() throws Exception {
        // 16199 falls one short of the 16200 needed to reach level 25.
        StandIn s = steve().run("console power xp Steve 16199");
        assertEquals(24, steve(s).getLevel());
        assertFalse(steve(s).isAwakeningUnlocked());
        s.messages("Steve");
        s.run("console power xp Steve 1");
        assertEquals(List.of(LEVEL_UP, "Your power reached Level 25!", AWAKENING.get(0), AWAKENING.get(1)), s.messages("Steve"));
        assertTrue(steve(s).isAwakeningUnlocked());
    }

    @Test
    void maxLevelDropsLeftoverXpAndStopsGains() throws Exception {
        // Level 99 needs 5000, so 6000 reaches the cap of 100 and the other 1000 are dropped
        // rather than kept as XP.
        StandIn s = steve().run("console power level Steve 99", "console power xp Steve 6000");
        assertEquals(100, steve(s).getLevel());
        assertEquals(0, steve(s).getExperience());
        s.messages("Steve");

        // At the cap, more XP is ignored and no message is sent.
        s.run("console power xp Steve 500");
        assertEquals(List.of(), s.messages("Steve"));
        assertEquals(100, steve(s).getLevel());
        assertEquals(0, steve(s).getExperience());
    }

    @Test
    void editedConfigSetsCurveUnlockLevelsAndCap() throws Exception {
        // The first start and stop write the default config.yml, which is then edited before the
        // next start.
        new StandIn(dir).run("stop");
        Path config = dir.resolve("plugins/IxneVo/config.yml");
        // String.replace changes nothing when the exact default text is absent, so each setting
        // changes only if its default line matches word for word.
        Files.writeString(config, Files.readString(config)
                .replace("max-level: 100", "max-level: 4")
                .replace("phase2-required-level: 5", "phase2-required-level: 2")
                .replace("required-level: 25", "required-level: 3")
                .replace("base-xp-required: 100", "base-xp-required: 10")
                .replace("xp-per-level: 50", "xp-per-level: 5"));
        // steve() starts a new server on the same folder, so it reads the edited config.
        StandIn s = steve().run("console power xp Steve 50");
        // 10 + 15 + 20 = 45 reaches level 4, the cap, and the 5 left over are dropped.
        assertEquals(List.of(LEVEL_UP, "Your power reached Level 2!", PHASE2.get(0), PHASE2.get(1),
                LEVEL_UP, "Your power reached Level 3!", AWAKENING.get(0), AWAKENING.get(1),
                LEVEL_UP, "Your power reached Level 4!"), s.messages("Steve"));
        assertEquals(4, steve(s).getLevel());
        assertEquals(0, steve(s).getExperience());
    }
}
