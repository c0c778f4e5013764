package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginManager: the enabled plug-ins and their listeners. */
public class PluginManager {

    private final PrintStream out;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(JavaPlugin plugin, Listener listener, Method method) {
    }

    public PluginManager(PrintStream out) {
        this.out = out;
    }

    /** The enabled plug-in of that name, or null. */
    public JavaPlugin getPlugin(String name) {
        JavaPlugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled() ? plugin : null;
    }

    public JavaPlugin[] getPlugins() {
        return plugins.values().toArray(new JavaPlugin[0]);
    }

    /** Enables the plug-in; one that fails to enable is printed and disabled. */
    public void enablePlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException | LinkageError e) {
            out.println("Error occurred while enabling " + plugin.getName());
            e.printStackTrace(out);
            disablePlugin(plugin);
        }
    }

    /** Runs the plug-in's onDisable and drops it with its listeners. */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
        plugins.remove(plugin.getName());
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    /** Registers the listener's @EventHandler methods. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /** Passes the event to each handler of its type, in the order they were registered. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName());
                e.getCause().printStackTrace(out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
