// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/** A fireball stays where it is spawned and never explodes; its direction is kept as its velocity. */
public class Fireball extends Projectile {
    public Fireball(Location at) {
        super(at);
    }

    public void setDirection(Vector direction) { setVelocity(direction); }
    public void setYield(float yield) {}
    public void setIsIncendiary(boolean incendiary) {}
}
