/*
 * Gives a water power two separate abilities that scale damage with the level read from the data.
 * The first sprays a particle jet along the player's view. It damages and throws only the entities
 * roughly in front of the player. The second damages every living entity near the caster and
 * flings it outward and up, then draws three ripple rings. Both return false only when the player
 * or the data is null.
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
import org.bukkit.util.Vector;

public class WaterPower extends Power {

    public WaterPower() {
        super(
                "water",
                ChatColor.BLUE + "Water",
                "Control the force of water and crush your enemies.",
                1,
                5,
                5.0,
                28.0
        );
    }

    @Override
    public boolean activatePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        // ----------------------------------------------
        // PHASE 1 — WATER JET (forward blast, mini knockup)
        // ----------------------------------------------

        Location start = player.getEyeLocation();
        World world = player.getWorld();
        Vector direction = start.getDirection().normalize();

        // Config
        double range = 7.0;

        // Jet blast particles
        for (int i = 1; i <= range; i++) {
            Location loc = start.clone().add(direction.clone().multiply(i));
            world.spawnParticle(Particle.FALLING_WATER, loc, 10, 0.25, 0.25, 0.25, 0.02);
        }

        // Damage + knockup
        for (Entity entity : world.getNearbyEntities(start, range, 3, range)) {
            if (entity instanceof LivingEntity && !entity.equals(player)) {
                LivingEntity target = (LivingEntity) entity;

                Vector toTarget = target.getLocation().toVector()
                        .subtract(start.toVector()).normalize();

                double dot = direction.dot(toTarget);
                // Both vectors have length 1, so the dot is the cosine of the angle between the
                // aim and the target. Values below 0.25 mean the target is more than about 75
                // degrees off the aim, so it is skipped.
                if (dot < 0.25) continue;

                // Damage
                double dmg = 4.0 + (data.getLevel() * 0.5);
                target.damage(dmg, player);

                // Mini knockup
                Vector knock = direction.clone().multiply(1.2);
                knock.setY(0.35);
                target.setVelocity(knock);
            }
        }

        player.sendMessage(ChatColor.BLUE + "💧 Water Jet!");
        return true;
    }

    @Override
    public boolean activatePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        // ----------------------------------------------
        // PHASE 2 — TIDAL SURGE (AOE push + lift)
        // ----------------------------------------------

        Location center = player.getLocation();
        World world = player.getWorld();
        double radius = 10.0;

        // The box is 20 blocks wide and 10 tall, centred on the caster's feet.
        for (Entity entity : world.getNearbyEntities(center, radius, 5, radius)) {
            if (entity instanceof LivingEntity && !entity.equals(player)) {
                LivingEntity target = (LivingEntity) entity;

                // Push outward from center
                Vector push = target.getLocation().toVector()
                        .subtract(center.toVector());

                // Avoid zero-length vector errors (no normalize if scale < eps)
                double lenSq = push.lengthSquared();
                // Offsets shorter than 0.1 block use the upward fallback. The scaling below turns
                // (0, 1, 0) into (0, 2, 0) and then back to (0, 1, 0).
                if (lenSq < 0.01) {
                    // Fallback: push straight up
                    push = new Vector(0, 1, 0);
                } else {
                    push.normalize();
                }

                // Strong outward push with lift
                push = push.multiply(2.0).setY(1.0);
                // Damage
                target.damage(7.0 + (data.getLevel() * 0.75), player);

                // Velocity is set after damage, so the hit's knockback does not cut the push. For
                // example, level 2 takes 7 + 2 * 0.75 = 8.5.
                target.setVelocity(push);
            }
        }

        // Big ripple water VFX (concentric rings)
        for (int ring = 1; ring <= 3; ring++) {
            // Rings sit at radii 3, 6 and 9 and heights 0.8, 1.1 and 1.4. Each ring has 32 points
            // spaced 11.25 degrees apart.
            double r = ring * 3.0;
            for (int i = 0; i < 32; i++) {
                double angle = 2 * Math.PI * i / 32.0;
                Location pos = center.clone().add(
                        Math.cos(angle) * r,
                        0.5 + (ring * 0.3),
                        Math.sin(angle) * r
                );
                world.spawnParticle(Particle.FALLING_WATER, pos, 10, 0.3, 0.5, 0.3, 0.03);
            }
        }

        player.sendMessage(ChatColor.BLUE + "💧 TIDAL SURGE!");
        return true;
    }
}
