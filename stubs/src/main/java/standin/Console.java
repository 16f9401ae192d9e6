// Stand-in for the server: a console that loads the built plug-in and turns typed lines into player actions.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Usage: java -jar standin-server.jar PLUGIN.jar. One action a line on standard input; see the
 * README for the verbs. After each line it prints one summary line per kind of recorded effect.
 */
public class Console {
    /** A bare hand has no damage here worth counting, so melee uses a fixed hit, and arrows another. */
    public static final double MELEE_DAMAGE = 5.0;
    public static final double ARROW_DAMAGE = 6.0;

    private final Server server;

    public Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar standin-server.jar PLUGIN.jar");
            System.exit(2);
        }
        Server server = new Server(System.out::println);
        server.loadPlugin(new File(args[0]), new File("."));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.handle(line)) {
            // one line, one action
        }
        server.stop();
    }

    /** Runs one line; false after stop. */
    public boolean handle(String line) {
        if (line.isBlank() || line.startsWith("#")) return true;
        server.print("> " + line);
        try {
            if (line.trim().equals("stop")) {
                server.stop();
                return false;
            }
            run(line.trim().split(" +"), line);
        } catch (RuntimeException e) {
            server.print("! " + e);
        }
        for (Map.Entry<String, Map<String, Integer>> kind : server.takeRecorded().entrySet()) {
            StringBuilder sb = new StringBuilder("  [" + kind.getKey() + "]");
            kind.getValue().forEach((key, n) -> sb.append(' ').append(key).append(" x").append(n).append(';'));
            server.print(sb.substring(0, sb.length() - 1));
        }
        return true;
    }

    private void run(String[] w, String line) {
        switch (w[0]) {
            case "join" -> server.join(w[1]);
            case "quit" -> server.quit(player(w[1]));
            case "op" -> server.setOp(w[1], true);
            case "console" -> server.dispatchCommand(server.getConsoleSender(), line.trim().substring(8).trim());
            case "spawn" -> {
                World world = world(w.length > 5 ? w[5] : "world");
                // In Bukkit, LivingEntity is an interface and mobs come from World.spawnEntity;
                // this stub instead builds one directly from a location and an upper-cased type
                // name.
                LivingEntity mob = new LivingEntity(new Location(world, num(w[2]), num(w[3]), num(w[4])), w[1].toUpperCase());
                server.print("spawned " + mob.getName() + " #" + mob.getEntityId());
            }
            case "entities" -> {
                for (World world : server.getWorlds()) {
                    for (Entity e : world.getEntities()) server.print(describe(e));
                }
            }
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) server.tick();
            }
            default -> act(player(w[0]), w, line);
        }
    }

    private void act(Player p, String[] w, String line) {
        if (w[1].startsWith("/")) {
            server.dispatchCommand(p, line.trim().substring(w[0].length()).trim().substring(1));
            return;
        }
        switch (w[1]) {
            case "tab" -> {
                String partial = line.substring(line.indexOf('/') + 1);
                server.print(p.getName() + " tab -> " + server.tabComplete(p, partial));
            }
            case "look" -> {
                Location to = p.getLocation();
                to.setYaw((float) num(w[2]));
                to.setPitch((float) num(w[3]));
                p.teleport(to);
            }
            case "tp" -> {
                Location from = p.getLocation();
                World world = w.length > 5 ? world(w[5]) : from.getWorld();
                Location to = new Location(world, num(w[2]), num(w[3]), num(w[4]), from.getYaw(), from.getPitch());
                // Bukkit's PlayerMoveEvent takes the player plus both the from and the to
                // locations, while this stub's takes only the player and the destination.
                PlayerMoveEvent move = new PlayerMoveEvent(p, to);
                server.getPluginManager().callEvent(move);
                if (move.isCancelled()) return;
                p.teleport(to);
                if (world != from.getWorld()) {
                    server.getPluginManager().callEvent(new PlayerChangedWorldEvent(p));
                }
            }
            case "sneak" -> p.setSneaking(on(w[2]));
            case "sprint" -> p.setSprinting(on(w[2]));
            case "swim" -> p.setSwimming(on(w[2]));
            case "fly" -> p.setFlying(on(w[2]));
            case "gamemode" -> p.setGameMode(GameMode.valueOf(w[2].toUpperCase()));
            case "hold" -> p.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(w[2].toUpperCase())));
            case "rightclick", "leftclick" -> {
                boolean block = w.length > 2 && w[2].equals("block");
                boolean right = w[1].equals("rightclick");
                Action action = right ? (block ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR) : Action.LEFT_CLICK_AIR;
                // Bukkit's PlayerInteractEvent also takes the held item, the clicked block and its
                // face; this stub's takes only the player, the action and the hand, so listeners
                // see no clicked block even for the block variant.
                server.getPluginManager().callEvent(new PlayerInteractEvent(p, action, EquipmentSlot.HAND));
            }
            case "attack" -> target(w[2]).damage(MELEE_DAMAGE, p);
            case "shoot" -> {
                Arrow arrow = p.getWorld().spawn(p.getEyeLocation(), Arrow.class);
                arrow.setShooter(p);
                target(w[2]).damage(ARROW_DAMAGE, arrow);
                arrow.remove();
            }
            case "break", "place" -> {
                Location feet = p.getLocation();
                // In Bukkit, Block is an interface obtained from World.getBlockAt, whereas this
                // stub constructs one directly and gives it whatever material the line names.
                Block block = new Block(p.getWorld(), (int) Math.floor(feet.getX()), (int) Math.floor(feet.getY()) - 1,
                        (int) Math.floor(feet.getZ()), Material.valueOf(w[2].toUpperCase()));
                server.getPluginManager().callEvent(w[1].equals("break") ? new BlockBreakEvent(block, p) : new BlockPlaceEvent(block, p));
            }
            case "eat" -> server.getPluginManager().callEvent(new PlayerItemConsumeEvent(p));
            case "inventory" -> {
                InventoryView view = openView(p);
                server.print(ChatColor.stripColor(view.getTitle()));
                Inventory top = view.getTopInventory();
                for (int slot = 0; slot < top.getSize(); slot++) {
                    if (top.getItem(slot) != null) server.print("  " + slot + ": " + describe(top.getItem(slot)));
                }
            }
            case "click" -> {
                InventoryView view = openView(p);
                int slot = Integer.parseInt(w[2]);
                // Bukkit's InventoryClickEvent also needs the slot type, raw slot, click type and
                // inventory action; this stub's takes only the view, so the slot number never
                // reaches listeners.
                InventoryClickEvent click = new InventoryClickEvent(view);
                server.getPluginManager().callEvent(click);
                if (click.isCancelled()) {
                    server.print("click cancelled");
                } else {
                    // An allowed click picks the item up onto the cursor.
                    view.setCursor(view.getTopInventory().getItem(slot));
                    view.getTopInventory().setItem(slot, null);
                    server.print("took " + (view.getCursor() == null ? "nothing" : describe(view.getCursor())));
                }
            }
            default -> throw new IllegalArgumentException("unknown action: " + w[1]);
        }
    }

    private Player player(String name) {
        Player p = server.getPlayer(name);
        if (p == null) throw new IllegalArgumentException("no player online named " + name);
        return p;
    }

    private World world(String name) {
        World world = server.getWorld(name);
        if (world == null) throw new IllegalArgumentException("no world named " + name);
        return world;
    }

    private LivingEntity target(String id) {
        if (server.getEntity(Integer.parseInt(id)) instanceof LivingEntity le) return le;
        throw new IllegalArgumentException("no living entity #" + id);
    }

    private static InventoryView openView(Player p) {
        if (p.getOpenInventory() == null) throw new IllegalArgumentException(p.getName() + " has no inventory open");
        return p.getOpenInventory();
    }

    private static boolean on(String word) {
        return word.equals("on");
    }

    private static double num(String word) {
        return Double.parseDouble(word);
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        StringBuilder sb = new StringBuilder(item.getType().name());
        if (meta.getDisplayName() != null) sb.append(" \"").append(ChatColor.stripColor(meta.getDisplayName())).append('"');
        if (meta.getLore() != null) meta.getLore().forEach(l -> sb.append(" | ").append(ChatColor.stripColor(l)));
        return sb.toString();
    }

    private static String describe(Entity e) {
        StringBuilder sb = new StringBuilder("#" + e.getEntityId() + " " + e.getName() + " " + e.getLocation());
        if (e instanceof LivingEntity le) {
            sb.append(String.format(" health %.1f", le.getHealth()));
            if (!le.getActivePotionEffects().isEmpty()) sb.append(" effects ").append(le.getActivePotionEffects());
        }
        if (e.getFireTicks() > 0) sb.append(" fire ").append(e.getFireTicks());
        if (e.getVelocity().lengthSquared() > 0) sb.append(" velocity ").append(e.getVelocity());
        return sb.toString();
    }
}
