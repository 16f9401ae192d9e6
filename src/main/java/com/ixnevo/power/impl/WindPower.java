/*
 * Gives a wind power two separate abilities. The first launches the caster forward and up and
 * grants a short speed boost. The second damages every living entity near the caster, with damage
 * that grows with the level read from the data, and blows each one outward and up. Both return
 * false only when the player or the data is null, and neither keeps any state.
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

public class WindPower extends Power {

    public WindPower() {
        super(
                "wind",
                ChatColor.WHITE + "Wind",
                "Ride the wind and blast enemies with gale force.",
                1,
                5,
                5.0,
                22.0
        );
    }

    @Override
    public boolean activatePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        // ===============================
        // PHASE 1 — WIND DASH MOBILITY
        // ===============================

        Vector direction = player.getLocation().getDirection().normalize();

        // Strong forward dash + upward lift
        direction.setY(0.4);
        direction.multiply(1.6);

        player.setVelocity(direction);

        // Wind particles — skybending feel
        player.getWorld().spawnParticle(
                Particle.CLOUD,
                player.getLocation().add(0, 1, 0),
                25,
                0.3, 0.3, 0.3,
                0.05
        );

        // 40 ticks is 2 seconds, and amplifier 1 is the second level of speed.
        player.addPotionEffect(new PotionEffect(
                PotionEffectType.SPEED,
                40, 1, false, false, true
        ));

        player.sendMessage(ChatColor.WHITE + "🌀 Wind Dash!");
        return true;
    }

    @Override
    public boolean activatePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        // ===========================================
        // PHASE 2 — CYCLONE BURST (AOE knockup)
        // ===========================================

        Location center = player.getLocation();
        World world = player.getWorld();

        double radius = 9;

        // The area is an 18-block cube, not a sphere.
        for (Entity e : world.getNearbyEntities(center, radius, radius, radius)) {
            if (e instanceof LivingEntity && !e.equals(player)) {
                LivingEntity target = (LivingEntity) e;

                Vector blow = target.getLocation().toVector()
                        .subtract(center.toVector());

                // Avoid exception → normalize only if not near zero length
                if (blow.lengthSquared() > 0.01) {
                    blow.normalize();
                }

                // For example, a target 4 blocks away along z gives (0, 0, 1), then (0, 0, 2.5),
                // then (0, 0.7, 2.5). The offset's own height is always discarded.
                blow.multiply(2.5);
                blow.setY(0.7); // strong lift

                // mild damage
                target.damage(4 + (data.getLevel() * 0.5), player);

                // For example, level 3 takes 4 + 3 * 0.5 = 5.5, then is launched, so the hit's
                // knockback does not cut the launch.
                target.setVelocity(blow);
            }
        }

        // Storm particles — 360 ring VFX
        for (int i = 0; i < 36; i++) {
            // 36 points spaced 10 degrees apart mark the 9-block radius, half a block above the
            // caster's feet.
            double angle = 2 * Math.PI * i / 36.0;
            Location pos = center.clone().add(
                    Math.cos(angle) * radius,
                    0.5,
                    Math.sin(angle) * radius
            );
            world.spawnParticle(Particle.CLOUD, pos, 5, 0.2, 0.3, 0.2, 0.03);
        }

        player.sendMessage(ChatColor.WHITE + "🌀 CYCLONE BURST!");
        return true;
    }
}
