// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** An inventory as a player has it open, with the item on the cursor. */
public class InventoryView {
    private final Inventory top;
    private final Player player;
    private ItemStack cursor;

    public InventoryView(Inventory top, Player player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }
    public Player getPlayer() { return player; }
    public String getTitle() { return top.getTitle(); }
    public ItemStack getCursor() { return cursor; }
    public void setCursor(ItemStack item) { this.cursor = item; }
}
