// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
