/*
 * Plugin entry point that builds the configuration, hooks the Vault permission service, and
 * registers the two command executors and the queue listener. onEnable runs these steps in a fixed
 * order, with configuration first so its defaults are merged and saved before anything else
 * starts. The public perms field is the shared Vault handle that the promote command reads to look
 * up and change groups. The command and listener classes keep a reference to this instance and
 * read settings and messages through getConfig on demand.
 */
package com.garsania.mcpromote;

import com.garsania.mcpromote.commands.MCPromote;
import com.garsania.mcpromote.commands.MCPromoteReload;
import com.garsania.mcpromote.event.QueueEvent;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Vault permission service, assigned in setupVault and read by the promote command; it stays
	 * null if Vault is not installed.
	 */
	public Permission perms;
	FileConfiguration config;
	
	@Override
	public void onEnable() {
		// The order matters: defaults are saved first, then Vault is hooked, and only then do
		// commands and events start using both.
		setupConfig();
		setupVault();
		setupCommands();
		setupEvents();
		getLogger().info("Successfully enabled.");
	}
	
	@Override
	public void onDisable() {
		getLogger().info("Successfully disabled.");
	}
	
	private void setupCommands() {
		// Both names must be declared as commands in the plugin's plugin.yml, because getCommand
		// looks them up there.
		getCommand("mcpromote").setExecutor(new MCPromote(this));
		getCommand("mcpromotereload").setExecutor(new MCPromoteReload(this));
	}
	
	private void setupConfig() {
		// addDefault only supplies fallbacks; copyDefaults(true) below copies any key missing from
		// config.yml into it and keeps values the server owner already set.
		config = getConfig();
		config.addDefault("Settings.World-Name-Player-Gets-Promoted-In", "world");
		config.addDefault("Settings.Group-Player-Must-Be-In-Enabled", true);
		config.addDefault("Settings.Group-Player-Must-Be-In", "Guest");
		config.addDefault("Settings.Group-Player-Gets-Promoted-To", "Builder");
		// The '&' colour codes are translated by the command classes when messages are sent.
		config.addDefault("Messages.Prefix", "&8[&5MCPromote&8]");
		// The (player), (user) and (group) placeholders are replaced with real names by the
		// command executors.
		config.addDefault("Messages.Player-Moved-To-Group.Self", "(player) has been moved to (group).");
		config.addDefault("Messages.Player-Moved-To-Group.Others", "(player) has moved (user) to (group).");
		config.addDefault("Messages.Player-Moved-To-Group.Queue", "(player) had been queued; moved to (group) - removed from queue.");
		config.addDefault("Messages.Player-Already-In-Group", "(player) is already in (group).");
		config.addDefault("Messages.Player-Not-In-Group", "(player) is not in (group).");
		config.addDefault("Messages.Player-Added-To-Queue", "(player) was not found; added to queue.");
		config.addDefault("Messages.Invalid-Syntax", "Invalid syntax. Usage: /mcpromote <name>.");
		config.addDefault("Messages.No-Permission", "You do not have permission to use this command.");
		config.addDefault("Messages.Configuration-Reloaded", "Configuration reloaded.");
		// Each header line documents one key; copyHeader(true) makes the header appear at the top
		// of the saved file.
		config.options().header("World-Name-Player-Gets-Promoted-In ## Name of the world that the player will get promoted in.\n" + "Group-Player-Must-Be-In-Enabled ## If true, a player must be in (group) defined in Group-Player-Must-Be-In to be promoted.\n" + "Group-Player-Must-Be-In ## Group name a player must be in to get promoted (Group-Player-Must-Be-In-Enabled must be true for this to work).\n" + "Group-Player-Gets-Promoted-To ## Group name a player gets promoted to.\n" + "Prefix ## Message that appears before all other messages.\n" + "Player-Moved-To-Group.Self ## Message sent to self (sender) when they promote a player.\n" + "Player-Moved-To-Group.Others ## Message sent to others (players who have permission mcpromote.promote) when a player gets promoted.\n" + "Player-Moved-To-Group.Queue ## Message sent to others (players who have permission mcpromote.promote) when a queued player gets promoted.\n" + "Player-Already-In-Group ## Message sent to self (sender) when a player is already in (group) defined in Group-Player-Gets-Promoted-To.\n" + "Player-Not-In-Group ## Message sent to self (sender) when a player is not in (group) defined in Group-Player-Must-Be-In (Group-Player-Must-Be-In-Enabled must be true for this to work).\n" + "Player-Added-To-Queue ## Message sent to self (sender) when a player is not found; player gets added to queue, will be promoted whenever they log in for the first time.\n" + "Invalid-Syntax ## Message sent to self (sender) when uses wrong syntax.\n" + "No-Permission ## Message sent to self (sender) when has no permission.\n" + "Configuration-Reloaded ## Message sent to self (sender) when configuration gets reloaded.\n");
		config.options().copyHeader(true);
		config.options().copyDefaults(true);
		// Writes the merged defaults and existing values back to config.yml in the data folder.
		saveConfig();
	}
	
	private void setupEvents() {
		getServer().getPluginManager().registerEvents(new QueueEvent(this), this);
	}
	
	private boolean setupVault() {
		// Vault is needed for every group lookup and change, so without it the plugin disables
		// itself.
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			getLogger().warning("Vault was not found! MCPromote can not function without Vault! Disabling MCPromote...");
			getServer().getPluginManager().disablePlugin(this);
			return false;
		}
		// The registered provider is the permission plugin that Vault bridges to.
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		perms = rsp.getProvider();
		getLogger().info("Hooked into Vault!");
		return perms != null;
	}
	
	
}
