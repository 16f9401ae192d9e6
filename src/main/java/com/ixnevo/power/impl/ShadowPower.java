/*
 * Shadow power with level requirements 1 and 5 and cooldowns of 6 s and 30 s. Phase 1 searches
 * along the look direction for the first living entity. It then teleports the caster 1.5 blocks
 * against that entity's facing, gives the caster Strength, and damages the target. If nothing is
 * found, it returns false without moving. Phase 2 makes the caster invisible, then damages every
 * other living entity nearby, pulls it inward and applies Darkness. Phase 2 returns true whenever
 * player and data are non-null.
 */
package com.ixnevo.power.impl;

import com.ixnevo.data.PlayerData;
import com.ixnevo.power.Power;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class ShadowPower extends Power {

    public ShadowPower() {
        super("shadow",
              ChatColor.DARK_GRAY + "Shadow",
              "Step through the shadows and strike from the darkness.",
              1,   // unlocked at level 1
              5,    // advanced at level 5
              6,    // phase1 cooldown
              30);  // phase2 cooldown
    }

    @Override
    public boolean activatePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        Location origin = player.getEyeLocation();
        World world = player.getWorld();

        Vector dir = origin.getDirection().normalize();

        LivingEntity target = null;

        // Raycast to find target
        for (int dist = 1; dist <= 10; dist++) {
            Location checkLoc = origin.clone().add(dir.clone().multiply(dist));

            // The probe cube is 3 blocks on each side, which is wider than Light's 2.4. Probes run
            // every block from 1 to 10 blocks away.
            for (Entity e : world.getNearbyEntities(checkLoc, 1.5, 1.5, 1.5)) {
                if (e instanceof LivingEntity && !e.equals(player)) {
                    target = (LivingEntity) e;
                    // This takes the first living non-caster entity in iteration order. The break
                    // exits only this inner loop, so the outer loop needs its own check.
                    break;
                }
            }

            if (target != null) break;
        }

        if (target == null) {
            player.sendMessage(ChatColor.GRAY + "No target found.");
            return false;
        }

        // Teleport behind the target
        Vector backDir = target.getLocation().getDirection().normalize().multiply(-1.5);
        Location behind = target.getLocation().clone().add(backDir);
        // The target's yaw is copied with the location, and this overwrites it with that yaw plus
        // 180 degrees.
        behind.setYaw(target.getLocation().getYaw() + 180);
        player.teleport(behind);

        // Apply brief Strength buff
        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 60, 0, false, false, true));

        // Visual: smoke puff
        world.spawnParticle(Particle.SMOKE, player.getLocation().add(0,1,0), 30, 0.4,0.8,0.4,0.03);
        world.spawnParticle(Particle.SMOKE, target.getLocation().add(0,1,0), 20, 0.4,0.8,0.4,0.03);

        // Damage target
        double dmg = 5 + (data.getLevel() * 0.6);
        // At level 4 the damage is 5 + 4 × 0.6 = 7.4.
        target.damage(dmg, player);

        player.sendMessage(ChatColor.DARK_GRAY + "\ud83c\udf11 Shadow Step!");
        return true;
    }

    @Override
    public boolean activatePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        Location center = player.getLocation();
        World world = player.getWorld();
        // These half-extents form a cube of radius 8 around the feet. Invisibility for 60 ticks is
        // applied before any entity is touched.
        double radius = 8;

        // Shadow cloak: Invis + pull enemies
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60, 0, false, false, true));

        // Find and pull enemies inward
        for (Entity e : world.getNearbyEntities(center, radius, radius, radius)) {
            if (!(e instanceof LivingEntity)) continue;
            if (e.equals(player)) continue;

            LivingEntity target = (LivingEntity) e;

            // Damage
            target.damage(8 + (data.getLevel() * 0.8), player);

            // Pull toward center
            Vector pull = center.toVector().subtract(target.getLocation().toVector());
            // Entities within 0.1 blocks of the centre get no pull, because normalizing a
            // near-zero vector is not meaningful. The vertical part is normalized before Y is
            // overwritten, so a target far above or below gets a weaker horizontal pull than 0.8.
            if (pull.lengthSquared() > 0.01) {
                pull.normalize().multiply(0.8);
                pull.setY(0.2);
                // The velocity is set after the damage, so it replaces the knockback from the hit.
                // Darkness follows for 100 ticks.
                target.setVelocity(pull);
            }

            // Apply Darkness effect
            target.addPotionEffect(new PotionEffect(PotionEffectType.DARKNESS, 100, 0, false, true, true));
        }

        // Visuals: dark ring
        for (int i = 0; i < 32; i++) {
            // This places 32 points on the radius-8 ring, 11.25 degrees apart.
            double angle = 2 * Math.PI * i / 32;
            Location ring = center.clone().add(
                    Math.cos(angle) * radius, 0.5, Math.sin(angle) * radius
            );
            world.spawnParticle(Particle.SMOKE, ring, 6, 0.2, 0.4, 0.2, 0.02);
        }

        // This cloud spreads 4 blocks horizontally around the centre, filling the inside of the
        // ring.
        world.spawnParticle(Particle.SMOKE, center.clone().add(0, 1, 0), 100, 4, 1, 4, 0.05);

        player.sendMessage(ChatColor.DARK_GRAY + "\ud83c\udf11 ECLIPSE VEIL!");
        return true;
    }
}
