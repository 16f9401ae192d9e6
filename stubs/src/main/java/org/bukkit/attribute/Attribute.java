// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.attribute;

public enum Attribute {
    MAX_HEALTH
}
