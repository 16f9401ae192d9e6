package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.ixnevo.awakening.AwakeningBlueprint;
import com.ixnevo.awakening.AwakeningManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AwakeningTest {
    @TempDir
    Path dir;

    /** Steve with the power, raised from level 24 to 25 by XP, which unlocks the Awakening. */
    private StandIn awakened(String power) throws Exception {
        StandIn s = new StandIn(dir).run("join Steve", "console power set Steve " + power,
                "console power level Steve 24", "console power xp Steve 1250");
        assertTrue(s.messages("Steve").contains("✦ AWAKENING UNLOCKED! ✦"));
        return s;
    }

    private static AwakeningBlueprint blueprint(StandIn s) {
        return s.plugin.getAwakeningManager().getDatabase().getBlueprint(s.player("Steve").getUniqueId());
    }

    @SuppressWarnings("unchecked")
    private static void backdateCooldown(StandIn s) throws Exception {
        Field f = AwakeningManager.class.getDeclaredField("cooldowns");
        f.setAccessible(true);
        ((Map<UUID, Long>) f.get(s.plugin.getAwakeningManager()))
                .put(s.player("Steve").getUniqueId(), System.currentTimeMillis() - 400_000);
    }

    @Test
    void lockedAwakeningIsRefused() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        s.messages("Steve");
        s.run("Steve /power awakening");
        assertEquals(List.of("Awakening is locked. Reach level 25."), s.messages("Steve"));
    }

    @Test
    void awakeningFiresAfterAnimationFadesThenCoolsDown() throws Exception {
        StandIn s = awakened("fire");
        Player steve = s.player("Steve");
        LivingEntity near = s.mob(3, 64, 0.5);
        LivingEntity far = s.mob(40, 64, 0.5);

        s.run("Steve /power awakening", "tick 49", "Steve /power awakening");
        assertEquals(20, near.getHealth());
        assertFalse(steve.hasPotionEffect(PotionEffectType.SPEED));
        assertEquals(List.of("Your Awakening is already active."), s.messages("Steve"));

        s.run("tick 1");
        AwakeningBlueprint bp = blueprint(s);
        assertEquals("fire_hybrid", bp.getAwakeningId());
        assertTrue(bp.getSpeedAmplifier() > 0 && bp.getStrengthAmplifier() > 0);
        assertTrue(near.getHealth() < 20);
        assertEquals(20, far.getHealth());
        assertTrue(steve.hasPotionEffect(PotionEffectType.SPEED));
        assertTrue(steve.hasPotionEffect(PotionEffectType.STRENGTH));

        s.run("tick " + (bp.getDurationSeconds() * 20 - 1));
        assertFalse(s.messages("Steve").contains("Your Awakening fades."));
        s.run("tick 1");
        assertEquals(List.of("Your Awakening fades."), s.messages("Steve"));

        s.run("Steve /power awakening");
        assertTrue(s.messages("Steve").get(0).startsWith("Awakening cooldown: "));

        backdateCooldown(s);
        int from = s.output.size();
        s.run("Steve /power awakening");
        assertEquals(List.of(), s.messages("Steve"));
        assertTrue(s.output.subList(from, s.output.size()).contains("  [title] Steve: AWAKENING / Phoenix Ignition x1"));
    }

    @Test
    void earthAwakeningWithBlockParticlesCompletes() throws Exception {
        StandIn s = awakened("earth");
        LivingEntity mob = s.mob(3, 64, 0.5);
        s.run("Steve /power awakening", "tick 50");
        AwakeningBlueprint bp = blueprint(s);
        assertEquals("earth_hybrid", bp.getAwakeningId());
        assertEquals(AwakeningBlueprint.EffectType.AREA_DAMAGE, bp.getEffectType());
        assertTrue(mob.getHealth() < 20);
        s.run("tick " + bp.getDurationSeconds() * 20);
        assertTrue(s.messages("Steve").contains("Your Awakening fades."));
        assertFalse(s.output.stream().anyMatch(l -> l.contains("SEVERE")), String.valueOf(s.output));
    }

    @Test
    void singleTargetWithNoTargetOnTheRayHitsAroundWithinTheRadiusCap() throws Exception {
        Files.createDirectories(dir.resolve("plugins/IxneVo"));
        Files.writeString(dir.resolve("plugins/IxneVo/config.yml"), "awakening:\n  max-radius: 2.0\n");
        StandIn s = awakened("thunder");
        for (int i = 0; i < 10; i++) s.run("Steve shoot " + s.mob(-30, 64, 0.5).getEntityId());
        LivingEntity beside = s.mob(3.5, 64, 0.5);
        s.run("Steve /power awakening", "tick 50");
        AwakeningBlueprint bp = blueprint(s);
        assertEquals(AwakeningBlueprint.EffectType.SINGLE_TARGET, bp.getEffectType());
        assertTrue(bp.getRadius() > 2);
        assertEquals(20, beside.getHealth());
    }

    @Test
    void leavingDuringTheAnimationCancelsTheAwakening() throws Exception {
        StandIn s = awakened("fire");
        LivingEntity mob = s.mob(3, 64, 0.5);
        s.run("Steve /power awakening", "tick 10", "quit Steve", "tick 100");
        assertEquals(20, mob.getHealth());

        s.run("join Steve");
        s.messages("Steve");
        s.run("Steve /power awakening");
        assertEquals(List.of(), s.messages("Steve"));
    }
}
