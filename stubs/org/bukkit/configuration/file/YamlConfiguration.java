/*
 * Stand-in for the Bukkit API: a configuration parsed from YAML by SnakeYAML. A file that cannot
 * be read or parsed is logged and gives an empty configuration.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	public YamlConfiguration() {
		this(Collections.emptyMap());
	}

	private YamlConfiguration(Map<?, ?> map) {
		super(map);
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		Object data = new Yaml().load(reader);
		return data instanceof Map ? new YamlConfiguration((Map<?, ?>) data) : new YamlConfiguration();
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return loadConfiguration(reader);
		} catch (IOException | YAMLException e) {
			Bukkit.getLogger().severe("Cannot load " + file + ": " + e.getMessage());
			return new YamlConfiguration();
		}
	}
}
