/*
 * Exercises the /power command from players and the console: the status screen, help, admin
 * subcommands, permission checks, and usage and error messages. The console and say helpers clear
 * earlier output, run one line and return only what that line produced, so each assertion compares
 * the exact replies to a single command. PlayerData is read back afterwards to confirm what a
 * command changed or left alone.
 */
package com.ixnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnevo.data.PlayerData;

class PowerCommandTest {
    /**
     * Help lines every player sees, in the order they are printed.
     */
    private static final List<String> HELP = List.of(
            "/power — view your power", "/power menu — open the Power Codex",
            "/power awakening — begin your awakening", "/power awakening info — view awakening details",
            "/power list — list all powers");
    /**
     * Extra help lines shown only to operators, after the common ones.
     */
    private static final List<String> ADMIN_HELP = List.of(
            "Admin: /power set, /power level, /power xp, /power unlockphase2",
            "Admin: /power awakening <player>, reset <player>, regenerate <player>");

    @TempDir
    Path dir;

    /** Runs a console line and returns what the console was told. */
    private static List<String> console(StandIn s, String line) {
        // Clearing the sender's list in place and copying it after the run keeps only this
        // command's replies; the copy does not change when later commands add more.
        List<String> said = s.server.getConsoleSender().getMessages();
        said.clear();
        s.run("console " + line);
        return new ArrayList<>(said);
    }

    private static List<String> say(StandIn s, String name, String line) {
        // The first call drops earlier messages, so the result holds only the reply to this line.
        s.messages(name);
        s.run(name + " " + line);
        return s.messages(name);
    }

    private static PlayerData data(StandIn s, String name) {
        return s.plugin.getPlayerDataManager().getPlayerData(s.player(name).getUniqueId());
    }

    private static String powerName(StandIn s, String name) {
        return ChatColor.stripColor(s.plugin.getPowerManager().getPower(data(s, name).getPowerId()).getName());
    }

    @Test
    void powerShowsProgressOfANewPlayer() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        List<String> expected = List.of("=== IxneVo ===", "Power: " + powerName(s, "Steve"), "Level: 1", "XP: 0 / 100",
                "Phase 2: LOCKED", "Awakening: LOCKED (Level 25)", "Playstyle: Unknown (gathering data...)",
                "Use /power menu for the full Power Codex.");
        // The bare command, info and an upper-case STATS all give the same screen, so subcommands
        // are matched without regard to case.
        for (String line : List.of("/power", "/power info", "/power STATS")) {
            assertEquals(expected, say(s, "Steve", line), line);
        }
    }

    @Test
    void powerShowsUnlocksAndPlaystyleOnceEarned() throws Exception {
        // 16230 XP lifts Steve from level 1 to 25 with 30 over, against the 1300 needed at level
        // 25; five breaks and five places make the ten events needed to name a playstyle.
        StandIn s = new StandIn(dir).run("join Steve", "console power xp Steve 16230");
        for (int i = 0; i < 5; i++) s.run("Steve break STONE", "Steve place DIRT");
        assertEquals(List.of("=== IxneVo ===", "Power: " + powerName(s, "Steve"), "Level: 25", "XP: 30 / 1300",
                "Phase 2: UNLOCKED", "Awakening: UNLOCKED", "Playstyle: Tank / Guardian",
                "Use /power menu for the full Power Codex."), say(s, "Steve", "/power"));
    }

    @Test
    void playerScreensNeedAPlayer() throws Exception {
        StandIn s = new StandIn(dir);
        for (String line : List.of("power", "power menu", "power awakening", "power awakening info")) {
            // Every player-only screen refuses the console with the same single line.
            assertEquals(List.of("This command requires a player."), console(s, line), line);
        }
    }

    @Test
    void helpShowsAdminLinesOnlyToAdmins() throws Exception {
        // Alex is made an operator before joining, and that is what gives him the admin help lines
        // and subcommands here.
        StandIn s = new StandIn(dir).run("join Steve", "op Alex", "join Alex");
        assertEquals(HELP, say(s, "Steve", "/power help"));
        List<String> admin = new ArrayList<>(HELP);
        admin.addAll(ADMIN_HELP);
        assertEquals(admin, say(s, "Alex", "/power help"));
    }

    @Test
    void unknownSubcommandGivesErrorThenHelp() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        List<String> expected = new ArrayList<>(List.of("Unknown command."));
        expected.addAll(HELP);
        assertEquals(expected, say(s, "Steve", "/power dance"));
    }

    @Test
    void adminSubcommandsChangeTheTarget() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve", "op Alex", "join Alex");
        // Picks a power different from Steve's current one, so the set is a real change.
        String other = data(s, "Steve").getPowerId().equals("frost") ? "fire" : "frost";
        s.messages("Steve");
        // The target name is matched regardless of case, yet the reply uses the player's actual
        // name.
        assertEquals(List.of("Set Steve's power to " + other), say(s, "Alex", "/power set steve " + other));
        assertEquals(List.of("Set Steve's level to 7"), say(s, "Alex", "/power level Steve 7"));
        assertEquals(List.of("Added 40 XP to Steve"), say(s, "Alex", "/power xp Steve 40"));
        assertEquals(List.of("Unlocked Phase 2 for Steve"), say(s, "Alex", "/power unlockphase2 Steve"));
        // Of the four changes, only the power set and the phase 2 unlock send Steve a message;
        // setting his level and adding XP are silent to him.
        assertEquals(List.of("Your power was set to: " + other, "✦ PHASE 2 UNLOCKED!"), s.messages("Steve"));
        PlayerData d = data(s, "Steve");
        // 40 XP at level 7 stays under that level's 400 requirement on the default curve, so it is
        // kept without a level-up.
        assertEquals(List.of(other, 7, 40L, true), List.of(d.getPowerId(), d.getLevel(), d.getExperience(), d.isPhase2Unlocked()));
    }

    @Test
    void nonAdminsGetNoPermission() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        for (String line : List.of("set Steve fire", "level Steve 9", "xp Steve 500", "unlockphase2 Steve")) {
            // Each admin subcommand is refused to a non-operator with the same single line.
            assertEquals(List.of("No permission."), say(s, "Steve", "/power " + line), line);
        }
        PlayerData d = data(s, "Steve");
        // Nothing changed: Steve is still level 1, with no XP and phase 2 locked.
        assertEquals(List.of(1, 0L, false), List.of(d.getLevel(), d.getExperience(), d.isPhase2Unlocked()));
    }

    @Test
    void missingArgumentsShowUsage() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        Map<String, String> usage = Map.of(
                "power set Steve", "Usage: /power set <player> <power>",
                "power level Steve", "Usage: /power level <player> <level>",
                "power xp Steve", "Usage: /power xp <player> <amount>",
                "power unlockphase2", "Usage: /power unlockphase2 <player>");
        // Each line lacks its last argument, and the console gets only the usage line for that
        // subcommand.
        usage.forEach((line, expected) -> assertEquals(List.of(expected), console(s, line), line));
    }

    @Test
    void unknownPlayerIsNotFound() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        for (String line : List.of("set Nobody fire", "level Nobody 9", "xp Nobody 500", "unlockphase2 Nobody")) {
            assertEquals(List.of("Player not found."), console(s, "power " + line), line);
        }
        // A name that matches no online player loads no data, so only Steve stays loaded.
        assertEquals(1, s.plugin.getPlayerDataManager().getLoadedPlayerCount());
    }

    @Test
    void invalidPowerLevelOrAmountIsRefused() throws Exception {
        StandIn s = new StandIn(dir).run("join Steve");
        String power = data(s, "Steve").getPowerId();
        assertEquals(List.of("Unknown power: x"), console(s, "power set Steve x"));
        // A non-numeric level and a decimal XP amount are both rejected, so the XP amount has to
        // be a whole number.
        assertEquals(List.of("Invalid level."), console(s, "power level Steve five"));
        assertEquals(List.of("Invalid amount."), console(s, "power xp Steve 1.5"));
        PlayerData d = data(s, "Steve");
        // Refused commands leave the power, level and XP as they were.
        assertEquals(List.of(power, 1, 0L), List.of(d.getPowerId(), d.getLevel(), d.getExperience()));
    }
}
