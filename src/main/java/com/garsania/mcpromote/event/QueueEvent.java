/*
 * Applies a pending promotion when a player joins: a file named after the player in the plugin's
 * Queue folder marks the promotion. If the file exists, the player is added to the configured
 * group, online holders of the promote permission are told, the event is logged and the file is
 * deleted. The joining player is kept in a field, which sendMessageToOthers reads, so it must be
 * set first.
 */
package com.garsania.mcpromote.event;

import com.garsania.mcpromote.Logger;
import com.garsania.mcpromote.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class QueueEvent implements Listener {
	
	Player player;
	Main plugin;
	
	File folder;
	File playerFile;
	
	String queueMessage;
	String pPerm;
	String groupName;
	
	Logger log;
	
	public QueueEvent(Main instance) {
		plugin = instance;
		folder = new File(plugin.getDataFolder(), "Queue");
		log = new Logger(plugin);

		// These hold config paths, not texts; getString resolves them when a message is built.
		queueMessage = "Messages.Player-Moved-To-Group.Queue";
		groupName = "Settings.Group-Player-Gets-Promoted-To";
		pPerm = "mcpromote.promote";
	}
	
	// A queue file for the joining player means a pending promotion: apply it, then drop the file
	@EventHandler
	public void queuedPlayerJoined(PlayerJoinEvent event) {
		player = event.getPlayer();
		// Lower-cases the name, so "Steve" maps to "steve.mcpromote".
		playerFile = new File(folder, player.getName().toLowerCase() + ".mcpromote");
		if(playerFile.exists()) {
			plugin.perms.playerAddGroup(player, plugin.getConfig().getString("Settings.Group-Player-Gets-Promoted-To"));
			sendMessageToOthers();
			log.logger("removed", player.getName(), null);
			playerFile.delete();
		}
	}
	
	private void sendMessageToOthers() {
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.hasPermission(pPerm)) {
				// Fills in the (player) and (group) placeholders before turning & codes into
				// colors.
				p.sendMessage(getPrefix() + color(getString(queueMessage).replace("(player)", player.getName()).replace("(group)", getString(groupName))));
			}
		}
	}
	
	private String getString(String path) {
		return plugin.getConfig().getString(path);
	}
	
	private String color(String stringToColor) {
		return ChatColor.translateAlternateColorCodes('&', stringToColor);
	}
	
	private String getPrefix() {
		// Adds "&r " so formatting resets after the prefix, followed by a space.
		return color(getString("Messages.Prefix") + "&r ");
	}

}
