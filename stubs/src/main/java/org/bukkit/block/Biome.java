// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.block;

public enum Biome {
    PLAINS, NETHER_WASTES, THE_END
}
