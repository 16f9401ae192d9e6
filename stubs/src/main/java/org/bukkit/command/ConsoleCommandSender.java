// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/** The server console: it holds every permission. */
public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(ChatColor.stripColor(message));
        Bukkit.getServer().print("console <- " + ChatColor.stripColor(message));
    }

    public List<String> getMessages() { return messages; }

    @Override public boolean hasPermission(String permission) { return true; }
    @Override public String getName() { return "CONSOLE"; }
}
