// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType SLOWNESS = new PotionEffectType("SLOWNESS");
    public static final PotionEffectType STRENGTH = new PotionEffectType("STRENGTH");
    public static final PotionEffectType WEAKNESS = new PotionEffectType("WEAKNESS");
    public static final PotionEffectType RESISTANCE = new PotionEffectType("RESISTANCE");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE");
    public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");
    public static final PotionEffectType DARKNESS = new PotionEffectType("DARKNESS");
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
    public static final PotionEffectType POISON = new PotionEffectType("POISON");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() { return name; }

    /** Case-insensitive; null for an unknown name. */
    public static PotionEffectType getByName(String name) {
        // Only the eleven types declared above are known, so any other effect name that is valid
        // on the server gives null here.
        return name == null ? null : BY_NAME.get(name.toUpperCase());
    }

    @Override
    public String toString() { return name; }
}
