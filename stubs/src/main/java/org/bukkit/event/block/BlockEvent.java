// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** A player's change to a block. */
public abstract class BlockEvent extends Event implements Cancellable {
    private final Block block;
    private final Player player;

    protected BlockEvent(Block block, Player player) {
        this.block = block;
        this.player = player;
    }

    public Block getBlock() { return block; }
    public Player getPlayer() { return player; }
}
