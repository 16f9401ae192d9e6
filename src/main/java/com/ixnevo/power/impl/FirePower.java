package com.ixnevo.power.impl;

import com.ixnevo.data.PlayerData;
import com.ixnevo.power.Power;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class FirePower extends Power {

    public FirePower() {
        super("fire",
              ChatColor.RED + "Fire",
              "Control flames and unleash devastating fire attacks.",
              1,   // Phase 1 unlocks at level 1
              5,   // Phase 2 unlocks at level 5
              6,    // Phase 1 cooldown (seconds)
              25);  // Phase 2 cooldown (seconds)
    }

    @Override
    public boolean activatePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        // Spawn a small fireball from the player's eye
        Location spawnLoc = player.getEyeLocation();
        // The fireball travels along the player's look direction; phase 1 itself deals no direct
        // damage.
        Fireball fb = player.getWorld().spawn(spawnLoc, Fireball.class);

        // Player's exact direction
        fb.setDirection(player.getLocation().getDirection());

        // Small explosion
        fb.setYield(1.0f);            // small explosion radius
        // Yield 1.0 keeps the blast small, and non-incendiary means no fire blocks are placed.
        fb.setIsIncendiary(false);    // do NOT set blocks on fire
        // The shooter is set so the explosion is credited to the player.
        fb.setShooter(player);        // credit player

        player.sendMessage(ChatColor.RED + "\ud83d\udd25 Fireball!");
        return true;
    }

    @Override
    public boolean activatePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        // Cast a focused fire burst around the player
        Location center = player.getLocation();
        World world = player.getWorld();

        // The same value serves as the half-size of the search cube and as the ring radius, so the
        // cube's corners reach past the visible ring.
        double radius = 6.0; // damage radius

        // Damage nearby living entities
        for (Entity ent : world.getNearbyEntities(center, radius, radius, radius)) {
            if (!(ent instanceof LivingEntity living) || ent.equals(player)) continue;

            // Damage is 6 + 0.75 per level, e.g. level 4 gives 9. Burn time is 60 ticks plus 5 per
            // level, capped at 200 ticks (10 s), which is reached at level 28.
            double dmg = 6.0 + (data.getLevel() * 0.75);
            living.damage(dmg, player);
            // Set them on fire
            living.setFireTicks(Math.min(60 + data.getLevel() * 5, 200));
        }

        // Visual ring
        for (int i = 0; i < 12; i++) {
            // 12 flame points spaced 30 degrees apart.
            double angle = 2 * Math.PI * i / 12;
            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;

            world.spawnParticle(Particle.FLAME,
                    center.clone().add(x, 0.2, z),
                    8, 0.3, 0.5, 0.3, 0.02);
        }

        player.sendMessage(ChatColor.RED + "\ud83d\udd25 INFERNO BURST!");
        return true;
    }
}
