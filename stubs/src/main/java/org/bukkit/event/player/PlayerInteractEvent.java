// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private final EquipmentSlot hand;

    /** As on the server, a click that hits no block (an _AIR action) arrives already cancelled. */
    public PlayerInteractEvent(Player player, Action action, EquipmentSlot hand) {
        super(player);
        this.action = action;
        this.hand = hand;
        setCancelled(action == Action.LEFT_CLICK_AIR || action == Action.RIGHT_CLICK_AIR);
    }

    public Action getAction() { return action; }
    public EquipmentSlot getHand() { return hand; }
}
