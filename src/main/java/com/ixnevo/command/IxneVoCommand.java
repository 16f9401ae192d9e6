/*
 * Handles the /power command by sending its first argument to one handler per subcommand. Any
 * player may use info/stats, list, menu, awakening and awakening info, while set, level, xp,
 * unlockphase2 and awakening reset, regenerate or a player lookup need the ixnevo.admin
 * permission. Player state is read through PlayerDataManager, and most admin edits are saved with
 * savePlayerData straight after the change. Awakening blueprints are read and changed through
 * AwakeningManager and its database. Tab completion follows the same subcommand tree and adds the
 * admin branches for permission holders.
 */
package com.ixnevo.command;

import com.ixnevo.awakening.AwakeningBlueprint;
import com.ixnevo.awakening.AwakeningManager;
import com.ixnevo.data.PlayerData;
import com.ixnevo.data.PlayerDataManager;
import com.ixnevo.gui.PowerMenu;
import com.ixnevo.playstyle.PlaystyleAnalyzer;
import com.ixnevo.playstyle.PlaystyleProfile;
import com.ixnevo.power.Power;
import com.ixnevo.power.PowerManager;
import com.ixnevo.progression.PowerProgressionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Serves as both executor and tab completer, so one registration covers parsing and suggestions,
 * and both share the four managers passed in.
 */
public final class IxneVoCommand implements CommandExecutor, TabCompleter {
    private final PowerManager powerManager;
    private final PlayerDataManager dataManager;
    private final PowerProgressionManager progression;
    private final AwakeningManager awakening;

    /**
     * Stores the shared managers as they are given; every handler reads player state through them
     * at call time, so nothing is cached in this object.
     */
    public IxneVoCommand(PowerManager powerManager, PlayerDataManager dataManager,
                           PowerProgressionManager progression, AwakeningManager awakening) {
        this.powerManager = powerManager;
        this.dataManager = dataManager;
        this.progression = progression;
        this.awakening = awakening;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A bare /power behaves exactly like /power info, so the player sees their own summary.
        if (args.length == 0) { showInfo(sender); return true; }

        // The subcommand is lowercased, so matching ignores case. Every branch ends in true, so
        // Bukkit never prints its own usage text for this command; each handler reports errors
        // itself.
        return switch (args[0].toLowerCase()) {
            case "info", "stats" -> { showInfo(sender); yield true; }
            case "list" -> { showList(sender); yield true; }
            case "menu" -> openMenu(sender);
            case "awakening" -> handleAwakening(sender, args);
            case "set" -> setPower(sender, args);
            case "level" -> setLevel(sender, args);
            case "xp" -> addXp(sender, args);
            case "unlockphase2" -> unlockPhase2(sender, args);
            case "help" -> { help(sender); yield true; }
            // An unknown subcommand prints an error and then the same help text that /power help
            // shows.
            default -> {
                sender.sendMessage(ChatColor.RED + "Unknown command.");
                help(sender);
                yield true;
            }
        };
    }

    /**
     * Console and other non-player senders get an error, because the menu has to open for a
     * Player.
     */
    private boolean openMenu(CommandSender sender) {
        if (sender instanceof Player player) {
            PowerMenu.open(player, dataManager, powerManager, progression, awakening);
            return true;
        }
        sender.sendMessage(ChatColor.RED + "This command requires a player.");
        return true;
    }

    /**
     * The order of checks matters here: the bare form and "info" are handled before the permission
     * check, so ordinary players can use them, and everything after that check is admin only.
     */
    private boolean handleAwakening(CommandSender sender, String[] args) {
        if (args.length == 1) {
            if (sender instanceof Player player) {
                awakening.activate(player);
                return true;
            }
            sender.sendMessage(ChatColor.RED + "This command requires a player.");
            return true;
        }

        String sub = args[1].toLowerCase();
        if (sub.equals("info")) {
            if (sender instanceof Player player) {
                showAwakeningInfo(player, player);
                return true;
            }
            sender.sendMessage(ChatColor.RED + "This command requires a player.");
            return true;
        }

        if (!sender.hasPermission("ixnevo.admin")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission.");
            return true;
        }

        // "reset" needs a third argument; with only two, it falls through to the player lookup
        // below. It drops the stored blueprint for the target's UUID, so showAwakeningInfo reports
        // that no awakening exists until a new one is stored.
        if (sub.equals("reset") && args.length >= 3) {
            Player target = Bukkit.getPlayer(args[2]);
            if (target == null) { sender.sendMessage(ChatColor.RED + "Player not found."); return true; }
            awakening.getDatabase().removeBlueprint(target.getUniqueId());
            sender.sendMessage(ChatColor.GREEN + "Reset " + target.getName() + "'s awakening. It will regenerate on next activation.");
            target.sendMessage(ChatColor.LIGHT_PURPLE + "Your Awakening has been reset by an admin.");
            return true;
        }

        // Builds a new blueprint from the target's current power id and playstyle stats.
        // getOrCreatePlayerData makes sure a data record exists before these are read.
        if (sub.equals("regenerate") && args.length >= 3) {
            Player target = Bukkit.getPlayer(args[2]);
            if (target == null) { sender.sendMessage(ChatColor.RED + "Player not found."); return true; }
            PlayerData d = dataManager.getOrCreatePlayerData(target.getUniqueId());
            AwakeningBlueprint bp = awakening.regenerateBlueprint(target.getUniqueId(), d.getPowerId(), d.getPlaystyleStats());
            sender.sendMessage(ChatColor.GREEN + "Regenerated " + target.getName() + "'s awakening: " + ChatColor.LIGHT_PURPLE + bp.getName());
            target.sendMessage(ChatColor.LIGHT_PURPLE + "✦ Your Awakening has been regenerated: " + bp.getName());
            return true;
        }

        // /power awakening <player>
        Player target = Bukkit.getPlayer(sub);
        // Any other second argument is treated as an online player name. For example, /power
        // awakening reset with no name looks up a player called "reset" and shows the usage line
        // if there is none.
        if (target != null) { showAwakeningInfo(sender, target); return true; }
        sender.sendMessage(ChatColor.RED + "Usage: /power awakening [info|reset <player>|regenerate <player>]");
        return true;
    }

    /**
     * The viewer and the target can differ, so an admin sees another player's details in their own
     * chat.
     */
    private void showAwakeningInfo(CommandSender viewer, Player target) {
        PlayerData data = dataManager.getOrCreatePlayerData(target.getUniqueId());
        AwakeningBlueprint bp = awakening.getDatabase().getBlueprint(target.getUniqueId());
        // The minimum event count given to the analyzer is also 10 in showInfo; keep the two in
        // step or the two views can show different playstyle labels.
        int minEvents = 10;
        PlaystyleProfile profile = PlaystyleAnalyzer.analyze(data.getPlaystyleStats(), minEvents);

        viewer.sendMessage(ChatColor.DARK_PURPLE + "═══ " + target.getName() + "'s Awakening ═══");
        // Capitalises only the first character of the raw power id; for example, an id "storm" is
        // shown as "Storm".
        viewer.sendMessage(ChatColor.LIGHT_PURPLE + "Power: " + ChatColor.WHITE + data.getPowerId().substring(0,1).toUpperCase() + data.getPowerId().substring(1));
        viewer.sendMessage(ChatColor.LIGHT_PURPLE + "Playstyle: " + ChatColor.WHITE + profile.getDisplayLabel());

        if (bp != null) {
            viewer.sendMessage(ChatColor.LIGHT_PURPLE + "Awakening: " + ChatColor.GOLD + bp.getName());
            viewer.sendMessage(ChatColor.GRAY + bp.getDescription());
            // Turns the effect enum constant into readable text by swapping underscores for
            // spaces, so a constant like AREA_PULSE is shown as "AREA PULSE".
            viewer.sendMessage(ChatColor.LIGHT_PURPLE + "Effect: " + ChatColor.WHITE + bp.getEffectType().name().replace('_', ' '));
            // The damage multiplier is shown to two decimals (1.5 becomes "1.50x") and the radius
            // to one (6.0 becomes "6.0m").
            viewer.sendMessage(ChatColor.LIGHT_PURPLE + "Damage: " + ChatColor.WHITE + String.format("%.2f", bp.getDamageMultiplier()) + "x");
            viewer.sendMessage(ChatColor.LIGHT_PURPLE + "Radius: " + ChatColor.WHITE + String.format("%.1f", bp.getRadius()) + "m");
            viewer.sendMessage(ChatColor.LIGHT_PURPLE + "Duration: " + ChatColor.WHITE + bp.getDurationSeconds() + "s");
            viewer.sendMessage(ChatColor.LIGHT_PURPLE + "Cooldown: " + ChatColor.WHITE + bp.getCooldownSeconds() + "s");
            // Locked or unlocked comes from the player data flag, not from the blueprint, so a
            // blueprint can exist while the status still reads LOCKED.
            viewer.sendMessage(ChatColor.LIGHT_PURPLE + "Status: " + (data.isAwakeningUnlocked() ? ChatColor.GREEN + "✦ UNLOCKED" : ChatColor.RED + "🔒 LOCKED"));
        } else {
            viewer.sendMessage(ChatColor.GRAY + "No awakening generated yet. Activate it with /power awakening.");
        }
    }

    /**
     * Summary for the sender only. Console senders are refused because every line here is built
     * from the sender's own UUID.
     */
    private void showInfo(CommandSender sender) {
        if (sender instanceof Player player) {
            PlayerData data = dataManager.getOrCreatePlayerData(player.getUniqueId());
            Power power = powerManager.getPower(data.getPowerId());
            int minEvents = 10;
            PlaystyleProfile profile = PlaystyleAnalyzer.analyze(data.getPlaystyleStats(), minEvents);
            AwakeningBlueprint bp = awakening.getDatabase().getBlueprint(player.getUniqueId());

            player.sendMessage(ChatColor.DARK_PURPLE + "=== " + ChatColor.LIGHT_PURPLE + "IxneVo" + ChatColor.DARK_PURPLE + " ===");
            // Falls back to the raw stored id when powerManager has no Power for it, so a stale id
            // still shows something instead of failing.
            player.sendMessage(ChatColor.LIGHT_PURPLE + "Power: " + ChatColor.WHITE + (power != null ? power.getName() : data.getPowerId()));
            player.sendMessage(ChatColor.LIGHT_PURPLE + "Level: " + ChatColor.WHITE + data.getLevel());
            // Progress is shown against the requirement for the current level, read from
            // progression on each call.
            player.sendMessage(ChatColor.LIGHT_PURPLE + "XP: " + ChatColor.WHITE + data.getExperience() + " / " + progression.getRequiredExperience(data.getLevel()));
            player.sendMessage(ChatColor.LIGHT_PURPLE + "Phase 2: " + (data.isPhase2Unlocked() ? ChatColor.GREEN + "UNLOCKED" : ChatColor.RED + "LOCKED"));
            // "Level 25" is fixed label text; the locked or unlocked state itself comes only from
            // isAwakeningUnlocked.
            player.sendMessage(ChatColor.LIGHT_PURPLE + "Awakening: " + (data.isAwakeningUnlocked() ? ChatColor.GREEN + "UNLOCKED" : ChatColor.RED + "LOCKED (Level 25)"));
            player.sendMessage(ChatColor.LIGHT_PURPLE + "Playstyle: " + ChatColor.WHITE + profile.getDisplayLabel());
            // The awakening name line appears only once a blueprint has been stored for this
            // player.
            if (bp != null) player.sendMessage(ChatColor.LIGHT_PURPLE + "Awakening Name: " + ChatColor.GOLD + bp.getName());
            player.sendMessage(ChatColor.GRAY + "Use /power menu for the full Power Codex.");
        } else {
            sender.sendMessage(ChatColor.RED + "This command requires a player.");
        }
    }

    /**
     * Works for console as well, since it reads only the power registry and no player state.
     */
    private void showList(CommandSender sender) {
        sender.sendMessage(ChatColor.DARK_PURPLE + "=== " + ChatColor.LIGHT_PURPLE + "Available Powers" + ChatColor.DARK_PURPLE + " ===");
        for (Power p : powerManager.getAllPowers()) {
            sender.sendMessage(ChatColor.LIGHT_PURPLE + "• " + ChatColor.WHITE + p.getName() + ChatColor.GRAY + " — " + p.getDescription());
        }
    }

    /**
     * Checks run in a fixed order: permission, argument count, online target, then known power id.
     * Only then is the id written and saved at once, and both the sender and the target are told.
     */
    private boolean setPower(CommandSender sender, String[] args) {
        if (!sender.hasPermission("ixnevo.admin")) { sender.sendMessage(ChatColor.RED + "No permission."); return true; }
        if (args.length < 3) { sender.sendMessage(ChatColor.RED + "Usage: /power set <player> <power>"); return true; }
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) { sender.sendMessage(ChatColor.RED + "Player not found."); return true; }
        if (!powerManager.hasPower(args[2])) { sender.sendMessage(ChatColor.RED + "Unknown power: " + args[2]); return true; }
        PlayerData d = dataManager.getOrCreatePlayerData(target.getUniqueId());
        d.setPowerId(args[2]);
        dataManager.savePlayerData(d);
        sender.sendMessage(ChatColor.GREEN + "Set " + target.getName() + "'s power to " + args[2]);
        target.sendMessage(ChatColor.LIGHT_PURPLE + "Your power was set to: " + args[2]);
        return true;
    }

    /**
     * Parsing happens before the data is loaded, so a non-numeric level only prints "Invalid
     * level." and leaves the record untouched. Unlike set, the target gets no message.
     */
    private boolean setLevel(CommandSender sender, String[] args) {
        if (!sender.hasPermission("ixnevo.admin")) { sender.sendMessage(ChatColor.RED + "No permission."); return true; }
        if (args.length < 3) { sender.sendMessage(ChatColor.RED + "Usage: /power level <player> <level>"); return true; }
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) { sender.sendMessage(ChatColor.RED + "Player not found."); return true; }
        try {
            int level = Integer.parseInt(args[2]);
            PlayerData d = dataManager.getOrCreatePlayerData(target.getUniqueId());
            d.setLevel(level);
            dataManager.savePlayerData(d);
            sender.sendMessage(ChatColor.GREEN + "Set " + target.getName() + "'s level to " + level);
        } catch (NumberFormatException e) { sender.sendMessage(ChatColor.RED + "Invalid level."); }
        return true;
    }

    /**
     * Unlike the other admin handlers, there is no savePlayerData call here: the amount is passed
     * to progression.addExperience together with the online Player.
     */
    private boolean addXp(CommandSender sender, String[] args) {
        if (!sender.hasPermission("ixnevo.admin")) { sender.sendMessage(ChatColor.RED + "No permission."); return true; }
        if (args.length < 3) { sender.sendMessage(ChatColor.RED + "Usage: /power xp <player> <amount>"); return true; }
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) { sender.sendMessage(ChatColor.RED + "Player not found."); return true; }
        try {
            long xp = Long.parseLong(args[2]);
            progression.addExperience(target, xp);
            sender.sendMessage(ChatColor.GREEN + "Added " + xp + " XP to " + target.getName());
        } catch (NumberFormatException e) { sender.sendMessage(ChatColor.RED + "Invalid amount."); }
        return true;
    }

    /**
     * Needs only the player name. It flips the phase-2 flag, saves it at once and announces it to
     * the target.
     */
    private boolean unlockPhase2(CommandSender sender, String[] args) {
        if (!sender.hasPermission("ixnevo.admin")) { sender.sendMessage(ChatColor.RED + "No permission."); return true; }
        if (args.length < 2) { sender.sendMessage(ChatColor.RED + "Usage: /power unlockphase2 <player>"); return true; }
        Player target = Bukkit.getPlayer(args[1]);
        if (target != null) {
            PlayerData d = dataManager.getOrCreatePlayerData(target.getUniqueId());
            d.unlockPhase2();
            dataManager.savePlayerData(d);
            sender.sendMessage(ChatColor.GREEN + "Unlocked Phase 2 for " + target.getName());
            target.sendMessage(ChatColor.DARK_PURPLE + "✦ PHASE 2 UNLOCKED!");
        } else sender.sendMessage(ChatColor.RED + "Player not found.");
        return true;
    }

    /**
     * The admin lines are listed only for senders with ixnevo.admin, matching the checks in the
     * handlers.
     */
    private void help(CommandSender sender) {
        sender.sendMessage(ChatColor.YELLOW + "/power " + ChatColor.GRAY + "— view your power");
        sender.sendMessage(ChatColor.YELLOW + "/power menu " + ChatColor.GRAY + "— open the Power Codex");
        sender.sendMessage(ChatColor.YELLOW + "/power awakening " + ChatColor.GRAY + "— begin your awakening");
        sender.sendMessage(ChatColor.YELLOW + "/power awakening info " + ChatColor.GRAY + "— view awakening details");
        sender.sendMessage(ChatColor.YELLOW + "/power list " + ChatColor.GRAY + "— list all powers");
        if (sender.hasPermission("ixnevo.admin")) {
            sender.sendMessage(ChatColor.RED + "Admin: /power set, /power level, /power xp, /power unlockphase2");
            sender.sendMessage(ChatColor.RED + "Admin: /power awakening <player>, reset <player>, regenerate <player>");
        }
    }

    /**
     * Suggestions depend on the argument position. For example, "/power se" gives args ["se"], and
     * an admin is offered "set" while others get nothing.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>(Arrays.asList("info", "stats", "list", "menu", "awakening", "help"));
        if (sender.hasPermission("ixnevo.admin")) options.addAll(Arrays.asList("set", "level", "xp", "unlockphase2"));
        if (args.length == 1) return filter(options, args[0]);
        if (args.length == 2) {
            // For the admin subcommands, the second argument completes to online player names by
            // case-insensitive prefix, in server order and not sorted.
            if (Arrays.asList("set", "level", "xp", "unlockphase2").contains(args[0].toLowerCase()))
                return Bukkit.getOnlinePlayers().stream().map(Player::getName).filter(n -> n.toLowerCase().startsWith(args[1].toLowerCase())).toList();
            // Admins get the awakening actions mixed with online names, since the handler also
            // accepts a bare player name in that position.
            if (args[0].equalsIgnoreCase("awakening") && sender.hasPermission("ixnevo.admin")) {
                List<String> awakeOpts = new ArrayList<>(Arrays.asList("info", "reset", "regenerate"));
                Bukkit.getOnlinePlayers().forEach(p -> awakeOpts.add(p.getName()));
                return filter(awakeOpts, args[1]);
            }
        }
        // Only set has a third-argument list. The typed prefix is lowercased but the ids are
        // compared as stored.
        if (args.length == 3 && args[0].equalsIgnoreCase("set"))
            return powerManager.getAllPowers().stream().map(Power::getId).filter(id -> id.startsWith(args[2].toLowerCase())).toList();
        if (args.length == 3 && args[0].equalsIgnoreCase("awakening") && sender.hasPermission("ixnevo.admin")) {
            if (args[1].equalsIgnoreCase("reset") || args[1].equalsIgnoreCase("regenerate"))
                return Bukkit.getOnlinePlayers().stream().map(Player::getName).filter(n -> n.toLowerCase().startsWith(args[2].toLowerCase())).toList();
        }
        // Returns an empty list rather than null, because null makes Bukkit fall back to its
        // default player-name completion.
        return Collections.emptyList();
    }

    /**
     * Keeps the values whose lowercase form starts with the lowercase prefix, then sorts them; an
     * empty prefix returns every value, sorted.
     */
    private List<String> filter(List<String> values, String prefix) {
        return values.stream().filter(v -> v.toLowerCase().startsWith(prefix.toLowerCase())).sorted().toList();
    }
}
