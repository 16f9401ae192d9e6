// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/** A fireball stays where it is spawned; its direction is kept as its velocity. */
public class Fireball extends Projectile {
    private float yield;
    private boolean incendiary = true;

    public Fireball(Location at) {
        super(at);
    }

    public void setDirection(Vector direction) { setVelocity(direction); }
    public float getYield() { return yield; }
    public void setYield(float yield) { this.yield = yield; }
    public boolean isIncendiary() { return incendiary; }
    public void setIsIncendiary(boolean incendiary) { this.incendiary = incendiary; }
}
