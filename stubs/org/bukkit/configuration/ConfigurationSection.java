/*
 * Stand-in for the Bukkit API: a YAML mapping, read key by key with a default for what is absent
 * or of another type. Keys are read as text and kept in file order.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public ConfigurationSection(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) values.put(String.valueOf(entry.getKey()), entry.getValue());
	}

	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}

	public int getInt(String path, int def) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public double getDouble(String path, double def) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public String getString(String path, String def) {
		Object value = values.get(path);
		return value != null ? value.toString() : def;
	}

	/** @return the list's entries as text, an empty list if there is none */
	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<String>();
		Object value = values.get(path);
		if (value instanceof List) {
			for (Object entry : (List<?>) value) {
				if (entry != null) result.add(entry.toString());
			}
		}
		return result;
	}

	public boolean isConfigurationSection(String path) {
		return values.get(path) instanceof Map;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return isConfigurationSection(path) ? new ConfigurationSection((Map<?, ?>) values.get(path)) : null;
	}
}
