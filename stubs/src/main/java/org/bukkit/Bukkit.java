// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit {

	static PluginManager pluginManager;

	public static PluginManager getPluginManager(){
		// Set by each new StubServer, unlike Bukkit, which asks its server.
		return pluginManager;
	}
}
