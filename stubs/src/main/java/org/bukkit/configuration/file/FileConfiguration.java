// Stands in for the Bukkit server: a YAML configuration, dotted paths being nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final Options options = new Options();

	/**
	 * Values come from file where it exists; a path it lacks is read from defaults.
	 */
	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.defaults = load(defaults);
		if (file.exists())
			try (InputStream stream = new FileInputStream(file)) {
				this.values = load(stream);
			}
		else
			this.values = new LinkedHashMap<>();
	}

	private static Map<String, Object> load(InputStream stream) {
		Map<String, Object> map = stream == null ? null : new Yaml().load(stream);
		return map == null ? new LinkedHashMap<>() : map;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\."))
			section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
		return section;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * A new list each call, which the caller may change.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		// Every item is added through String.valueOf, nulls and maps included, unlike Bukkit,
		// which keeps only strings and primitive wrappers.
		if (value instanceof List)
			for (Object item : (List<?>) value)
				list.add(String.valueOf(item));
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		// A key on the way that holds a non-map value makes the cast throw ClassCastException
		// here, where Bukkit replaces that value with a new section.
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		// A null value stays stored under its key and is saved, unlike Bukkit, which removes the
		// key.
		section.put(keys[keys.length - 1], value);
	}

	public Options options() {
		return options;
	}

	/**
	 * Writes the values, and with copyDefaults the defaults they lack as well.
	 */
	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(options.copyDefaults ? merge(defaults, values) : values, writer);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
		Map<String, Object> merged = new LinkedHashMap<>(under);
		over.forEach((key, value) -> merged.merge(key, value, (old, now) -> old instanceof Map && now instanceof Map
				? merge((Map<String, Object>) old, (Map<String, Object>) now) : now));
		return merged;
	}

	public static class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
