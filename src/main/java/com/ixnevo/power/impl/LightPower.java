/*
 * Light power with level requirements 1 and 5 and cooldowns of 6 s and 28 s. Phase 1 steps along
 * the look direction to find the first living entity. It then damages that entity, heals the
 * caster and grants Regeneration I. If nothing is found, it returns false with no damage or heal.
 * Phase 2 damages and blinds every other living entity in range, then heals the caster more
 * strongly. Both heals are capped at the max-health attribute, or 20 when that attribute is null.
 */
package com.ixnevo.power.impl;

import com.ixnevo.data.PlayerData;
import com.ixnevo.power.Power;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LightPower extends Power {

    public LightPower() {
        super("light",
              ChatColor.YELLOW + "Light",
              "Channel divine radiance to smite enemies and heal yourself.",
              1,   // Phase 1 unlock
              5,   // Phase 2 unlock
              6,   // Phase 1 cooldown
              28);  // Phase 2 cooldown
    }

    @Override
    public boolean activatePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        // Smite line in crosshair direction
        Location origin = player.getEyeLocation();
        World world = player.getWorld();
        Vector dir = origin.getDirection().normalize();

        // The target stays null until the search below finds a living entity other than the
        // caster.
        LivingEntity foundTarget = null;

        // Raycast 10 blocks
        for (int dist = 1; dist <= 10; dist++) {
            // The probe points run from 1 to 10 blocks from the eye, in whole-block steps. Each
            // point is tested with a 2.4-block cube, so anything closer than about 0.4 blocks is
            // never checked.
            Location check = origin.clone().add(dir.clone().multiply(dist));
            // search a small radius around point for entity
            for (Entity e : world.getNearbyEntities(check, 1.2, 1.2, 1.2)) {
                if (e instanceof LivingEntity && !e.equals(player)) {
                    // This takes the first match in the iteration order of getNearbyEntities,
                    // which is not necessarily the nearest entity in the box. The break leaves
                    // only the inner loop, which is why the outer loop checks again.
                    foundTarget = (LivingEntity) e;
                    break;
                }
            }
            if (foundTarget != null) break;
        }

        if (foundTarget == null) {
            player.sendMessage(ChatColor.GRAY + "No target found.");
            // Returning false here means no damage, heal or effect was applied.
            return false;
        }

        // Apply damage
        double damage = 5 + (data.getLevel() * 0.5);
        // At level 4 the damage is 5 + 4 × 0.5 = 7, and the heal below is 3 + 4 × 0.5 = 5.
        foundTarget.damage(damage, player);

        // Light burst on target
        world.spawnParticle(
                Particle.END_ROD,
                foundTarget.getLocation().add(0, 1, 0),
                30, 0.5, 0.8, 0.5, 0.05
        );

        // Small heal burst
        double heal = 3 + (data.getLevel() * 0.5);
        // The attribute is read twice. If it is absent, 20 is used as the cap.
        double maxHealth = player.getAttribute(Attribute.MAX_HEALTH) != null
                ? player.getAttribute(Attribute.MAX_HEALTH).getValue()
                : 20.0;
        player.setHealth(Math.min(maxHealth, player.getHealth() + heal));
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, 0, false, true, true));

        // Self-light visual
        world.spawnParticle(
                Particle.END_ROD,
                player.getLocation().add(0, 1, 0),
                25, 0.5, 1, 0.5, 0.05
        );

        player.sendMessage(ChatColor.YELLOW + "\u2728 Holy Light!");
        return true;
    }

    @Override
    public boolean activatePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        // AoE Divine nova: damage enemies, heal player, light-themed VFX
        Location center = player.getLocation();
        World world = player.getWorld();
        double radius = 9;

        // Damage nearby entities
        for (Entity e : world.getNearbyEntities(center, radius, radius, radius)) {
            // Entities that are not living and the caster are both skipped, so the caster takes no
            // damage or blindness.
            if (!(e instanceof LivingEntity)) continue;
            if (e.equals(player)) continue;

            LivingEntity target = (LivingEntity) e;

            double dmg = 8 + (data.getLevel() * 0.8);
            // At level 4 the damage is 8 + 4 × 0.8 = 11.2, followed by Blindness for 80 ticks, or
            // 4 seconds.
            target.damage(dmg, player);

            // Apply brief blindness to enemies
            target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 80, 0, false, true, true));
        }

        // Heal player
        double heal = 6 + (data.getLevel() * 0.75);
        // The heal is 6 + 0.75 × level, so level 4 gives 9, capped the same way as phase 1.
        double maxHealth = player.getAttribute(Attribute.MAX_HEALTH) != null
                ? player.getAttribute(Attribute.MAX_HEALTH).getValue()
                : 20.0;
        player.setHealth(Math.min(maxHealth, player.getHealth() + heal));
        // This grants Regeneration II for 120 ticks, with particles hidden and the effect icon
        // shown.
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 120, 1, false, false, true));

        // VFX: central burst + ring
        world.spawnParticle(Particle.END_ROD, center.clone().add(0, 1, 0), 150, 5, 2, 5, 0.08);

        // The ring matches the radius-9 damage range, with 40 points 9 degrees apart.
        for (int i = 0; i < 40; i++) {
            double angle = 2 * Math.PI * i / 40;
            world.spawnParticle(
                    Particle.END_ROD,
                    center.clone().add(Math.cos(angle) * radius, 0.5, Math.sin(angle) * radius),
                    6, 0.2, 0.4, 0.2, 0.03
            );
        }

        player.sendMessage(ChatColor.YELLOW + "\u2728 DIVINE RADIANCE!");
        return true;
    }
}
