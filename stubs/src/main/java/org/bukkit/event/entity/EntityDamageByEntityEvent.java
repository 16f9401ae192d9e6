// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** The stand-in has no armour, so the final damage is the damage. */
public class EntityDamageByEntityEvent extends Event implements Cancellable {
    private final Entity damager;
    private final Entity entity;
    private double damage;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
        this.damager = damager;
        this.entity = entity;
        this.damage = damage;
    }

    public Entity getDamager() { return damager; }
    public Entity getEntity() { return entity; }
    public double getFinalDamage() { return damage; }
}
