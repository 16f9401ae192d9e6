// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/**
 * A player. The UUID comes from the name, so the same name is the same player after a restart.
 * Messages are kept and printed; titles and action bars are recorded.
 */
public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking, sprinting, swimming, flying, online = true;
    private InventoryView openView;

    public Player(Location at, String name) {
        super(at, "PLAYER", uuidOf(name));
        this.name = name;
    }

    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public String getName() { return name; }

    @Override
    public void sendMessage(String message) {
        messages.add(ChatColor.stripColor(message));
        Bukkit.getServer().print(name + " <- " + ChatColor.stripColor(message));
    }

    /** Every message sent so far, colour codes stripped. */
    public List<String> getMessages() { return messages; }

    @Override
    public boolean hasPermission(String permission) {
        return Bukkit.getServer().permissionDefault(permission, isOp());
    }

    public boolean isOp() { return Bukkit.getServer().isOp(name); }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { this.gameMode = mode; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean on) { this.sneaking = on; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean on) { this.sprinting = on; }
    public boolean isSwimming() { return swimming; }
    public void setSwimming(boolean on) { this.swimming = on; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean on) { this.flying = on; }

    public void sendActionBar(String text) {
        Bukkit.getServer().record("actionbar", name + ": " + ChatColor.stripColor(text), 1);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Bukkit.getServer().record("title", name + ": " + ChatColor.stripColor(title) + " / " + ChatColor.stripColor(subtitle), 1);
    }

    /** The first solid block along the line of sight within the distance, or null. */
    public Block getTargetBlockExact(int maxDistance) {
        Location eye = getEyeLocation();
        Vector step = eye.getDirection().multiply(0.05);
        // Samples the sight line every 0.05 blocks, so maxDistance 5 checks 101 points; any
        // non-air block ends it, water included, whereas the server's exact ray trace ignores
        // fluids by default.
        for (int i = 0; i <= maxDistance * 20; i++) {
            Block block = eye.getBlock();
            if (!block.getType().isAir()) return block;
            eye.add(step);
        }
        return null;
    }

    public <T extends Projectile> T launchProjectile(Class<T> type) {
        T projectile = getWorld().spawn(getEyeLocation(), type);
        projectile.setShooter(this);
        projectile.setVelocity(getLocation().getDirection().multiply(1.5));
        return projectile;
    }

    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(inventory, this);
        return openView;
    }

    /**
     * Null until openInventory runs, unlike the server, where a player with nothing open still has
     * a view of their own inventory.
     */
    public InventoryView getOpenInventory() { return openView; }
}
