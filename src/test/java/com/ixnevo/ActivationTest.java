package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Snowball;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class ActivationTest {
    @TempDir
    Path dir;

    /** Steve with the power at level 5, Phase 2 unlocked, looking down at the ground 3.5 blocks ahead. */
    private StandIn ready(StandIn s, String name, String power) {
        return s.run("join " + name, "console power set " + name + " " + power, "console power level " + name + " 5",
                "console power unlockphase2 " + name, name + " look 0 25");
    }

    private boolean worldHas(StandIn s, Class<?> type) {
        return s.server.getWorld("world").getEntities().stream().anyMatch(type::isInstance);
    }

    @ParameterizedTest
    @CsvSource({"fire,fireball,", "frost,snowball,", "thunder,hit,", "wind,dash,0.7", "earth,hit,0.9",
            "shadow,behind,", "water,hit,1.0", "nature,hit,", "light,hit,", "void,hit,"})
    void rightClickUsesPhaseOneAndSneakRightClickPhaseTwo(String power, String phase1, Double lift) throws Exception {
        StandIn s = ready(new StandIn(dir), "Steve", power);
        LivingEntity mob = s.mob(0.5, 64, 4);

        s.run("Steve rightclick");
        switch (phase1) {
            case "fireball" -> assertTrue(worldHas(s, Fireball.class));
            case "snowball" -> assertTrue(worldHas(s, Snowball.class));
            case "dash" -> assertTrue(s.player("Steve").getVelocity().lengthSquared() > 0);
            case "behind" -> {
                Location at = s.player("Steve").getLocation();
                assertEquals(2.5, at.getZ(), 1e-9);
                assertEquals(180, at.getYaw(), 1e-9);
                assertTrue(mob.getHealth() < 20);
            }
            default -> assertTrue(mob.getHealth() < 20, power + " phase 1 hits the mob");
        }
        if (power.equals("thunder")) assertTrue(s.output.stream().anyMatch(l -> l.contains("[lightning] strike x1")));

        double before = mob.getHealth();
        s.run("Steve sneak on", "Steve rightclick");
        assertTrue(mob.getHealth() < before, power + " phase 2 hits the mob");
        // A launch is set after the hit, so the hit's knockback does not cut it down.
        if (lift != null) assertEquals(lift, mob.getVelocity().getY(), 1e-9, power + " phase 2 launches the mob");
    }

    @ParameterizedTest
    @ValueSource(strings = {"item", "spectator", "disabled", "leftclick"})
    void refusedClicksDoNothingSilently(String why) throws Exception {
        if (why.equals("disabled")) {
            Files.createDirectories(dir.resolve("plugins/IxneVo"));
            Files.writeString(dir.resolve("plugins/IxneVo/config.yml"), "settings:\n  powers-enabled: false\n");
        }
        StandIn s = ready(new StandIn(dir), "Steve", "nature");
        LivingEntity mob = s.mob(0.5, 64, 4);
        s.messages("Steve");
        switch (why) {
            case "item" -> s.run("Steve hold STONE", "Steve rightclick");
            case "spectator" -> s.run("Steve gamemode spectator", "Steve rightclick");
            case "leftclick" -> s.run("Steve leftclick");
            default -> s.run("Steve rightclick");
        }
        assertEquals(List.of(), s.messages("Steve"));
        assertEquals(20, mob.getHealth());
    }

    @Test
    void phaseTwoNeedsBothTheUnlockAndLevelFive() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve", "console power set Steve nature", "join Alex",
                "console power set Alex nature", "console power level Alex 5");
        LivingEntity mob = s.mob(0.5, 64, 4);
        s.messages("Steve");
        s.messages("Alex");

        s.run("Steve sneak on", "Steve rightclick", "console power unlockphase2 Steve", "Steve rightclick");
        s.run("Alex sneak on", "Alex rightclick");

        assertEquals(List.of("Phase 2 is locked.", "✦ PHASE 2 UNLOCKED!", "Phase 2 is locked."), s.messages("Steve"));
        assertEquals(List.of("Phase 2 is locked."), s.messages("Alex"));
        assertEquals(20, mob.getHealth());
    }

    @Test
    void cooldownsRunPerPhaseStartOnlyOnSuccessAndClearOnQuit() throws Exception {
        StandIn s = ready(new StandIn(dir), "Steve", "nature");
        s.messages("Steve");

        s.run("Steve rightclick");
        assertEquals(List.of("No target found."), s.messages("Steve"));

        LivingEntity mob = s.mob(0.5, 64, 4);
        s.run("Steve rightclick");
        assertEquals(12.5, mob.getHealth(), 1e-9);

        s.output.clear();
        s.run("Steve rightclick");
        assertEquals(12.5, mob.getHealth(), 1e-9);
        assertTrue(s.output.stream().anyMatch(l -> l.matches("  \\[actionbar] Steve: Power cooldown: [56]\\.\\ds x1")), s.output.toString());

        s.run("Steve sneak on", "Steve rightclick");
        double afterPhase2 = mob.getHealth();
        assertTrue(afterPhase2 < 12.5);

        s.run("quit Steve", "join Steve", "Steve look 0 25", "Steve rightclick");
        assertTrue(mob.getHealth() < afterPhase2);
    }
}
