package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for Bukkit's YamlConfiguration: reads and writes the values as YAML through snakeyaml.
 */
public class YamlConfiguration extends FileConfiguration {

	/**
	 * A missing, empty or unreadable file gives an empty configuration.
	 */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				Object loaded = new Yaml().load(reader);
				if (loaded instanceof Map) {
					config.values = (Map<Object, Object>) loaded;
				}
			} catch (IOException | YAMLException e) {
				System.out.println("Cannot load " + file + ": " + e.getMessage());
			}
		}
		return config;
	}

	/**
	 * The header comes first, each of its lines behind "# ", then a blank line.
	 */
	@Override
	protected String saveToString() {
		StringBuilder text = new StringBuilder();
		if (options().header() != null) {
			for (String line : options().header().split("\n")) {
				text.append("# ").append(line).append('\n');
			}
			text.append('\n');
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return text.append(new Yaml(dumper).dump(values)).toString();
	}
}
