// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {
    private Object shooter;

    public Projectile(Location at) {
        super(at);
    }

    public Object getShooter() { return shooter; }
    public void setShooter(Object shooter) { this.shooter = shooter; }
}
