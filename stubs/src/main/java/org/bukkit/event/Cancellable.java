// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
