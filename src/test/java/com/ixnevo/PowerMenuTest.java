/*
 * Checks the Power Codex inventory that /power menu opens: its title and the item names in slots
 * 2, 3 and 5, that clicks and drags inside it are cancelled, that other inventories are left
 * alone, and that the console cannot open it. codexOpen first fixes Steve's power to nature at
 * level 3, so the slot contents are known.
 */
package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PowerMenuTest {
    @TempDir
    Path dir;

    private static String name(Inventory inv, int slot) {
        // Display names carry colour codes, which are stripped before comparing.
        return ChatColor.stripColor(inv.getItem(slot).getItemMeta().getDisplayName());
    }

    private static StandIn codexOpen(Path dir) throws Exception {
        return new StandIn(dir).run("join Steve", "console power set Steve nature", "console power level Steve 3", "Steve /power menu");
    }

    @Test
    void codexShowsThePlayersPowerLevelAndAwakening() throws Exception {
        StandIn s = codexOpen(dir);
        InventoryView view = s.player("Steve").getOpenInventory();
        assertEquals("Power Codex", view.getTitle());
        Inventory codex = view.getTopInventory();
        assertEquals("Nature", name(codex, 2));
        assertEquals("Level 3", name(codex, 3));
        assertEquals("Worldroot Awakening", name(codex, 5));
        // The console's inventory dump tags the codex item with Your power; there must be exactly
        // one such item, a book named Nature.
        s.run("Steve inventory");
        assertEquals(1, s.output.stream().filter(l -> l.endsWith("| Your power")).count());
        assertTrue(s.output.stream().anyMatch(l -> l.contains("BOOK \"Nature\"") && l.endsWith("| Your power")));
    }

    @Test
    void clicksAndDragsInTheCodexAreCancelled() throws Exception {
        StandIn s = codexOpen(dir);
        Player steve = s.player("Steve");
        ItemStack before = steve.getOpenInventory().getTopInventory().getItem(2);
        s.run("Steve click 2");
        // The console reports the cancelled click as its last output line, and neither the slot
        // nor the cursor changes.
        assertEquals("click cancelled", s.output.get(s.output.size() - 1));
        assertEquals(before, steve.getOpenInventory().getTopInventory().getItem(2));
        assertNull(steve.getOpenInventory().getCursor());

        // A drag event on the open codex view must come back cancelled.
        InventoryDragEvent drag = new InventoryDragEvent(steve.getOpenInventory());
        s.server.getPluginManager().callEvent(drag);
        assertTrue(drag.isCancelled());
    }

    @Test
    void clickInAnotherInventoryIsLeftAlone() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        InventoryView view = s.player("Steve").openInventory(chest);
        // A click in a plain chest view must not be cancelled, so the listener acts only on the
        // codex.
        InventoryClickEvent click = new InventoryClickEvent(view);
        s.server.getPluginManager().callEvent(click);
        assertFalse(click.isCancelled());
    }

    @Test
    void consoleCannotOpenTheCodex() throws Exception {
        StandIn s = new StandIn(dir).run("console power menu");
        // Console replies appear in the output prefixed with console <-.
        assertTrue(s.output.contains("console <- This command requires a player."), String.valueOf(s.output));
    }
}
