package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NaturePowerTest {
    @TempDir
    Path dir;

    private StandIn nature(String... names) throws Exception {
        StandIn s = new StandIn(dir);
        for (String n : names) s.run("join " + n, "console power set " + n + " nature");
        return s;
    }

    private boolean actionBarShown(StandIn s, int from) {
        return s.output.subList(from, s.output.size()).stream().anyMatch(l -> l.contains("[actionbar]"));
    }

    @Test
    void thornStrikeDamagesAndPoisonsTheMobInSight() throws Exception {
        StandIn s = nature("Steve");
        LivingEntity mob = s.mob(0.5, 64, 4);
        s.messages("Steve");
        s.run("Steve rightclick");
        assertEquals(20 - 5.5, mob.getHealth(), 1e-9);
        assertTrue(mob.hasPotionEffect(PotionEffectType.POISON));
        assertTrue(s.messages("Steve").contains("🌿 Thorn Strike!"));
    }

    @Test
    void missWithoutTargetStartsNoCooldownButAHitDoes() throws Exception {
        StandIn s = nature("Steve");
        s.messages("Steve");
        s.run("Steve rightclick");
        assertEquals("No target found.", s.messages("Steve").get(0));

        LivingEntity mob = s.mob(0.5, 64, 4);
        int from = s.output.size();
        s.run("Steve rightclick");
        assertFalse(actionBarShown(s, from));
        assertTrue(mob.getHealth() < 20);

        from = s.output.size();
        s.run("Steve rightclick");
        assertTrue(actionBarShown(s, from));
        assertTrue(s.output.stream().anyMatch(l -> l.contains("Power cooldown:")));
    }

    @Test
    void worldrootSurgePoisonsNearbyMobsAndHealsUpToMaxHealth() throws Exception {
        StandIn s = nature("Steve", "Alex");
        s.run("Alex tp 100 64 100");
        for (String n : new String[] {"Steve", "Alex"}) {
            s.run("console power level " + n + " 5", "console power unlockphase2 " + n, n + " sneak on");
        }
        LivingEntity a = s.mob(3, 64, 0.5);
        LivingEntity b = s.mob(-4, 64, -2);
        LivingEntity far = s.mob(30, 64, 0.5);
        Player steve = s.player("Steve");
        Player alex = s.player("Alex");
        steve.setHealth(5);
        alex.setHealth(15);

        s.run("Steve rightclick", "Alex rightclick");

        for (LivingEntity mob : new LivingEntity[] {a, b}) {
            assertEquals(20 - 10.75, mob.getHealth(), 1e-9);
            assertTrue(mob.hasPotionEffect(PotionEffectType.POISON));
        }
        assertEquals(20, far.getHealth());
        assertEquals(5 + 9.75, steve.getHealth(), 1e-9);
        assertEquals(20.0, alex.getHealth());
        assertTrue(s.messages("Steve").contains("🌿 WORLDROOT SURGE!"));
    }
}
