// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {
    public BlockPlaceEvent(Block block, Player player) {
        super(block, player);
    }
}
