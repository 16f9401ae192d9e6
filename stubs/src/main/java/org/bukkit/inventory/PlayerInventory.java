// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR);

    /** Never null: an empty hand holds AIR. */
    public ItemStack getItemInMainHand() { return mainHand; }

    public void setItemInMainHand(ItemStack item) {
        this.mainHand = item == null ? new ItemStack(Material.AIR) : item;
    }
}
