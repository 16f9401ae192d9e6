// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit;

/** Particles are not drawn: the server records them. BLOCK needs BlockData, as on a real server. */
public enum Particle {
    FLAME, SNOWFLAKE, ELECTRIC_SPARK, CLOUD, BLOCK, SMOKE, FALLING_WATER, HAPPY_VILLAGER, END_ROD, REVERSE_PORTAL
}
