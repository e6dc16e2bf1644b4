package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server with Vault and a permissions plug-in. Started in a server
 * folder, it loads each plugins/*.jar by its plugin.yml and then reads console lines (see the
 * README). Nothing of the game itself is here: players are names that join, quit and run
 * commands.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Permission permission = new Permission();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	/** Every player the server knows, by lowercased name. */
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	};

	/**
	 * Works in the current folder, as a real server does. With vault, Vault is enabled and the
	 * Permission stand-in is its registered provider.
	 */
	public Server(boolean vault) {
		Bukkit.setServer(this);
		new File("plugins").mkdirs();
		if (vault) {
			JavaPlugin plugin = new JavaPlugin();
			plugin.init(this, "Vault", new File("plugins", "Vault"));
			servicesManager.register(Permission.class, permission);
			pluginManager.enablePlugin(plugin);
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server(!Arrays.asList(args).contains("--no-vault"));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() },
					Server.class.getClassLoader());
			server.loadPlugin(loader, loader.findResource("plugin.yml"));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.isBlank()) {
				server.handle(line);
			}
		}
		server.stop();
	}

	/**
	 * Creates the main class that plugin.yml names, declares its commands, gives it the data
	 * folder plugins/&lt;name&gt; and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void loadPlugin(ClassLoader loader, URL description) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = description.openStream()) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader)
				.getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File("plugins", name));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml
				.getOrDefault("commands", Map.of());
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			Object usage = command.getValue() == null ? null : command.getValue().get("usage");
			commands.put(command.getKey().toLowerCase(),
					new PluginCommand(usage == null ? "/<command>" : usage.toString()));
		}
		pluginManager.enablePlugin(plugin);
	}

	/**
	 * One console line: join, quit, op, group and as act on players; any other line is a command
	 * that the console runs.
	 */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+", 3);
		StandInPlayer player = words.length > 1 ? players.get(words[1].toLowerCase()) : null;
		if (words[0].equals("join") && words.length == 2) {
			if (player == null) {
				player = new StandInPlayer(words[1]);
				players.put(words[1].toLowerCase(), player);
			}
			player.online = true;
			System.out.println(player.name + " joined the game");
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit") && player != null && player.online) {
			player.online = false;
			System.out.println(player.name + " left the game");
		} else if (words[0].equals("op") && words.length == 2) {
			ops.add(words[1].toLowerCase());
			System.out.println(words[1] + " is an operator");
		} else if (words[0].equals("group") && words.length == 3 && player != null) {
			permission.playerAddGroup("world", player, words[2]);
		} else if (words[0].equals("as") && words.length == 3 && player != null && player.online) {
			dispatch(player, words[2]);
		} else if (Arrays.asList("join", "quit", "op", "group", "as").contains(words[0])) {
			System.out.println("Usage: join|op <name>, quit <online name>, group <known name> <group>,"
					+ " as <online name> <command line>");
		} else {
			dispatch(console, line);
		}
	}

	/**
	 * Runs the command for the sender; an unbound executor, or one that returns false, gets the
	 * sender the command's usage.
	 */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		PluginCommand command = getPluginCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else if (command.getExecutor() == null || !command.getExecutor().onCommand(sender, command,
				label, Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", label));
		}
	}

	public void stop() {
		pluginManager.disablePlugins();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (StandInPlayer player : players.values()) {
			if (player.online) {
				online.add(player);
			}
		}
		return online;
	}

	/**
	 * One object per known player, so the OfflinePlayer and the online Player are the same.
	 * Operators have every permission, other players none.
	 */
	private class StandInPlayer implements Player {
		private final String name;
		private boolean online;

		StandInPlayer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public boolean isOnline() {
			return online;
		}

		public boolean hasPermission(String permission) {
			return ops.contains(name.toLowerCase());
		}

		public void sendMessage(String message) {
			System.out.println("[to " + name + "] " + message);
		}
	}
}
