/*
 * Handles /mcpromote <name>, which promotes a known player into the configured group or, if the
 * server has never seen that name, queues it. The sender needs mcpromote.promote and must give
 * exactly one argument. For a known player it either checks that their primary group in the
 * configured world equals the required source group (when that option is on) or checks that they
 * are not already in the target group. It then adds the group through Vault, messages the sender
 * and other permitted online players, and logs the action. An unknown name becomes an empty
 * lowercase marker file in the Queue folder. The player field carries the target from onCommand to
 * the message helpers, so it must be set before they run.
 */
package com.garsania.mcpromote.commands;

import com.garsania.mcpromote.Logger;
import com.garsania.mcpromote.Main;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MCPromote implements CommandExecutor {
	/**
	 * Apart from pPerm and offlinePlayer, these strings hold configuration paths; the actual
	 * values are read fresh on each use.
	 */
	String pPerm, offlinePlayer, worldPath, groupName, groupOption, playerGroup, notInGroup, messageToSelf, messageToOthers, alreadyInGroup, addedToQueue, invalidSyntax, noPermission;
	/**
	 * Set by onCommand before any helper that calls player.getName(), and left holding the last
	 * target between commands.
	 */
	OfflinePlayer player;
	Main plugin;
	File folder, file;
	YamlConfiguration yaml;
	Logger log;
	
	public MCPromote(Main instance) {
		plugin = instance;
		folder = new File(plugin.getDataFolder(), "Queue");
		log = new Logger(plugin);
		pPerm = "mcpromote.promote";
		worldPath = "Settings.World-Name-Player-Gets-Promoted-In";
		groupName = "Settings.Group-Player-Gets-Promoted-To";
		groupOption = "Settings.Group-Player-Must-Be-In-Enabled";
		playerGroup = "Settings.Group-Player-Must-Be-In";
		notInGroup = "Messages.Player-Not-In-Group";
		messageToSelf = "Messages.Player-Moved-To-Group.Self";
		messageToOthers = "Messages.Player-Moved-To-Group.Others";
		alreadyInGroup = "Messages.Player-Already-In-Group";
		addedToQueue = "Messages.Player-Added-To-Queue";
		invalidSyntax = "Messages.Invalid-Syntax";
		noPermission = "Messages.No-Permission";
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender.hasPermission(pPerm)) {
			if (args.length == 1) {
				// The Queue folder is created before branching, so makeFile can rely on it
				// existing.
				makeFolder();
				if (getOfflinePlayer(args[0]) != null) {
					player = getOfflinePlayer(args[0]);
					// When the option is on, only the source-group check runs; a player already in
					// the target group is not tested for separately.
					if (getBoolean(groupOption)) {
						// The comparison ignores case, so a primary group "guest" matches a
						// configured "Guest".
						if (vault().getPrimaryGroup(getString(worldPath), player).equalsIgnoreCase(getString(playerGroup))) {
							promotePlayerAndSendMessageTo(sender);
							log.logger("promoted", sender.getName(), player.getName());
							return true;
						} else {
							sender.sendMessage(notInGroup());
							return false;
						}
					} else {
						if (!vault().getPrimaryGroup(getString(worldPath), player).equalsIgnoreCase(getString(groupName))) {
							promotePlayerAndSendMessageTo(sender);
							log.logger("promoted", sender.getName(), player.getName());
							return true;
						} else {
							sender.sendMessage(alreadyInGroup());
							return false;
						}
					}
				} else {
					// The typed casing is kept for the message and log, but the file name is
					// lowercased: "Steve" becomes Queue/steve.mcpromote.
					offlinePlayer = args[0];
					makeFile(offlinePlayer.toLowerCase());
					sender.sendMessage(addedToQueue(offlinePlayer));
					log.logger("queued", sender.getName(), offlinePlayer);
					return true;
				}
			} else {
				sender.sendMessage(invalidSyntax());
				return false;
			}
		} else {
			sender.sendMessage(noPermission());
			return false;
		}
	}
	
	/**
	 * Case-insensitive linear scan over every player the server has seen. Returns the first match,
	 * or null if none. A player with no stored name never matches.
	 */
	private OfflinePlayer getOfflinePlayer(String player) {
		for (OfflinePlayer p : Bukkit.getOfflinePlayers()) {
			if (player.equalsIgnoreCase(p.getName())) {
				return p;
			}
		}
		return null;
	}
	
	private File makeFolder() {
		if (!folder.exists()) {
			folder.mkdir();
		}
		return folder;
	}
	
	// An empty marker file queues a player who has never joined
	private File makeFile(String playerName) {
		// An existing marker is left untouched, so queueing the same name twice keeps a single
		// file.
		file = new File(folder, playerName + ".mcpromote");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
	
	private String getString(String path) {
		return plugin.getConfig().getString(path);
	}
	
	private String color(String stringToColor) {
		return ChatColor.translateAlternateColorCodes('&', stringToColor);
	}
	
	private String getPrefix() {
		// "&r " resets formatting after the prefix and adds the space before the message.
		return color(getString("Messages.Prefix")+"&r ");
	}
	
	private String notInGroup() {
		// Colour codes are translated after the names are substituted, so an '&' code inside a
		// name or group is translated too.
		return getPrefix() + color(getString(notInGroup).replace("(player)", player.getName()).replace("(group)", getString(playerGroup)));
	}
	
	private String alreadyInGroup() {
		return getPrefix() + color(getString(alreadyInGroup).replace("(player)", player.getName()).replace("(group)", getString(groupName)));
	}
	
	private String addedToQueue(String name) {
		return getPrefix() + color(getString(addedToQueue).replace("(player)", name));
	}
	
	private String noPermission() {
		return getPrefix() + color(getString(noPermission));
	}
	
	private String invalidSyntax() {
		return getPrefix() + color(getString(invalidSyntax));
	}
	
	private boolean getBoolean(String path) {
		return plugin.getConfig().getBoolean(path);
	}
	
	private void promotePlayerAndSendMessageTo(CommandSender sender) {
		// Vault's playerAddGroup adds the group in the configured world; how other groups are
		// affected depends on the permission plugin behind Vault.
		vault().playerAddGroup(getString(worldPath), player, getString(groupName));
		sendMessageToOthers(sender);
		sender.sendMessage(getPrefix() + color(getString(messageToSelf).replace("(player)", player.getName()).replace("(group)", getString(groupName))));
	}
	
	private void sendMessageToOthers(CommandSender sender) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.hasPermission(pPerm)) {
				// This compares references, so the sender, who gets the Self message instead, is
				// skipped; console senders are never online players and so are never skipped here.
				if (sender != player) {
					// The loop variable shadows the field, so this.player is the promoted target:
					// (player) is the sender and (user) is the target.
					player.sendMessage(getPrefix() + color(getString(messageToOthers).replace("(player)", sender.getName()).replace("(user)", this.player.getName()).replace("(group)", getString(groupName))));
				}
			}
		}
	}
	
	private Permission vault() {
		return plugin.perms;
	}
	
}
