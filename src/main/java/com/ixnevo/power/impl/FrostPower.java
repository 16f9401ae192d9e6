/*
 * Frost power with level requirements 1 and 5 and cooldowns of 5 s and 25 s. Phase 1 launches a
 * snowball with a custom name and shows snowflakes; it applies no damage or effect itself. Phase 2
 * damages and slows every living entity near the caster except the caster, then draws a ring and a
 * central cloud of snowflakes. Both phases return true whenever player and data are non-null.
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
import org.bukkit.entity.Snowball;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FrostPower extends Power {
    
    public FrostPower() {
        super("frost", 
              ChatColor.AQUA + "Frost",
              "Control ice and freeze your enemies.", 
              1,    // Phase 1 unlocks at level 1
              5,    // Phase 2 unlocks at level 5
              5,    // Phase 1 cooldown
              25);   // Phase 2 cooldown
    }
    
    @Override
    public boolean activatePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;
        
        // Launch a named snowball projectile for hit detection
        Snowball snowball = player.launchProjectile(Snowball.class);
        // The name is the only mark set on this snowball. Any code that recognises frost bolts by
        // name must use this exact string.
        snowball.setCustomName("IxneVo_FrostBolt");
        
        // Frost visual effect
        player.getWorld().spawnParticle(
            Particle.SNOWFLAKE,
            player.getEyeLocation(),
            15, 0.2, 0.2, 0.2, 0.05
        );
        
        player.sendMessage(ChatColor.AQUA + "\u2744 Frost Bolt!");
        return true;
    }
    
    @Override
    public boolean activatePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;
        
        // Freeze all entities in radius
        Location center = player.getLocation();
        World world = player.getWorld();
        double radius = 7.0;
        
        // These are half-extents of a cube, so entities on the diagonals can be hit up to about 12
        // blocks away, not just 7.
        for (Entity entity : world.getNearbyEntities(center, radius, radius, radius)) {
            if (entity instanceof LivingEntity && !entity.equals(player)) {
                LivingEntity living = (LivingEntity) entity;
                
                // Damage
                double damage = 5 + (data.getLevel() * 0.75);
                // At level 4 the damage is 5 + 4 × 0.75 = 8. Slowness then follows with amplifier
                // 2, which is Slowness III, for 100 ticks, or 5 seconds.
                living.damage(damage, player);
                
                // Apply freeze effects
                living.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 2, false, true, true));
            }
        }
        
        // Frost nova visual
        for (int i = 0; i < 24; i++) {
            // This places 24 points on a circle of radius 7, spaced 15 degrees apart and 0.5
            // blocks above the feet.
            double angle = (2 * Math.PI * i) / 24;
            Location particleLoc = center.clone().add(
                Math.cos(angle) * radius,
                0.5,
                Math.sin(angle) * radius
            );
            world.spawnParticle(Particle.SNOWFLAKE, particleLoc, 12, 0.3, 0.5, 0.3, 0.02);
        }
        
        // Center freeze effect
        world.spawnParticle(Particle.SNOWFLAKE, center.clone().add(0, 1, 0), 80, 4, 1, 4, 0.05);
        
        player.sendMessage(ChatColor.AQUA + "\u2744 FROZEN NOVA!");
        return true;
    }
}
