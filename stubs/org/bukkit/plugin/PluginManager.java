/*
 * Stand-in for the Bukkit API: the server's loaded plug-ins and their listeners. An event goes to
 * each registered @EventHandler method whose parameter it fits.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/** Calls the plug-in's onDisable; its listeners get no more events. */
	public void disablePlugin(Plugin plugin) {
		Bukkit.getLogger().info("Disabling " + plugin.getName());
		listeners.clear();
		plugin.onDisable();
	}

	/** @return the event, cancelled or not by the listeners */
	public <T extends Event> T callEvent(T event) {
		for (Listener listener : new ArrayList<Listener>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException | IllegalAccessException e) {
						Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(),
								e.getCause() != null ? e.getCause() : e);
					}
				}
			}
		}
		return event;
	}
}
