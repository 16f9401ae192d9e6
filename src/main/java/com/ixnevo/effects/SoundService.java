package com.ixnevo.effects;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Sounds played by the awakening code.
 */
public final class SoundService {

    private SoundService() {
    }

    public static void impact(Player player) {
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1f, 1f);
    }
}
