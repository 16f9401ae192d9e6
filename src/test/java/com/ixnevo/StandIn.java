package com.ixnevo;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import standin.Console;

/**
 * Loads the built plug-in (target/classes) on the stand-in server the way its console does, and
 * feeds it console lines.
 */
final class StandIn {
    final Path folder;
    final List<String> output = new ArrayList<>();
    final Server server;
    final IxneVo plugin;
    final Console console;

    StandIn(Path folder) throws Exception {
        this.folder = folder;
        server = new Server(output::add);
        plugin = (IxneVo) server.loadPlugin(new File("target/classes"), folder.toFile());
        console = new Console(server);
    }

    /** Runs console lines, one action each. */
    StandIn run(String... lines) {
        for (String line : lines) console.handle(line);
        return this;
    }

    /** Stops this server and starts a new one on the same folder. */
    StandIn restart() throws Exception {
        run("stop");
        return new StandIn(folder);
    }

    Player player(String name) {
        return server.getPlayer(name);
    }

    /** The messages the player got, colour codes stripped, and forgets them. */
    List<String> messages(String name) {
        List<String> copy = new ArrayList<>(player(name).getMessages());
        player(name).getMessages().clear();
        return copy;
    }

    /** Spawns a mob at the place and returns it. */
    LivingEntity mob(double x, double y, double z) {
        run("spawn zombie " + x + " " + y + " " + z);
        String line = output.get(output.size() - 1);
        return (LivingEntity) server.getEntity(Integer.parseInt(line.substring(line.indexOf('#') + 1)));
    }
}
