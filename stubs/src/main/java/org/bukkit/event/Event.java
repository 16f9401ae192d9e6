// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.event;

/** Base of all events; the cancelled flag is used by the events that are Cancellable. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
