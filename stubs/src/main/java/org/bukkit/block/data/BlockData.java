// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.block.data;

/** The data a block particle needs; the stand-in draws no particles, so it holds nothing. */
public class BlockData {
}
