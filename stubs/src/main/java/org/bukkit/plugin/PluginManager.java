// Stand-in for the Bukkit API: keeps the plugins and their listeners, enables and disables plugins, and hands each event to the @EventHandler methods that take its class.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
  private final Server server;
  private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
  private final List<Registration> registrations = new ArrayList<>();

  private static class Registration {
    final JavaPlugin plugin;
    final Listener listener;
    final Method method;

    Registration(JavaPlugin plugin, Listener listener, Method method) {
      this.plugin = plugin;
      this.listener = listener;
      this.method = method;
    }
  }

  public PluginManager(Server server) {
    this.server = server;
  }

  public void add(JavaPlugin plugin) {
    plugins.put(plugin.getName(), plugin);
  }

  public Collection<JavaPlugin> getPlugins() {
    return plugins.values();
  }

  public JavaPlugin getPlugin(String name) {
    return plugins.get(name);
  }

  /** The listeners registered for the plugin, in the order they were registered. */
  public List<Listener> getListeners(JavaPlugin plugin) {
    List<Listener> listeners = new ArrayList<>();
    for (Registration registration : registrations) {
      if (registration.plugin == plugin && !listeners.contains(registration.listener)) {
        listeners.add(registration.listener);
      }
    }
    return listeners;
  }

  /**
   * There is no check that the plugin is enabled here, unlike Bukkit, which throws for a plugin
   * that is not enabled.
   */
  public void registerEvents(Listener listener, JavaPlugin plugin) {
    // Only public methods are scanned here; Bukkit also takes the listener class's own non-public
    // @EventHandler methods.
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
        registrations.add(new Registration(plugin, listener, method));
      }
    }
  }

  public void callEvent(Event event) {
    // Handlers run in registration order, with none of the event priorities that Bukkit has.
    for (Registration registration : new ArrayList<>(registrations)) {
      if (registration.method.getParameterTypes()[0].isInstance(event)) {
        try {
          registration.method.invoke(registration.listener, event);
        } catch (InvocationTargetException e) {
          server.print("[SEVERE] Could not pass event " + event.getClass().getSimpleName()
              + " to " + registration.plugin.getName());
          e.getCause().printStackTrace();
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }

  public void enablePlugin(JavaPlugin plugin) {
    server.print("[INFO] [" + plugin.getName() + "] Enabling " + plugin.getName());
    try {
      plugin.setEnabled(true);
    } catch (RuntimeException e) {
      server.print("[SEVERE] Error occurred while enabling " + plugin.getName());
      e.printStackTrace();
      disablePlugin(plugin);
    }
  }

  /** Calls onDisable of an enabled plugin, logs what it throws, and drops its listeners. */
  public void disablePlugin(JavaPlugin plugin) {
    if (!plugin.isEnabled()) {
      return;
    }
    server.print("[INFO] [" + plugin.getName() + "] Disabling " + plugin.getName());
    try {
      plugin.setEnabled(false);
    } catch (RuntimeException e) {
      server.print("[SEVERE] Error occurred while disabling " + plugin.getName());
      e.printStackTrace();
    }
    registrations.removeIf(registration -> registration.plugin == plugin);
  }
}
