// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit;

/** Sounds are not played: the server records them. */
public enum Sound {
    ENTITY_GENERIC_EXPLODE
}
