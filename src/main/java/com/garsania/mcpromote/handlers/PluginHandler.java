/*
 * Plugin entry point that holds the config, data and Vault helpers in static fields, reached by
 * the commands and listener through the static getters. The helpers are built when the class is
 * initialised, so both YAML files are created and written before onEnable runs. onEnable registers
 * both commands and the join listener and sets up permissions only when Vault is enabled;
 * otherwise it only logs a warning.
 */
package com.garsania.mcpromote.handlers;

import com.garsania.mcpromote.commands.MCPromoteCommand;
import com.garsania.mcpromote.commands.MCPromoteReloadCommand;
import com.garsania.mcpromote.files.ConfigFile;
import com.garsania.mcpromote.files.DataFile;
import com.garsania.mcpromote.listeners.JoinedInQueueListener;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginHandler extends JavaPlugin {
	private static ConfigFile config = new ConfigFile();
	private static DataFile data = new DataFile();
	private static VaultHandler vault = new VaultHandler();

	public void onEnable() {
		// Without Vault nothing is registered, so neither command has an executor and the listener
		// is never added.
		if (getServer().getPluginManager().isPluginEnabled("Vault")) {
			getCommand("mcpromote").setExecutor(new MCPromoteCommand());
			getCommand("mcpromotereload").setExecutor(new MCPromoteReloadCommand());

			getServer().getPluginManager().registerEvents(new JoinedInQueueListener(),
					this);
			vault.setupPermissions();
			getLogger().info("Hooked into Vault");
			getLogger().info("Successfully enabled");
		}
		else {
			getLogger().warning("MCPromote can not function without Vault");
		}
	}

	public void onDisable() {
	}

	public static ConfigFile getConfigFile() {
		return config;
	}

	public static DataFile getData() {
		return data;
	}

	/**
	 * The command calls playerInGroup and playerAddGroup on the object returned here.
	 */
	public static Permission getVault() {
		return vault.getVault();
	}

}
