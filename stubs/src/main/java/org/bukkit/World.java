// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;

/**
 * A flat world with one environment and one biome: stone below y 64, air above. It holds its
 * entities; particles, sounds and lightning are recorded by the server, not shown.
 */
public class World {
    /**
     * Environment tells which of the server's three worlds this is. Unlike Bukkit, which sends
     * effects to nearby players, spawnParticle and playSound here keep only the name, adding the
     * particle count, or one per sound, to the server's record. They ignore the location, offsets,
     * volume and pitch.
     */
    public enum Environment { NORMAL, NETHER, THE_END }

    private final Server server;
    private final String name;
    private final Environment environment;
    private final Biome biome;
    private final List<Entity> entities = new ArrayList<>();

    public World(Server server, String name, Environment environment, Biome biome) {
        this.server = server;
        this.name = name;
        this.environment = environment;
        this.biome = biome;
    }

    public String getName() { return name; }
    public Environment getEnvironment() { return environment; }
    public Biome getBiome() { return biome; }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z, y < 64 ? Material.STONE : Material.AIR);
    }

    /** Entities whose bounding box meets the box of these half-sizes around the location. */
    public List<Entity> getNearbyEntities(Location at, double dx, double dy, double dz) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            Location l = e.getLocation();
            double half = e.getWidth() / 2;
            if (l.getX() + half >= at.getX() - dx && l.getX() - half <= at.getX() + dx
                    && l.getY() + e.getHeight() >= at.getY() - dy && l.getY() <= at.getY() + dy
                    && l.getZ() + half >= at.getZ() - dz && l.getZ() - half <= at.getZ() + dz) {
                found.add(e);
            }
        }
        return found;
    }

    public <T extends Entity> T spawn(Location at, Class<T> type) {
        try {
            return type.getConstructor(Location.class).newInstance(at);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), e);
        }
    }

    public void spawnParticle(Particle particle, Location at, int count,
                              double offX, double offY, double offZ, double extra) {
        spawnParticle(particle, at, count, offX, offY, offZ, extra, null);
    }

    public <T> void spawnParticle(Particle particle, Location at, int count,
                                  double offX, double offY, double offZ, double extra, T data) {
        if (particle == Particle.BLOCK && !(data instanceof BlockData)) {
            throw new IllegalArgumentException("missing required data class org.bukkit.block.data.BlockData");
        }
        server.record("particles", particle.name(), count);
    }

    public void strikeLightningEffect(Location at) {
        server.record("lightning", "strike", 1);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        server.record("sounds", sound.name(), 1);
    }
}
