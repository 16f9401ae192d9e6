// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
