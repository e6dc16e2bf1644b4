/*
 * Keeps a list of player names under "Queue" in plugins/MCPromote/data.yml. It uses the same
 * create, lazy-load and save pattern as the config helper. Each queue method reads the list from
 * the cached configuration, edits it and stores it back with set, so changes reach disk only when
 * saveFile is called.
 */
package com.garsania.mcpromote.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataFile {

	private File folder = new File("plugins" + File.separator + "MCPromote");
	private File data = new File(folder, "data.yml");
	private FileConfiguration dataFile = null;
	/**
	 * Only supplies the empty default list; the queue methods work on their own local list.
	 */
	private List<String> queue = new ArrayList<String>();

	public DataFile() {
		setupFile();
	}

	public void setupFile() {
		getFile().addDefault("Queue", queue);
		getFile().options().copyDefaults(true);
		saveFile();
	}

	public FileConfiguration getFile() {
		if (!folder.exists()) {
			folder.mkdir();
		}
		if (!data.exists()) {
			try {
				data.createNewFile();
			} catch (IOException e) {
				e.getMessage();
				e.printStackTrace();
			}
		}
		if (dataFile == null) {
			reloadFile();
		}
		return dataFile;
	}

	public void reloadFile() {
		dataFile = YamlConfiguration.loadConfiguration(data);
	}

	public void saveFile() {
		try {
			getFile().save(data);
		} catch (IOException e) {
			e.getMessage();
			e.printStackTrace();
		}
	}

	public void addToQueue(String name) {
		List<String> queue = getFile().getStringList("Queue");
		// An exact duplicate returns early without calling set.
		if (queue.contains(name)) {
			return;
		}
		queue.add(name);
		// Storing the edited list back with set is what puts the new entry into the configuration.
		getFile().set("Queue", queue);
	}

	/**
	 * Matches ignoring case, like removeFromQueue and unlike addToQueue.
	 */
	public boolean isInQueue(String name) {
		List<String> queue = getFile().getStringList("Queue");
		Iterator<String> iterator = queue.iterator();
		while (iterator.hasNext()) {
			String next = iterator.next();
			if (next.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes every entry that matches ignoring case, and does not save.
	 */
	public void removeFromQueue(String name) {
		List<String> queue = getFile().getStringList("Queue");
		queue.removeIf(next -> next.equalsIgnoreCase(name));
		getFile().set("Queue", queue);
	}

}
