// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
