/*
 * Handles /mcpromotereload, which requires mcpromote.reload and takes no arguments. It rereads
 * config.yml from disk and answers with the reloaded prefix and confirmation text, so edited
 * messages show at once. Other argument counts get the invalid-syntax message and missing
 * permission gets the no-permission message. Both failures return false.
 */
package com.garsania.mcpromote.commands;

import com.garsania.mcpromote.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MCPromoteReload implements CommandExecutor {
	Main plugin;
	String rPerm, invalidSyntax, noPermission, configReload;
	
	public MCPromoteReload(Main instance) {
		plugin = instance;
		rPerm = "mcpromote.reload";
		invalidSyntax = "Messages.Invalid-Syntax";
		noPermission = "Messages.No-Permission";
		configReload = "Messages.Configuration-Reloaded";
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender.hasPermission(rPerm)) {
			if(args.length == 0) {
				// The other executors and the logger read values through plugin.getConfig() on
				// each use, so they pick up the reloaded settings without restarting.
				plugin.reloadConfig();
				sender.sendMessage(reloadedConfig());
				return true;
			} else {
				sender.sendMessage(invalidSyntax());
				return false;
			}
		} else {
			sender.sendMessage(noPermission());
			return false;
		}
	}
	
	private String getString(String path) {
		return plugin.getConfig().getString(path);
	}
	
	private String color(String stringToColor) {
		return ChatColor.translateAlternateColorCodes('&', stringToColor);
	}
	
	private String getPrefix() {
		// "&r " resets formatting after the prefix so its colours do not carry into the message.
		return color(getString("Messages.Prefix")+"&r ");
	}
	
	private String noPermission() {
		return getPrefix() + color(getString(noPermission));
	}
	
	private String invalidSyntax() {
		return getPrefix() + color(getString(invalidSyntax));
	}
	
	private String reloadedConfig() {
		return getPrefix() + color(getString(configReload));
	}

}
