// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.List;

public interface ConfigurationSection {

	List<String> getStringList(String path);
}
