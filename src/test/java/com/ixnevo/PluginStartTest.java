/*
 * Starts the plugin, has a player run /power list, and checks that the header plus one line per
 * power are shown and that the default config.yml was written to the plugin folder.
 */
package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginStartTest {
    @TempDir
    Path dir;

    @Test
    void enabledPluginListsAllTenPowers() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        s.messages("Steve");
        s.run("Steve /power list");
        List<String> lines = s.messages("Steve");
        assertEquals("=== Available Powers ===", lines.get(0));
        // One header and ten power lines; a missing or extra power changes this count.
        assertEquals(11, lines.size());
        for (String name : List.of("Fire", "Frost", "Thunder", "Wind", "Earth", "Shadow", "Water", "Nature", "Light", "Void")) {
            assertTrue(lines.stream().anyMatch(l -> l.startsWith("• " + name + " — ")), name);
        }
        assertTrue(dir.resolve("plugins/IxneVo/config.yml").toFile().isFile());
    }
}
