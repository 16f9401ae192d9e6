// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers @EventHandler methods by their event type and calls them in priority order, skipping
 * cancelled events for handlers that ignore them. A handler also receives subclasses of its type.
 */
public class PluginManager {
    private record Handler(JavaPlugin plugin, Listener listener, Method method, EventHandler meta) {}

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            EventHandler meta = m.getAnnotation(EventHandler.class);
            if (meta != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                handlers.add(new Handler(plugin, listener, m, meta));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.meta().priority()));
    }

    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            if (h.meta().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                h.plugin().getLogger().severe("Could not pass " + event.getClass().getSimpleName()
                        + " to " + h.listener().getClass().getSimpleName() + ": " + e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Calls onDisable once, then drops the plug-in's handlers and tasks. */
    public void disablePlugin(JavaPlugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.setEnabled(false);
        try {
            plugin.onDisable();
        } finally {
            handlers.removeIf(h -> h.plugin() == plugin);
            plugin.getServer().getScheduler().cancelTasks(plugin);
        }
    }
}
