// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/** An entity in a world. Velocity is kept but not simulated: entities stay where they are put. */
public class Entity {
    private final int entityId;
    private final UUID uuid;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;

    public Entity(Location at) {
        this(at, UUID.randomUUID());
    }

    protected Entity(Location at, UUID uuid) {
        this.entityId = Bukkit.getServer().nextEntityId();
        this.uuid = uuid;
        this.location = at.clone();
        at.getWorld().addEntity(this);
    }

    public int getEntityId() { return entityId; }
    public UUID getUniqueId() { return uuid; }
    public String getName() { return getClass().getSimpleName(); }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location.clone(); }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { this.fireTicks = ticks; }
    public void setCustomName(String name) {}
    public double getWidth() { return 0.25; }
    public double getHeight() { return 0.25; }

    public boolean teleport(Location to) {
        if (to.getWorld() != location.getWorld()) {
            location.getWorld().removeEntity(this);
            to.getWorld().addEntity(this);
        }
        location = to.clone();
        return true;
    }

    public void remove() {
        location.getWorld().removeEntity(this);
    }

    /** One server tick: fire burns down. */
    public void tick() {
        if (fireTicks > 0) fireTicks--;
    }
}
