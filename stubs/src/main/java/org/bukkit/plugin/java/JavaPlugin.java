package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for Bukkit's JavaPlugin: what a plug-in gets from the server, set by init when the
 * server loads it.
 */
public class JavaPlugin {
	private Server server;
	private String name;
	private File dataFolder;
	private Logger logger;
	private boolean enabled;
	private FileConfiguration config;

	/**
	 * Log lines print on one line each, as "[LEVEL] [name] message".
	 */
	public final void init(Server server, String name, File dataFolder) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final String getName() {
		return name;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Only sets the flag here, whereas Bukkit's setEnabled also runs onEnable or onDisable.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final Server getServer() {
		return server;
	}

	public final Logger getLogger() {
		return logger;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Unlike Bukkit, no config.yml bundled in the plug-in is read as defaults, so only defaults
	 * that the plug-in adds itself apply.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e.getMessage());
		}
	}
}
