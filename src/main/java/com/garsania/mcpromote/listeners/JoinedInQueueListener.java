package com.garsania.mcpromote.listeners;

import com.garsania.mcpromote.handlers.PluginHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinedInQueueListener implements Listener {

	/**
	 * Runs on every join; only queued players without the configured group get promoted and
	 * announced.
	 */
	@EventHandler
	public void onJoinedInQueue(PlayerJoinEvent e) {
		String name = e.getPlayer().getName();
		// The queue is looked up by player name, so a renamed player no longer matches.
		if (!PluginHandler.getData().isInQueue(name)) return; // If they're not in the queue, disregard them

		String group = PluginHandler.getConfigFile().getGroupPlayerGetsPromotedTo(); // Get the group players get promoted to from the config
		Player player = e.getPlayer();

		PluginHandler.getData().removeFromQueue(name); // Remove them from the queue
		// Written right away so the removal survives a restart.
		PluginHandler.getData().saveFile(); // Save the queue data

		// A player already in the group is only taken off the queue, so a later demotion stays.
		if (PluginHandler.getVault().playerInGroup(player, group)) return; // If they're already in the group, do nothing more

		PluginHandler.getVault().playerAddGroup(player, group); // Now we just promote what group was selected to them

		// Send all with permission a message saying the person has been promoted
		for (Player staff : Bukkit.getOnlinePlayers()) {
			if (!staff.hasPermission("mcpromote.promote")) continue;
			staff.sendMessage(PluginHandler.getConfigFile().getPlayerMovedToGroup("Queue", name, group));
		}
	}

}
