package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Bukkit's FileConfiguration: values and defaults held as nested maps, where each
 * dot in a path leads into a section. A value missing from the file is read from the defaults.
 */
public abstract class FileConfiguration {
	protected Map<Object, Object> values = new LinkedHashMap<>();
	private final Map<Object, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/**
	 * A null value removes the path.
	 */
	public void set(String path, Object value) {
		put(values, path, value);
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * A new list each call, so changing it changes nothing until it is set.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/**
	 * With copyDefaults on, defaults missing from the values are written too. Missing parent
	 * folders are created.
	 */
	public void save(File file) throws IOException {
		if (options.copyDefaults()) {
			copy(defaults, values);
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	protected abstract String saveToString();

	private static Object find(Map<?, ?> section, String path) {
		Object value = section;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<Object, Object> section, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<Object, Object>());
			}
			section = (Map<Object, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	@SuppressWarnings("unchecked")
	private static void copy(Map<Object, Object> from, Map<Object, Object> to) {
		for (Map.Entry<Object, Object> entry : from.entrySet()) {
			if (!to.containsKey(entry.getKey())) {
				to.put(entry.getKey(), entry.getValue() instanceof Map ? new LinkedHashMap<Object, Object>()
						: entry.getValue());
			}
			if (entry.getValue() instanceof Map && to.get(entry.getKey()) instanceof Map) {
				copy((Map<Object, Object>) entry.getValue(), (Map<Object, Object>) to.get(entry.getKey()));
			}
		}
	}
}
