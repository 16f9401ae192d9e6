// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {
    public Arrow(Location at) {
        super(at);
    }
}
