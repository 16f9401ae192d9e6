// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * A mob or player with 20 health. Damage from an entity fires EntityDamageByEntityEvent; reaching 0
 * fires EntityDeathEvent (PlayerDeathEvent for a player) with the last player damager as killer.
 * Damage from an entity also knocks the target back, changing the velocity it had.
 */
public class LivingEntity extends Entity {
    private final String type;
    private final AttributeInstance maxHealth = new AttributeInstance(20.0);
    private double health = 20.0;
    private Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public LivingEntity(Location at, String type) {
        super(at);
        this.type = type;
    }

    protected LivingEntity(Location at, String type, UUID uuid) {
        super(at, uuid);
        this.type = type;
    }

    @Override public String getName() { return type; }
    @Override public double getWidth() { return 0.6; }
    @Override public double getHeight() { return 1.8; }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attribute == Attribute.MAX_HEALTH ? maxHealth : null;
    }

    public double getHealth() { return health; }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth.getValue()) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth.getValue() + ", but was " + health);
        }
        this.health = health;
    }

    public Player getKiller() { return killer; }

    public void damage(double amount) {
        damage(amount, null);
    }

    public void damage(double amount, Entity source) {
        if (health <= 0) return;
        if (source != null) {
            EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, amount);
            Bukkit.getServer().getPluginManager().callEvent(event);
            if (event.isCancelled()) return;
            amount = event.getFinalDamage();
            Object attacker = source instanceof Projectile p ? p.getShooter() : source;
            if (attacker instanceof Player player) killer = player;
        }
        health = Math.max(0, health - amount);
        if (source != null) knockBack(source);
        if (health == 0) die();
    }

    /** A hit from an entity halves the velocity and adds 0.4 away from it; the lift is at most 0.4. */
    private void knockBack(Entity source) {
        Vector away = getLocation().toVector().subtract(source.getLocation().toVector()).setY(0);
        if (away.lengthSquared() > 0) away.normalize().multiply(0.4);
        Vector v = getVelocity().multiply(0.5).add(away);
        setVelocity(v.setY(Math.min(0.4, v.getY() + 0.4)));
    }

    private void die() {
        Event event = this instanceof Player p ? new PlayerDeathEvent(p) : new EntityDeathEvent(this);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (this instanceof Player) {
            // A player respawns at once, in place, at full health.
            health = maxHealth.getValue();
            killer = null;
            effects.clear();
            setFireTicks(0);
        } else {
            remove();
        }
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /** One server tick: effects and fire run down. Poison and regeneration do not act. */
    @Override
    public void tick() {
        super.tick();
        effects.replaceAll((t, e) -> new PotionEffect(t, e.getDuration() - 1, e.getAmplifier()));
        effects.values().removeIf(e -> e.getDuration() <= 0);
    }
}
