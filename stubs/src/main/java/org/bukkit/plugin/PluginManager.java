package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's PluginManager: the loaded plug-ins by name, and the listener methods that
 * events go to.
 */
public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(String name) {
		return plugins.containsKey(name) && plugins.get(name).isEnabled();
	}

	/**
	 * Marks the plug-in enabled before onEnable runs, as a real server does.
	 */
	public void enablePlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.setEnabled(true);
		plugin.onEnable();
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			plugin.setEnabled(false);
			plugin.onDisable();
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			disablePlugin(plugin);
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	/**
	 * Hands the event to every registered method whose parameter takes it.
	 */
	public void callEvent(Object event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
