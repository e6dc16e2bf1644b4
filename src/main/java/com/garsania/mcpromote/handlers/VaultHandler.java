package com.garsania.mcpromote.handlers;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Keeps the Permission provider that Vault registered. Nothing is looked up until
 * setupPermissions, since the handler is created when PluginHandler loads.
 */
public class VaultHandler {
	private Permission perms = null;

	public void setupPermissions() {
		RegisteredServiceProvider<Permission> rsp = Bukkit.getServer().getServicesManager()
				.getRegistration(Permission.class);
		perms = rsp.getProvider();
	}

	public Permission getVault() {
		return perms;
	}

}
