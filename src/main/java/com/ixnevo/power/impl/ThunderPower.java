/*
 * Gives a thunder power two separate abilities. Each ability returns false if the player or the
 * data is null. Each shows lightning that does no damage by itself and hurts living entities other
 * than the caster. The damage grows with the level read from the data. The first phase hits a
 * small spot where the player aims, and the second hits a wide area around the caster.
 */
package com.ixnevo.power.impl;

import com.ixnevo.data.PlayerData;
import com.ixnevo.power.Power;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class ThunderPower extends Power {

    public ThunderPower() {
        super(
                "thunder",
                ChatColor.YELLOW + "Thunder",
                "Command lightning and obliterate your enemies.",
                1,
                5,
                7.0,
                30.0
        );
    }

    // ⚡ Lightning strike at the aimed spot
    @Override
    public boolean activatePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        Location target = null;

        // Aim at block
        Block block = player.getTargetBlockExact(30);
        // getTargetBlockExact returns null when no block lies within 30 blocks. A block's location
        // is its corner, so the strike and damage box are centred on that corner.
        if (block != null) {
            target = block.getLocation();
        } else {
            // Or just in air in front
            target = player.getLocation().add(player.getLocation().getDirection().multiply(10));
        }

        World world = player.getWorld();
        world.strikeLightningEffect(target);

        // Damage entities near impact
        for (Entity e : target.getWorld().getNearbyEntities(target, 2.5, 2.5, 2.5)) {
            if (e instanceof LivingEntity && !e.equals(player)) {
                ((LivingEntity) e).damage(5.0 + (data.getLevel() * 0.5), player);
            }
        }

        player.sendMessage(ChatColor.YELLOW + "⚡ Thunder Strike!");
        return true;
    }

    // 🌩 Thunder storm AOE
    @Override
    public boolean activatePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        Location center = player.getLocation();
        World world = player.getWorld();

        double radius = 10.0;

        // Strike and damage each nearby entity
        for (Entity e : world.getNearbyEntities(center, radius, radius, radius)) {
            if (e instanceof LivingEntity && !e.equals(player)) {
                LivingEntity target = (LivingEntity) e;

                Vector dir = target.getLocation().toVector()
                        .subtract(center.toVector()).normalize();

                // The bolt lands half a block beyond the target, on the line from the caster
                // through it.
                world.strikeLightningEffect(target.getLocation().clone().add(dir.multiply(0.5)));
                target.damage(8.0 + (data.getLevel() * 0.75), player);
            }
        }

        // Extra strikes in a ring around the player
        int strikes = 8;
        for (int i = 0; i < strikes; i++) {
            // Steps of 2π/8 place a bolt every 45 degrees, 10 blocks out at the caster's height.
            double angle = (2 * Math.PI * i) / strikes;
            Location strikeLoc = center.clone().add(
                    Math.cos(angle) * radius,
                    0,
                    Math.sin(angle) * radius
            );
            world.strikeLightningEffect(strikeLoc);
        }

        player.sendMessage(ChatColor.YELLOW + "⚡ THUNDER STORM!");
        return true;
    }
}
