package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AwakeningCommandTest {
    @TempDir
    Path dir;

    private static final String NONE = "No awakening generated yet. Activate it with /power awakening.";

    private static StandIn fireSteveAndAdminAlex(StandIn s) {
        s.run("join Steve", "console power set Steve fire", "join Alex", "op Alex");
        s.messages("Steve");
        s.messages("Alex");
        return s;
    }

    private static List<String> ask(StandIn s, String name, String line) {
        s.messages(name);
        s.run(name + " " + line);
        return s.messages(name);
    }

    @Test
    void infoShowsOwnAwakeningOrThatNoneExists() throws Exception {
        StandIn s = fireSteveAndAdminAlex(new StandIn(dir));
        assertEquals(List.of("═══ Steve's Awakening ═══", "Power: Fire", "Playstyle: Unknown (gathering data...)", NONE),
                ask(s, "Steve", "/power awakening info"));
    }

    @Test
    void otherPlayersAwakeningsAreForAdminsOnly() throws Exception {
        StandIn s = fireSteveAndAdminAlex(new StandIn(dir)).run("join Bob");
        for (String line : List.of("/power awakening Steve", "/power awakening reset Steve", "/power awakening regenerate Steve")) {
            assertEquals(List.of("You don't have permission."), ask(s, "Bob", line), line);
        }
        assertEquals(List.of(), s.messages("Steve"));

        List<String> seen = ask(s, "Alex", "/power awakening Steve");
        assertEquals(List.of("═══ Steve's Awakening ═══", "Power: Fire", "Playstyle: Unknown (gathering data...)", NONE), seen);
    }

    @Test
    void unknownTargetsAreRefused() throws Exception {
        StandIn s = fireSteveAndAdminAlex(new StandIn(dir));
        String usage = "Usage: /power awakening [info|reset <player>|regenerate <player>]";
        assertEquals(List.of("Player not found."), ask(s, "Alex", "/power awakening reset Nobody"));
        assertEquals(List.of("Player not found."), ask(s, "Alex", "/power awakening regenerate Nobody"));
        assertEquals(List.of(usage), ask(s, "Alex", "/power awakening Nobody"));
        assertEquals(List.of(usage), ask(s, "Alex", "/power awakening reset"));
    }

    @Test
    void regenerateBuildsTheBlueprintFromPowerAndPlaystyle() throws Exception {
        StandIn s = fireSteveAndAdminAlex(new StandIn(dir));
        assertEquals(List.of("Regenerated Steve's awakening: Phoenix Ignition"),
                ask(s, "Alex", "/power awakening regenerate Steve"));
        assertEquals(List.of("✦ Your Awakening has been regenerated: Phoenix Ignition"), s.messages("Steve"));

        // Ten melee hits (and the two kills they make) read as a Berserker.
        for (int mob = 0; mob < 3; mob++) {
            int id = s.mob(0.5, 64, 4).getEntityId();
            for (int hit = 0; hit < (mob < 2 ? 4 : 2); hit++) s.run("Steve attack " + id);
        }
        assertEquals(List.of("Regenerated Steve's awakening: Inferno Berserker"),
                ask(s, "Alex", "/power awakening regenerate Steve"));

        s.run("console power set Steve frost");
        assertEquals(List.of("Regenerated Steve's awakening: Glacial Charger"),
                ask(s, "Alex", "/power awakening regenerate Steve"));
    }

    @Test
    void blueprintSurvivesRestartUntilReset() throws Exception {
        StandIn s = fireSteveAndAdminAlex(new StandIn(dir)).run("Alex /power awakening regenerate Steve");
        assertTrue(dir.resolve("plugins/IxneVo/awakening-data.yml").toFile().isFile());

        s = s.restart().run("join Steve", "join Alex", "op Alex");
        assertEquals("Awakening: Phoenix Ignition", ask(s, "Steve", "/power awakening info").get(3));

        assertEquals(List.of("Reset Steve's awakening. It will regenerate on next activation."),
                ask(s, "Alex", "/power awakening reset Steve"));
        assertEquals(List.of("Your Awakening has been reset by an admin."), s.messages("Steve"));
        assertEquals(NONE, ask(s, "Steve", "/power awakening info").get(3));

        s = s.restart().run("join Steve");
        assertEquals(NONE, ask(s, "Steve", "/power awakening info").get(3));
    }
}
