/*
 * Gives a void power two separate abilities that scale damage with the level read from the data
 * and weaken every living entity they hit. The first finds one target along the player's line of
 * sight, damages and weakens it, and draws a particle beam to it. If nothing is found it fails
 * with false. The second damages and weakens everything around the caster, pulls each target
 * toward the caster, and draws a vortex and a ring. Neither keeps any state between calls.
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

public class VoidPower extends Power {

    public VoidPower() {
        super(
                "void",
                ChatColor.DARK_GRAY + "Void",
                "Harness the power of the void to weaken and destroy your enemies.",
                1,
                5,
                7.0,
                35.0
        );
    }

    @Override
    public boolean activatePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        // ----------------------------------------
        // VOID BOLT — ranged, applies weakness debuff
        // ----------------------------------------

        Location start = player.getEyeLocation();
        World world = player.getWorld();
        Vector direction = start.getDirection().normalize();

        // Find target using manual ray casting (1–10 blocks)
        LivingEntity target = null;
        // The search samples points one to ten blocks along the view, each with a 2.4-block cube.
        // It keeps the first living non-caster entity it meets, so the nearest sample wins. Within
        // one sample, the winner is whichever comes first in getNearbyEntities' order.
        for (int i = 1; i <= 10; i++) {
            Location p = start.clone().add(direction.clone().multiply(i));
            for (Entity e : world.getNearbyEntities(p, 1.2, 1.2, 1.2)) {
                if (e instanceof LivingEntity && !e.equals(player)) {
                    target = (LivingEntity) e;
                    break;
                }
            }
            if (target != null) break;
        }

        if (target == null) {
            player.sendMessage(ChatColor.GRAY + "No target found.");
            return false;
        }

        // Damage
        double dmg = 6.0 + (data.getLevel() * 0.7);
        target.damage(dmg, player);

        // Apply Weakness II for 5 seconds
        target.addPotionEffect(new PotionEffect(
                PotionEffectType.WEAKNESS,
                100, 1, false, true, true
        ));

        // Void particle VFX
        world.spawnParticle(
                Particle.REVERSE_PORTAL,
                target.getLocation().add(0, 1, 0),
                50, 0.6, 1, 0.6, 0.05
        );

        // Void beam from eyes → target
        Vector beamPath = target.getLocation().toVector()
                .subtract(start.toVector()).normalize();

        // The beam is always eight puffs, one block apart, on the line from the eye to the
        // target's feet, whatever the target's distance.
        for (int i = 1; i <= 8; i++) {
            Location particleLoc = start.clone().add(beamPath.clone().multiply(i));
            world.spawnParticle(
                    Particle.REVERSE_PORTAL,
                    particleLoc,
                    8,
                    0.2, 0.2, 0.2,
                    0.02
            );
        }

        player.sendMessage(ChatColor.DARK_GRAY + "🌀 Void Bolt!");
        return true;
    }

    @Override
    public boolean activatePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        // ----------------------------------------
        // VOID COLLAPSE — AoE pull + small damage + long debuff
        // ----------------------------------------

        Location center = player.getLocation();
        World world = player.getWorld();
        double radius = 10.0;

        for (Entity entity : world.getNearbyEntities(center, radius, radius, radius)) {

            if (entity instanceof LivingEntity && !entity.equals(player)) {
                LivingEntity target = (LivingEntity) entity;

                // Damage 4.5 hearts + scaling
                double dmg = 9.0 + (data.getLevel() * 0.9);
                target.damage(dmg, player);

                // Apply Weakness III for 7 seconds
                target.addPotionEffect(new PotionEffect(
                        PotionEffectType.WEAKNESS,
                        140, 2, false, true, true
                ));

                // Pull effect (small forward drag toward center)
                Vector pullDir = center.toVector().subtract(target.getLocation().toVector());
                // Targets within 0.1 block of the centre are skipped, since that offset is too
                // short to normalise. normalize changes pullDir in place to length 1, then its Y
                // is replaced by 0.35, so every pull has the same lift.
                if (pullDir.lengthSquared() > 0.01) {
                    // normalize WITHOUT using reassignment
                    pullDir.normalize().multiply(1.0); // mild pull
                    pullDir.setY(0.35); // slight lift
                    target.setVelocity(pullDir);
                }
            }
        }

        // Large void vortex VFX
        world.spawnParticle(
                Particle.REVERSE_PORTAL,
                center.clone().add(0, 1, 0),
                200,
                6, 2, 6,
                0.08
        );

        // Void ring explosion ripple
        for (int i = 0; i < 36; i++) {
            // 36 steps of 10 degrees place the ripple on a 10-block circle, half a block above the
            // caster's feet.
            double angle = 2 * Math.PI * i / 36.0;
            Location pLoc = center.clone().add(
                    Math.cos(angle) * radius,
                    0.5,
                    Math.sin(angle) * radius
            );
            world.spawnParticle(
                    Particle.REVERSE_PORTAL,
                    pLoc,
                    8,
                    0.2, 0.3, 0.2,
                    0.02
            );
        }

        player.sendMessage(ChatColor.DARK_GRAY + "🌀 VOID COLLAPSE!");
        return true;
    }
}
