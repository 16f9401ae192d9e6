// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** A block of the stand-in's flat worlds: stone below y 64 unless given another type, air above. */
public class Block {
    private final World world;
    private final int x, y, z;
    private final Material type;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Biome getBiome() {
        return world.getBiome();
    }
}
