// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent {
    public BlockBreakEvent(Block block, Player player) {
        super(block, player);
    }
}
