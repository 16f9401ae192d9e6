// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Biome;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server: three flat worlds, the players online, one loaded plug-in with its commands
 * and permissions, a tick scheduler, and a record of the effects Minecraft would show.
 */
public class Server {
    private final Consumer<String> out;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, String> permissionDefaults = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> recorded = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private JavaPlugin plugin;
    private int lastEntityId;

    /** Everything the server prints goes to out. */
    public Server(Consumer<String> out) {
        this.out = out;
        Bukkit.setServer(this);
        addWorld(new World(this, "world", World.Environment.NORMAL, Biome.PLAINS));
        addWorld(new World(this, "world_nether", World.Environment.NETHER, Biome.NETHER_WASTES));
        addWorld(new World(this, "world_the_end", World.Environment.THE_END, Biome.THE_END));
    }

    private void addWorld(World world) {
        worlds.put(world.getName(), world);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public World getWorld(String name) { return worlds.get(name); }
    public Collection<World> getWorlds() { return worlds.values(); }
    public int nextEntityId() { return ++lastEntityId; }

    public void print(String line) {
        out.accept(line);
    }

    /** Notes an effect that Minecraft would show; amount adds up per kind and key. */
    public void record(String kind, String key, int amount) {
        recorded.computeIfAbsent(kind, k -> new LinkedHashMap<>()).merge(key, amount, Integer::sum);
    }

    /** The effects recorded since the last call, by kind, and forgets them. */
    public Map<String, Map<String, Integer>> takeRecorded() {
        Map<String, Map<String, Integer>> copy = new LinkedHashMap<>(recorded);
        recorded.clear();
        return copy;
    }

    // -- players --------------------------------------------------------------------------------

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    /** The online player of that name, ignoring case, or null. */
    public Player getPlayer(String name) {
        return name == null ? null : online.get(name.toLowerCase());
    }

    public void setOp(String name, boolean op) {
        if (op) ops.add(name.toLowerCase());
        else ops.remove(name.toLowerCase());
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    /** A permission's default from plugin.yml: true, false, op or not op; undeclared ones are op. */
    public boolean permissionDefault(String permission, boolean op) {
        String def = permissionDefaults.getOrDefault(permission, "op");
        return switch (def) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    /** A player logs in at the spawn of the main world. */
    public Player join(String name) {
        if (getPlayer(name) != null) throw new IllegalArgumentException(name + " is already online");
        Player player = new Player(new Location(worlds.get("world"), 0.5, 64, 0.5), name);
        online.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player.getName().toLowerCase());
        player.setOnline(false);
        player.remove();
    }

    public Entity getEntity(int id) {
        for (World w : worlds.values()) {
            for (Entity e : w.getEntities()) if (e.getEntityId() == id) return e;
        }
        return null;
    }

    // -- commands -------------------------------------------------------------------------------

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a command line without its slash; false when no such command exists. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || plugin == null || !plugin.isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** Completions of the last word of a partial command line. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] parts = line.split(" ", -1);
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null || parts.length < 2) return List.of();
        return command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    // -- the plug-in ----------------------------------------------------------------------------

    /**
     * Loads a plug-in as a server does: reads plugin.yml from the jar (or classes folder), creates
     * its main class, gives it plugins/NAME under the working folder and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File jar, File workingFolder) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        URL descriptor = loader.findResource("plugin.yml");
        if (descriptor == null) throw new IOException(jar + " holds no plugin.yml");
        Map<String, Object> description;
        try (InputStream in = descriptor.openStream()) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        Map<String, Object> declared = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        declared.forEach((cmd, props) -> {
            Object usage = props instanceof Map<?, ?> m ? m.get("usage") : null;
            commands.put(cmd.toLowerCase(), new PluginCommand(cmd, usage == null ? "/" + cmd : usage.toString()));
        });
        Map<String, Object> perms = (Map<String, Object>) description.getOrDefault("permissions", Map.of());
        perms.forEach((perm, props) -> {
            Object def = props instanceof Map<?, ?> m ? m.get("default") : null;
            permissionDefaults.put(perm, def == null ? "op" : def.toString().toLowerCase());
        });

        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord r) { print("[" + name + "] " + r.getLevel() + ": " + r.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
        plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(new File(workingFolder, "plugins"), name), logger);
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            logger.severe("Error while enabling " + name + ": " + e);
            pluginManager.disablePlugin(plugin);
        }
        return plugin;
    }

    /** Advances the world one tick: tasks, then potion effects and fire. */
    public void tick() {
        scheduler.tick();
        for (World w : worlds.values()) {
            for (Entity e : w.getEntities()) e.tick();
        }
    }

    /** Disables the plug-in, as a stopping server does. */
    public void stop() {
        if (plugin != null) pluginManager.disablePlugin(plugin);
    }
}
