package net.milkbowl.vault.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's Permission service with a permissions plug-in behind it: each player's
 * groups per world, kept in memory. An online player is in the server's one world, "world".
 */
public class Permission {
	private final Map<String, List<String>> groups = new HashMap<>();

	public boolean playerInGroup(String world, OfflinePlayer player, String group) {
		return groups(world, player).contains(group);
	}

	public boolean playerInGroup(Player player, String group) {
		return playerInGroup("world", player, group);
	}

	/**
	 * False, with nothing changed, when the player is in the group already.
	 */
	public boolean playerAddGroup(String world, OfflinePlayer player, String group) {
		if (playerInGroup(world, player, group)) {
			return false;
		}
		groups(world, player).add(group);
		System.out.println("[Vault] " + player.getName() + " added to " + group + " in " + world);
		return true;
	}

	public boolean playerAddGroup(Player player, String group) {
		return playerAddGroup("world", player, group);
	}

	/**
	 * The group the player was put in first, or null.
	 */
	public String getPrimaryGroup(String world, OfflinePlayer player) {
		List<String> list = groups(world, player);
		return list.isEmpty() ? null : list.get(0);
	}

	private List<String> groups(String world, OfflinePlayer player) {
		return groups.computeIfAbsent(world + "/" + player.getName().toLowerCase(),
				key -> new ArrayList<String>());
	}
}
