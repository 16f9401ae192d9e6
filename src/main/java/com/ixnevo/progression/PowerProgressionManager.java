/*
 * Tracks each player's power level by adding experience, turning it into levels on a linear cost
 * curve from the plugin config, and granting milestone unlocks as levels are crossed.
 * addExperience loads or creates the player's record through the data manager, changes it and
 * saves it. The read-only getters use getPlayerData instead and fall back to zero or false when no
 * record exists. Max level and the phase 2 level are read once at construction, while the cost
 * settings and the awakening level are read again on every call.
 */
package com.ixnevo.progression;

import com.ixnevo.data.PlayerData;
import com.ixnevo.data.PlayerDataManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PowerProgressionManager {
   private final JavaPlugin plugin;
   private final PlayerDataManager data;
   private final int maxLevel;
   private final int phase2RequiredLevel;

   public PowerProgressionManager(JavaPlugin plugin, PlayerDataManager data) {
      this.plugin = plugin;
      this.data = data;
      this.maxLevel = plugin.getConfig().getInt("levels.max-level", 100);
      // Clamped to at least 1, so a zero or negative config value cannot unlock phase 2 for every
      // level.
      this.phase2RequiredLevel = Math.max(1, plugin.getConfig().getInt("levels.phase2-required-level", 5));
   }

   public boolean addExperience(Player player, long amount) {
      if (player != null && amount > 0L) {
         PlayerData d = this.data.getOrCreatePlayerData(player.getUniqueId());
         // A capped player gains nothing: stored experience is cleared and saved, and false tells
         // the caller no experience was applied.
         if (d.getLevel() >= this.maxLevel) {
            d.setExperience(0L);
            this.data.savePlayerData(d);
            return false;
         } else {
            // With default costs, a level 1 player holding 0 experience who gains 260 levels to 2
            // (100 spent, 160 left), then to 3 (150 spent, 10 left).
            d.addExperience(amount);

            // Carry leftover experience over as long as it covers the next level's requirement
            while(d.getLevel() < this.maxLevel && d.getExperience() >= this.getRequiredExperience(d.getLevel())) {
               d.setExperience(d.getExperience() - this.getRequiredExperience(d.getLevel()));
               d.addLevel(1);
               player.sendMessage(ChatColor.GOLD + "✦ POWER LEVEL UP! ✦");
               player.sendMessage(ChatColor.YELLOW + "Your power reached Level " + ChatColor.WHITE + d.getLevel() + ChatColor.YELLOW + "!");
               if (d.getLevel() >= this.phase2RequiredLevel && !d.isPhase2Unlocked()) {
                  d.unlockPhase2();
                  player.sendMessage(ChatColor.DARK_PURPLE + "✦ PHASE 2 UNLOCKED! ✦");
                  player.sendMessage(ChatColor.LIGHT_PURPLE + "Your ultimate power ability is now available!");
               }

               // The awakening level is read from config on each pass, so a changed setting
               // applies without rebuilding this manager.
               if (d.getLevel() >= this.plugin.getConfig().getInt("awakening.required-level", 25) && !d.isAwakeningUnlocked()) {
                  d.unlockAwakening();
                  player.sendMessage(ChatColor.LIGHT_PURPLE + "✦ AWAKENING UNLOCKED! ✦");
                  player.sendMessage(ChatColor.GRAY + "Use /power awakening to begin your transformation.");
               }
            }

            // Hitting the cap inside the loop can leave surplus experience, which is dropped here.
            if (d.getLevel() >= this.maxLevel) {
               d.setExperience(0L);
            }

            this.data.savePlayerData(d);
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Defaults give 100 + (level - 1) * 50, so level 1 needs 100 and level 3 needs 200; levels
    * below 1 cost the same as level 1. The floor of 1 makes every loop pass in addExperience
    * consume experience, so the loop ends.
    */
   public long getRequiredExperience(int currentLevel) {
      return Math.max(
         1L,
         this.plugin.getConfig().getLong("levels.base-xp-required", 100L)
            + Math.max(0, currentLevel - 1) * this.plugin.getConfig().getLong("levels.xp-per-level", 50L)
      );
   }

   public long getCurrentExperience(Player p) {
      PlayerData d = p == null ? null : this.data.getPlayerData(p.getUniqueId());
      return d == null ? 0L : d.getExperience();
   }

   public long getExperienceToNextLevel(Player p) {
      if (p == null) {
         return 0L;
      } else {
         PlayerData d = this.data.getPlayerData(p.getUniqueId());
         // Clamped at zero in case stored experience already exceeds the current requirement.
         return d == null ? 0L : Math.max(0L, this.getRequiredExperience(d.getLevel()) - d.getExperience());
      }
   }

   public int getMaxLevel() {
      return this.maxLevel;
   }

   public int getPhase2RequiredLevel() {
      return this.phase2RequiredLevel;
   }

   public int getPlayerLevel(Player p) {
      PlayerData d = p == null ? null : this.data.getPlayerData(p.getUniqueId());
      return d == null ? 0 : d.getLevel();
   }

   public boolean isPhase2Unlocked(Player p) {
      PlayerData d = p == null ? null : this.data.getPlayerData(p.getUniqueId());
      return d != null && d.isPhase2Unlocked();
   }
}
