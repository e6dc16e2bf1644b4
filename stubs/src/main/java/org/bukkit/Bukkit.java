package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's static access to the running server.
 */
public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces freely here, unlike Bukkit, which refuses a second server.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static OfflinePlayer[] getOfflinePlayers() {
		return server.getOfflinePlayers();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
