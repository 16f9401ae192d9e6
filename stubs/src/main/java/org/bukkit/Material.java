// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit;

import org.bukkit.block.data.BlockData;

/**
 * Here createBlockData returns empty data even for items; Bukkit rejects non-block materials.
 */
public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, COBBLESTONE, OAK_LOG, OAK_PLANKS, SAND,
    COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, EMERALD_ORE, LAPIS_ORE, REDSTONE_ORE, COPPER_ORE,
    NETHER_QUARTZ_ORE, ANCIENT_DEBRIS, DEEPSLATE_COAL_ORE, DEEPSLATE_IRON_ORE, DEEPSLATE_GOLD_ORE,
    DEEPSLATE_DIAMOND_ORE, DEEPSLATE_EMERALD_ORE, DEEPSLATE_LAPIS_ORE, DEEPSLATE_REDSTONE_ORE,
    DEEPSLATE_COPPER_ORE, NETHER_GOLD_ORE,
    BREAD, COOKED_BEEF, APPLE, DIAMOND_SWORD, BOW, ARROW, TORCH,
    NETHER_STAR, EXPERIENCE_BOTTLE, BLAZE_POWDER, ENCHANTED_BOOK, COMPASS, BOOK;

    public boolean isAir() {
        return this == AIR;
    }

    public BlockData createBlockData() {
        return new BlockData();
    }
}
