package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand: a declared command and the executor bound to it.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
