// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Projectile {
    public Snowball(Location at) {
        super(at);
    }
}
