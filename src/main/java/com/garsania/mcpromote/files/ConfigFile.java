/*
 * Creates, fills with defaults and saves plugins/MCPromote/config.yml, and turns its message
 * templates into chat strings. setupFile registers defaults and copies them into the loaded
 * configuration, then saves it, so missing keys are written while values already in the file are
 * kept. Every getter goes through getFile, which creates the folder and file if absent and parses
 * the file once into a cached object. Message getters put the prefix in front, translate '&'
 * colour codes, then fill the {0}/{1}/{2} placeholders.
 */
package com.garsania.mcpromote.files;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {

	/**
	 * The relative path resolves against the server process's working directory.
	 */
	private File folder = new File("plugins" + File.separator + "MCPromote");
	private File config = new File(folder, "config.yml");
	private FileConfiguration configFile = null;

	public ConfigFile() {
		setupFile();
	}

	public void setupFile() {
		getFile().addDefault("World-Name-Player-Gets-Promoted-In", "world");
		getFile().addDefault("Group-Player-Must-Be-In-Enabled", true);
		getFile().addDefault("Group-Player-Must-Be-In", "Guest");
		getFile().addDefault("Group-Player-Gets-Promoted-To", "Builder");

		getFile().addDefault("Prefix", "&8[&5MCPromote&8]");
		getFile().addDefault("Player-Moved-To-Group", "{0} moved {1} to {2}.");
		getFile().addDefault("Player-Already-In-Group", "{0} already in {1}.");
		getFile().addDefault("Player-Not-In-Group",
				"{0} must be in {1} to be moved to {2}.");
		getFile().addDefault("Player-Added-To-Queue",
				"{0} was not found - added to queue.");
		getFile().addDefault("Player-Added-To-Queue-Others",
				"{0} added {1} to the queue.");
		getFile().addDefault("Invalid-Syntax",
				"Invalid syntax - usage: /mcpromote <name>.");
		getFile().addDefault("No-Permission",
				"You do not have permission to use this command.");
		getFile().addDefault("Configuration-Reloaded", "config.yml reloaded.");
		// Makes the defaults part of the saved output, so the save below writes any key the file
		// lacks.
		getFile().options().copyDefaults(true);
		saveFile();
	}

	public FileConfiguration getFile() {
		if (!folder.exists()) {
			folder.mkdir();
		}
		if (!config.exists()) {
			try {
				config.createNewFile();
			} catch (IOException e) {
				e.getMessage();
				e.printStackTrace();
			}
		}
		// The file is parsed once; later calls return the cached object until reloadFile replaces
		// it.
		if (configFile == null) {
			reloadFile();
		}
		return configFile;
	}

	public void reloadFile() {
		// Swaps in a fresh parse of the file; values set in memory but never saved are lost.
		configFile = YamlConfiguration.loadConfiguration(config);
	}

	public void saveFile() {
		try {
			getFile().save(config);
		} catch (IOException e) {
			e.getMessage();
			e.printStackTrace();
		}
	}

	public String getWorldName() {
		return getFile().getString("World-Name-Player-Gets-Promoted-In");
	}

	public boolean getGroupPlayerMustBeInEnabled() {
		return getFile().getBoolean("Group-Player-Must-Be-In-Enabled");
	}

	public String getGroupPlayerMustBeIn() {
		return getFile().getString("Group-Player-Must-Be-In");
	}

	public String getGroupPlayerGetsPromotedTo() {
		return getFile().getString("Group-Player-Gets-Promoted-To");
	}

	public String getPrefix() {
		// "&r " resets formatting after the prefix and adds a space, e.g. "&8[&5MCPromote&8]&r ".
		return getFile().getString("Prefix") + "&r ";
	}

	public String getPlayerMovedToGroup(String mover, String movee, String group) {
		// "You" as the mover gives "You have moved Bob to Builder."; any other name gives "Alice
		// has moved Bob to Builder.".
		if (mover.equals("You")) {
			return color("Player-Moved-To-Group").replace("{0}", mover + " have")
					.replace("{1}", movee).replace("{2}", group);
		} else {
			return color("Player-Moved-To-Group").replace("{0}", mover + " has")
					.replace("{1}", movee).replace("{2}", group);
		}
	}

	public String getPlayerAlreadyInGroup(String player, String group) {
		// Grammar follows the subject: "You are already in Builder." versus "Bob is already in
		// Builder.".
		if (player.equals("You")) {
			return color("Player-Already-In-Group").replace("{0}", player + " are")
					.replace("{1}", group);
		} else {
			return color("Player-Already-In-Group").replace("{0}", player + " is")
					.replace("{1}", group);
		}
	}

	/**
	 * No verb is adjusted, so "You" reads naturally: "You must be in Guest to be moved to
	 * Builder.".
	 */
	public String getPlayerNotInGroup(String player, String neededRank, String wantedRank) {
		return color("Player-Not-In-Group").replace("{0}", player)
				.replace("{1}", neededRank).replace("{2}", wantedRank);
	}

	public String getPlayerAddedToQueue(String player) {
		return color("Player-Added-To-Queue").replace("{0}", player);
	}

	public String getPlayerAddedToQueueOthers(String adder, String addee) {
		return color("Player-Added-To-Queue-Others").replace("{0}", adder).replace(
				"{1}", addee);
	}

	public String getInvalidSyntax() {
		return color("Invalid-Syntax");
	}

	public String getNoPermission() {
		return color("No-Permission");
	}

	public String getConfigurationReloaded() {
		return color("Configuration-Reloaded");
	}

	private String color(String path) {
		// Colours are translated before the getters replace placeholders, so '&' in player or
		// group names stays as literal text.
		return ChatColor.translateAlternateColorCodes('&', getPrefix()
				+ getFile().getString(path));
	}

}
