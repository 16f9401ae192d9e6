package com.ixnevo.effects;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;

/**
 * Particle helpers shared by the awakening code.
 */
public final class EffectEngine {

    private EffectEngine() {
    }

    /** Spawns count particles in one call around the player's body. */
    public static void burst(Player player, Particle particle, int count) {
        player.getWorld().spawnParticle(particle, player.getLocation().add(0, 1, 0),
                count, 1, 1, 1, 0.05, dataFor(particle));
    }

    /**
     * Particle.BLOCK is refused without block data, so it gets stone, as EarthPower uses. Every
     * other particle gets null.
     */
    public static BlockData dataFor(Particle particle) {
        return particle == Particle.BLOCK ? Material.STONE.createBlockData() : null;
    }
}
