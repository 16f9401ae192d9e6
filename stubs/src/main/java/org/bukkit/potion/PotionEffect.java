// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier,
                        boolean ambient, boolean particles, boolean icon) {
        // ambient, particles and icon are dropped here; the server's PotionEffect keeps them.
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    @Override
    public String toString() { return type + " " + (amplifier + 1) + " " + duration + "t"; }
}
