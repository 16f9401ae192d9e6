// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.inventory;

/** A chest inventory made by Bukkit.createInventory; it keeps the title its view shows. */
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return items.length; }
    public String getTitle() { return title; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
