/*
 * Earth power with level requirements 1 and 5 and cooldowns of 6 s and 28 s. Phase 1 strikes
 * living entities in a forward cone from the eye, damaging them and launching them up and forward.
 * Phase 2 damages every living entity around the feet and throws it outward, with an upward lift.
 * Damage grows with PlayerData level, and both visuals use stone block particles. Both phases
 * return true whenever player and data are non-null, even if nothing was hit.
 */
package com.ixnevo.power.impl;

import com.ixnevo.data.PlayerData;
import com.ixnevo.power.Power;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class EarthPower extends Power {

    public EarthPower() {
        super("earth",
              ChatColor.DARK_GREEN + "Earth",
              "Control the earth and crush enemies with tectonic force.",
              1,   // phase1 level
              5,   // phase2 level
              6,
              28);
    }

    @Override
    public boolean activatePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        Location origin = player.getEyeLocation();
        World world = player.getWorld();

        Vector direction = origin.getDirection().normalize();

        // The arguments are half-extents, so the box is 16 wide, 6 tall and 16 deep, centred on
        // the eye. That box includes entities behind the player; the dot test below removes them.
        for (Entity e : world.getNearbyEntities(origin, 8, 3, 8)) {
            if (!(e instanceof LivingEntity living) || e.equals(player)) continue;

            Vector toEntity = living.getLocation().toVector()
                    .subtract(origin.toVector())
                    .normalize();

            // Check if entity is in front of player
            double dot = direction.dot(toEntity);
            // Both vectors are unit length, so the dot product is the cosine of the angle between
            // them. A threshold of 0.2 keeps entities within about 78 degrees of the look
            // direction.
            if (dot < 0.2) continue;

            // Damage
            double damage = 5 + (data.getLevel() * 0.5);
            // At level 4 the damage is 5 + 4 × 0.5 = 7.
            living.damage(damage, player);

            // Knockback upward + forward
            Vector kb = direction.clone().multiply(0.8);
            // The forward part is 0.8 times the look vector. Y is then overwritten, so even
            // looking straight down gives a 0.4 upward push, but with almost no forward push.
            kb.setY(0.4);

            // The velocity is set after the damage call, so it replaces the knockback that the hit
            // applied.
            living.setVelocity(kb);
        }

        // Earth spike visual line
        for (int i = 0; i < 6; i++) {
            // This draws six bursts, 1 to 6 blocks out along the look direction from the eye.
            world.spawnParticle(
                    Particle.BLOCK,
                    origin.clone().add(direction.clone().multiply(i + 1)),
                    12,
                    0.3, 0.3, 0.3,
                    0.01,
                    Material.STONE.createBlockData()
            );
        }

        player.sendMessage(ChatColor.DARK_GREEN + "\ud83e\udea8 Earth Spike!");
        return true;
    }

    @Override
    public boolean activatePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        Location center = player.getLocation();
        World world = player.getWorld();

        double radius = 8;

        for (Entity e : world.getNearbyEntities(center, radius, 4, radius)) {
            if (!(e instanceof LivingEntity living) || e.equals(player)) continue;

            Vector push = living.getLocation().toVector()
                    .subtract(center.toVector());

            // An entity standing within 0.1 blocks of the centre would make normalize divide by a
            // near-zero length, so it is pushed straight up instead.
            if (push.lengthSquared() < 0.01) {
                push = new Vector(0, 1, 0);
            } else {
                push.normalize();
            }

            // At level 4 the damage is 7 + 4 × 0.75 = 10.
            double damage = 7 + (data.getLevel() * 0.75);
            living.damage(damage, player);

            // Strong upward + outward launch, set after the hit so its knockback does not cut it
            living.setVelocity(push.multiply(1.5).setY(0.9));
        }

        // Shockwave ring visual (expanding rings)
        for (int r = 1; r <= 3; r++) {
            // The three rings sit at 2.5, 5 and 7.5 blocks, with 24 points each. The square damage
            // box reaches past the outer ring, out to about 11.3 blocks at its corners.
            double ringRadius = r * 2.5;

            for (int i = 0; i < 24; i++) {
                double angle = 2 * Math.PI * i / 24;

                double x = Math.cos(angle) * ringRadius;
                double z = Math.sin(angle) * ringRadius;

                world.spawnParticle(
                        Particle.BLOCK,
                        center.clone().add(x, 0.1, z),
                        8,
                        0.2, 0.2, 0.2,
                        0,
                        Material.STONE.createBlockData()
                );
            }
        }

        player.sendMessage(ChatColor.DARK_GREEN + "\ud83e\udea8 EARTHQUAKE!");
        return true;
    }
}
