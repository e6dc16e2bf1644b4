package com.garsania.mcpromote.commands;

import com.garsania.mcpromote.handlers.PluginHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /mcpromotereload. Only the bare command reloads config.yml.
 */
public class MCPromoteReloadCommand implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!sender.hasPermission("mcpromote.reload")){
			sender.sendMessage(PluginHandler.getConfigFile().getNoPermission());
			return false;
		}
		if(!(args.length == 0)){
			sender.sendMessage(PluginHandler.getConfigFile().getInvalidSyntax());
			return false;
		}
		PluginHandler.getConfigFile().reloadFile();
		// Built after the reload, so it already uses the new prefix and text.
		sender.sendMessage(PluginHandler.getConfigFile().getConfigurationReloaded());
		return true;
	}
}
