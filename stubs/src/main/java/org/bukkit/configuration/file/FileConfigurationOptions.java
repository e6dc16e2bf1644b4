package org.bukkit.configuration.file;

/**
 * Stand-in for Bukkit's configuration options: whether save writes the defaults, and the header.
 */
public class FileConfigurationOptions {
	private boolean copyDefaults = false;
	private String header = null;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public String header() {
		return header;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	/**
	 * Kept for callers only: these configurations have no default file whose header could be
	 * copied, so only a header set here is written.
	 */
	public FileConfigurationOptions copyHeader(boolean value) {
		return this;
	}
}
