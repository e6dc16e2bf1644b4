package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandSender: the console or a player.
 */
public interface CommandSender {
	String getName();

	boolean hasPermission(String permission);

	void sendMessage(String message);
}
