// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

/** A click on a slot of the open inventory's top part; the console handles the slot. */
public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;

    public InventoryClickEvent(InventoryView view) {
        this.view = view;
    }

    public InventoryView getView() { return view; }
}
