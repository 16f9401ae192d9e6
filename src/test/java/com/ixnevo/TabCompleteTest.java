/*
 * Checks what tab completion offers for /power to a plain player and to an operator. The tab
 * helper types the partial line through the console and reads back the newest completion list
 * printed, so each assertion compares one completion as a bracketed list string.
 */
package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TabCompleteTest {
    @TempDir
    Path dir;

    /** Steve plays, Alex is an op. */
    private StandIn server() throws Exception {
        return new StandIn(dir).run("join Steve", "op Alex", "join Alex");
    }

    /** Types "NAME tab /PARTIAL" and returns the completions the console printed. */
    private static String tab(StandIn s, String name, String partial) {
        s.run(name + " tab /" + partial);
        String prefix = name + " tab -> ";
        // Searching from the end returns this call's completions rather than an earlier list with
        // the same prefix.
        for (int i = s.output.size() - 1; i >= 0; i--) {
            if (s.output.get(i).startsWith(prefix)) return s.output.get(i).substring(prefix.length());
        }
        throw new AssertionError("no completion printed for " + partial);
    }

    @Test
    void subcommandsDependOnPermission() throws Exception {
        StandIn s = server();
        // Admin subcommands are hidden from Steve, and completions come out in alphabetical order.
        assertEquals("[awakening, help, info, list, menu, stats]", tab(s, "Steve", "power "));
        assertEquals("[awakening, help, info, level, list, menu, set, stats, unlockphase2, xp]", tab(s, "Alex", "power "));
        assertEquals("[stats]", tab(s, "Steve", "power s"));
        // Prefix matching ignores case, so S matches both set and stats.
        assertEquals("[set, stats]", tab(s, "Alex", "power S"));
    }

    @Test
    void adminSubcommandsCompletePlayerNames() throws Exception {
        StandIn s = server();
        for (String sub : new String[] {"set", "level", "xp", "unlockphase2"}) {
            // Names are listed Steve then Alex here, and the lower-case st still matches Steve.
            assertEquals("[Steve, Alex]", tab(s, "Alex", "power " + sub + " "), sub);
            assertEquals("[Steve]", tab(s, "Alex", "power " + sub + " st"), sub);
        }
    }

    @Test
    void setCompletesPowerIdsAtTheThirdArgumentOnly() throws Exception {
        StandIn s = server();
        assertEquals("[fire, frost]", tab(s, "Alex", "power set Steve f"));
        assertEquals("[fire, frost]", tab(s, "Alex", "power set Steve F"));
        // Only set completes power IDs in its third argument; level offers nothing there.
        assertEquals("[]", tab(s, "Alex", "power level Steve "));
    }

    @Test
    void awakeningOptionsAndNamesOnlyForAdmins() throws Exception {
        StandIn s = server();
        // For admins the awakening list mixes player names with its options, sorted as plain
        // strings so that capitalised names come first.
        assertEquals("[Alex, Steve, info, regenerate, reset]", tab(s, "Alex", "power awakening "));
        assertEquals("[regenerate, reset]", tab(s, "Alex", "power awakening re"));
        assertEquals("[Steve]", tab(s, "Alex", "power awakening reset S"));
        assertEquals("[]", tab(s, "Alex", "power awakening info "));
        // A plain player gets no awakening completions at all.
        assertEquals("[]", tab(s, "Steve", "power awakening "));
        assertEquals("[]", tab(s, "Steve", "power awakening reset "));
    }
}
