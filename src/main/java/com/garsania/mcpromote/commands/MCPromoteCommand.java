/*
 * Runs the promote command: it checks permission and that there is exactly one argument, then
 * looks the name up among the server's offline players. Unknown names go into the saved queue, and
 * other online staff are told. A known player is added to the configured target group through the
 * Vault permission object. Depending on config, the player must first be in a required group, or
 * must not already be in the target group. All replies are built by the config helper, which uses
 * a "You" form when the sender is the target.
 */
package com.garsania.mcpromote.commands;

import com.garsania.mcpromote.handlers.PluginHandler;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MCPromoteCommand implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!sender.hasPermission("mcpromote.promote")){
			sender.sendMessage(PluginHandler.getConfigFile().getNoPermission());
			return false;
		}
		// Zero arguments or more than one both get the syntax message.
		if(!(args.length == 1)){
			sender.sendMessage(PluginHandler.getConfigFile().getInvalidSyntax());
			return false;
		}
		String name = args[0];
		String group = PluginHandler.getConfigFile().getGroupPlayerGetsPromotedTo();
		
		// getPlayer matches names case-insensitively, so a miss means no known player has this
		// name in any casing.
		if(getPlayer(name) == null){
			//player not found - add to queue
			if(PluginHandler.getData().isInQueue(name)){
				//already in queue
				sender.sendMessage(PluginHandler.getConfigFile().getPlayerAlreadyInGroup(name, "queue"));
				// Reuses the already-in-group template with "queue" as the group, giving e.g.
				// "Steve is already in queue.".
				return false;
			}
			PluginHandler.getData().addToQueue(name);
			// addToQueue only changes the in-memory configuration, so this save is what writes the
			// queue to data.yml.
			PluginHandler.getData().saveFile();
			//added to queue
			sender.sendMessage(PluginHandler.getConfigFile().getPlayerAddedToQueue(name));
			for(Player staff : Bukkit.getOnlinePlayers()){
				// Reference comparison keeps the sender from getting this notice on top of the
				// reply above.
				if(staff.hasPermission("mcpromote.promote") && !(staff == sender)){
					staff.sendMessage(PluginHandler.getConfigFile().getPlayerAddedToQueueOthers(sender.getName(), name));
				}
			}
			return true;
		}
		else{
			OfflinePlayer player = getPlayer(name);
			String playerN = player.getName();
			String world = PluginHandler.getConfigFile().getWorldName();
			String mustBe = PluginHandler.getConfigFile().getGroupPlayerMustBeIn();
			// With the required-group check on, only membership of mustBe is tested and the target
			// group is added even if the player already has it. With it off, the only test is
			// whether the player is already in the target group.
			if(PluginHandler.getConfigFile().getGroupPlayerMustBeInEnabled()){
				if(!(PluginHandler.getVault().playerInGroup(world, player, mustBe))){
					//player not in group they need to be
					if(player == sender){
						sender.sendMessage(PluginHandler.getConfigFile().getPlayerNotInGroup("You", mustBe, group));
						return false;
					}else{
						sender.sendMessage(PluginHandler.getConfigFile().getPlayerNotInGroup(playerN, mustBe, group));
						return false;
					}
				}else{
					//player in group they need to be
					PluginHandler.getVault().playerAddGroup(world, player, group);
					if(player == sender){
						sender.sendMessage(PluginHandler.getConfigFile().getPlayerMovedToGroup("You", "You", group));
					}else{
						sender.sendMessage(PluginHandler.getConfigFile().getPlayerMovedToGroup("You", playerN, group));
					}
					// The promoted player gets the mover's name, e.g. "Alice has moved You to
					// Builder.".
					if(player.isOnline() && !(player == sender)){
						((Player) player).sendMessage(PluginHandler.getConfigFile().getPlayerMovedToGroup(sender.getName(), "You", group));
					}
					for(Player staff : Bukkit.getOnlinePlayers()){
						if(staff.hasPermission("mcpromote.promote") && !(staff == sender)){
							staff.sendMessage(PluginHandler.getConfigFile().getPlayerMovedToGroup(sender.getName(), playerN, group));
						}
					}
					return true;
				}
			}
			else{
				// With the check off, a player already in the target gets e.g. "Bob is already in
				// Builder." and nothing changes.
				if(PluginHandler.getVault().playerInGroup(world, player, group)){
					//player already in group
					if(player == sender){
						sender.sendMessage(PluginHandler.getConfigFile().getPlayerAlreadyInGroup("You", group));
						return false;
					}else{
						sender.sendMessage(PluginHandler.getConfigFile().getPlayerAlreadyInGroup(playerN, group));
						return false;
					}
				}else{
					//player not already in group
					PluginHandler.getVault().playerAddGroup(world, player, group);
					if(player == sender){
						sender.sendMessage(PluginHandler.getConfigFile().getPlayerMovedToGroup("You", "You", group));
					}else{
						sender.sendMessage(PluginHandler.getConfigFile().getPlayerMovedToGroup("You", playerN, group));
					}
					if(player.isOnline() && !(player == sender)){
						((Player) player).sendMessage(PluginHandler.getConfigFile().getPlayerMovedToGroup(sender.getName(), "You", group));
					}
					for(Player staff : Bukkit.getOnlinePlayers()){
						if(staff.hasPermission("mcpromote.promote") && !(staff == sender)){
							staff.sendMessage(PluginHandler.getConfigFile().getPlayerMovedToGroup(sender.getName(), playerN, group));
						}
					}
					return true;
					}
				}
			}
	}
	/**
	 * Scans every known offline player and returns the first name that matches ignoring case, or
	 * null if none does. A null stored name never matches, because equalsIgnoreCase(null) is
	 * false.
	 */
	private OfflinePlayer getPlayer(String player){
		for(OfflinePlayer players : Bukkit.getOfflinePlayers()){
			if(player.equalsIgnoreCase(players.getName())){
				return players;
			}
		}
		return null;
	}
}
