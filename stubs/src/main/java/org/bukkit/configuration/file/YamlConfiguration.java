// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration implements ConfigurationSection {

	private Object root;

	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.root = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		}
		catch (Exception e){
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		// Only top-level keys are found, while Bukkit reads a dotted path as nested sections.
		Object value = root instanceof Map ? ((Map<?, ?>) root).get(path) : null;
		if (value instanceof List)
			for (Object item : (List<?>) value)
				if (item != null)
					list.add(item.toString());
		return list;
	}
}
