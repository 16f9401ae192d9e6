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

/**
 * Phase 1 strikes the first living entity along the line of sight with poisoned thorns. Phase 2
 * poisons everything nearby and heals the player. Cooldowns are 6 s and 30 s.
 */
public class NaturePower extends Power {

    public NaturePower() {
        super("nature",
              ChatColor.GREEN + "Nature",
              "Call on the world tree to poison your enemies and heal yourself.",
              1,   // Phase 1 unlock
              5,   // Phase 2 unlock
              6,   // Phase 1 cooldown
              30);  // Phase 2 cooldown
    }

    @Override
    public boolean activatePhase1(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        Location origin = player.getEyeLocation();
        World world = player.getWorld();
        Vector dir = origin.getDirection().normalize();

        LivingEntity target = null;

        // Samples the look line at 1 to 10 blocks and searches a 1.2 box around each point. The
        // nearest sample that holds a living entity decides the target.
        for (int dist = 1; dist <= 10; dist++) {
            Location check = origin.clone().add(dir.clone().multiply(dist));
            for (Entity e : world.getNearbyEntities(check, 1.2, 1.2, 1.2)) {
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

        // Damage is 5 + 0.5 per level, e.g. level 4 gives 7.
        double damage = 5 + (data.getLevel() * 0.5);
        target.damage(damage, player);

        // 100 ticks (5 s) of Poison I.
        target.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0, false, true, true));

        // Thorn burst on target
        world.spawnParticle(
                Particle.HAPPY_VILLAGER,
                target.getLocation().add(0, 1, 0),
                30, 0.5, 0.8, 0.5, 0.05
        );

        player.sendMessage(ChatColor.GREEN + "🌿 Thorn Strike!");
        return true;
    }

    @Override
    public boolean activatePhase2(Player player, PlayerData data) {
        if (player == null || data == null) return false;

        Location center = player.getLocation();
        World world = player.getWorld();
        double radius = 9;

        for (Entity e : world.getNearbyEntities(center, radius, radius, radius)) {
            if (!(e instanceof LivingEntity) || e.equals(player)) continue;

            LivingEntity target = (LivingEntity) e;

            // Damage is 7 + 0.75 per level, e.g. level 4 gives 10, plus 140 ticks (7 s) of
            // Poison II.
            double dmg = 7 + (data.getLevel() * 0.75);
            target.damage(dmg, player);
            target.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 140, 1, false, true, true));
        }

        // Heal is 6 + 0.75 per level, clamped to max health as in LightPower.
        double heal = 6 + (data.getLevel() * 0.75);
        double maxHealth = player.getAttribute(Attribute.MAX_HEALTH) != null
                ? player.getAttribute(Attribute.MAX_HEALTH).getValue()
                : 20.0;
        player.setHealth(Math.min(maxHealth, player.getHealth() + heal));

        // 36 ring points spaced 10 degrees apart on the damage radius.
        for (int i = 0; i < 36; i++) {
            double angle = 2 * Math.PI * i / 36;
            world.spawnParticle(
                    Particle.HAPPY_VILLAGER,
                    center.clone().add(Math.cos(angle) * radius, 0.5, Math.sin(angle) * radius),
                    6, 0.2, 0.4, 0.2, 0.03
            );
        }

        player.sendMessage(ChatColor.GREEN + "🌿 WORLDROOT SURGE!");
        return true;
    }
}
