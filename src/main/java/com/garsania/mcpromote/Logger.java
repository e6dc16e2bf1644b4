/*
 * Appends a timestamped line for each promotion or queue action to log.txt in the plugin's data
 * folder, and writes the same text without the timestamp to the server console. logger picks one
 * of three sentence templates by matching the action word case-insensitively, then passes the line
 * to logToFile. The target group is read from the live configuration on each call, so a reload
 * changes later entries.
 */
package com.garsania.mcpromote;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
	Main plugin;
	/**
	 * Holds the configuration path of the target group, not the group name itself; getGroupName
	 * resolves it.
	 */
	String groupName;
	
	public Logger(Main instance) {
		plugin = instance;
		groupName = "Settings.Group-Player-Gets-Promoted-To";
	}
	
	public void logToFile(String message) {
	    try {
	    	File saveTo = new File(plugin.getDataFolder(), "log.txt");
			
			if (!saveTo.exists()) {
				saveTo.createNewFile();
			}
			
			// Append mode (true) keeps earlier entries; the file is opened and closed again on
			// each call.
			FileWriter fw = new FileWriter(saveTo, true);
			PrintWriter pw = new PrintWriter(fw);
			pw.println(message);
			pw.flush();
			pw.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	}
	
	public void logger(String action, String player, String playerPromoted) {
		long milliseconds = System.currentTimeMillis();
		// The pattern gives a bracketed month, day, year and 24-hour time, and ends in a space so
		// the first name follows directly.
		SimpleDateFormat sdf = new SimpleDateFormat("[MMM dd, yyyy - HH:mm:ss] ");
		Date resultdate = new Date(milliseconds);
		// An action word other than these three writes nothing to the file or the console.
		if (action.equalsIgnoreCase("promoted")) {
			logToFile(sdf.format(resultdate) + player + " promoted " + playerPromoted + " to " + getGroupName() + ".");
			plugin.getLogger().info(player + " promoted " + playerPromoted + " to " + getGroupName() + ".");
		} else if (action.equalsIgnoreCase("queued")) {
			logToFile(sdf.format(resultdate) + player + " put " + playerPromoted + " in the queue.");
			plugin.getLogger().info(player + " put " + playerPromoted + " in the queue.");
		} else if (action.equalsIgnoreCase("removed")) {
			logToFile(sdf.format(resultdate) + playerPromoted + " had been queued; moved to " + getGroupName() + " - removed from queue.");
			plugin.getLogger().info(playerPromoted + " had been queued; moved to " + getGroupName() + " - removed from queue.");
		}
	}
	
	private String getGroupName() {
		return plugin.getConfig().getString(groupName);
	}
	
}
