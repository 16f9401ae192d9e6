// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
