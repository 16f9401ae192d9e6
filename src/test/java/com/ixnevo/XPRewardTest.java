/*
 * Checks the XP the plugin grants for kills: a fixed amount per mob, more per player, and nothing
 * for killing the same player again soon after or for a death with no player killer. Mobs and
 * players are damaged directly with the killer named, and XP and level are read through the
 * progression manager.
 */
package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XPRewardTest {
    @TempDir
    Path dir;

    private static long xp(StandIn s, String name) {
        return s.plugin.getProgressionManager().getCurrentExperience(s.player(name));
    }

    private static int level(StandIn s, String name) {
        return s.plugin.getProgressionManager().getPlayerLevel(s.player(name));
    }

    @Test
    void mobKillGivesMobKillXp() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        // 100 damage kills the zombie, and naming Steve as the damager makes him the killer, worth
        // 10 XP.
        s.mob(0.5, 64, 3).damage(100, s.player("Steve"));
        assertEquals(10, xp(s, "Steve"));
    }

    @Test
    void killsPastTheRequirementLevelUpAndCarryLeftoverXp() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        s.messages("Steve");
        // Eleven kills at 10 XP each give 110: the 100 for level 2 plus 10 carried over.
        for (int i = 0; i < 11; i++) {
            int id = s.mob(0.5, 64, 3).getEntityId();
            s.run("Steve attack " + id, "Steve attack " + id, "Steve attack " + id, "Steve attack " + id);
        }
        List<String> messages = s.messages("Steve");
        assertEquals(1, messages.stream().filter("✦ POWER LEVEL UP! ✦"::equals).count());
        assertTrue(messages.contains("Your power reached Level 2!"));
        assertEquals(2, level(s, "Steve"));
        assertEquals(10, xp(s, "Steve"));
    }

    @Test
    void killingTheSamePlayerAgainSoonGivesNothingButAnotherPlayerPays() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve", "join Alex", "join Bob");
        Player steve = s.player("Steve");
        s.player("Alex").damage(100, steve);
        // A player kill is worth 50, and killing Alex again straight away adds nothing.
        assertEquals(50, xp(s, "Steve"));
        s.player("Alex").damage(100, steve);
        assertEquals(50, xp(s, "Steve"));
        // Bob is a different victim, so his 50 brings Steve to exactly 100, which is level 2 with
        // nothing left over.
        s.player("Bob").damage(100, steve);
        assertEquals(2, level(s, "Steve"));
        assertEquals(0, xp(s, "Steve"));
    }

    @Test
    void deathWithoutPlayerKillerGivesNothing() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        // Damage with no damager kills the mob but credits no player.
        s.mob(0.5, 64, 3).damage(100);
        assertEquals(0, xp(s, "Steve"));
        assertEquals(1, level(s, "Steve"));
    }
}
