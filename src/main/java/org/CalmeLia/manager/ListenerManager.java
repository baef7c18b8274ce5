/*
 * Registers the seven chat filters as Bukkit listeners under the given plugin; main calls
 * registerListeners once while enabling. Each filter is a fresh instance, so AntiSpam's cooldown
 * map lives in the single object registered here.
 */
package org.CalmeLia.manager;

import org.CalmeLia.utilities.AdsDNS;
import org.CalmeLia.utilities.AdsIP;
import org.CalmeLia.utilities.AdsURL;
import org.CalmeLia.utilities.AntiSpam;
import org.CalmeLia.utilities.BlockList;
import org.CalmeLia.utilities.CapsLock;
import org.CalmeLia.utilities.SpecialCharakters;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class ListenerManager {
	public Plugin plugin;
	public PluginManager pluginManager;
	public ListenerManager(Plugin plugin) {
		this.plugin = plugin;
		// The plugin manager is fetched once here and reused for every registration.
		this.pluginManager = Bukkit.getPluginManager();
	}

	public void registerListeners() {
		pluginManager.registerEvents(new BlockList(), plugin);
		pluginManager.registerEvents(new CapsLock(), plugin);
		pluginManager.registerEvents(new AdsURL(), plugin);
		pluginManager.registerEvents(new AdsIP(), plugin);
		pluginManager.registerEvents(new AdsDNS(), plugin);
		pluginManager.registerEvents(new SpecialCharakters(), plugin);
		pluginManager.registerEvents(new AntiSpam(), plugin);

	}

}
