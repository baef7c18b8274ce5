/*
 * Bootstraps the plugin. On enable it starts metrics, makes sure config.yml exists, registers the
 * chat filters, this class's join listener and one executor per command label; on disable it saves
 * the config. The static plugin and instance fields expose the running object, and the other
 * classes read every setting through getInstance().getConfig(). Each joining player triggers an
 * update check against the resource id.
 */
package org.CalmeLia.main;

import inventivetalent.update.spiget.UpdateCallback;
import inventivetalent.update.spiget.comparator.VersionComparator;

import java.io.File;
import java.io.IOException;

import org.CalmeLia.commandexecutor.Commands;
import org.CalmeLia.main.metrics.Metrics;
import org.CalmeLia.main.update.SpigetUpdate;
import org.CalmeLia.manager.ListenerManager;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
	private static main plugin;
	private static main instance;
	public static int resource = 14752; // ID Plugin Spigot
	public main() {
		getConfig(); getDescription();
	}

	public static main getPlugin() {
		return plugin;
	}

	public static main getInstance() {
		return instance;
	}

	public void metricsEnable() throws IOException {
		final Metrics metrics = new Metrics(this); metrics.startSubmitting();
	}

	/**
	 * plugin is assigned first because the Commands objects built below read getPlugin() when they
	 * are created; instance is set last, and listeners only read it when events arrive.
	 */
	public void onEnable() {
		plugin = this;
		final long start = System.currentTimeMillis();
		// A metrics failure is printed and ignored, so enabling continues.
		try { metricsEnable(); } catch (final IOException e) { System.out.println("[BStats] Metrics is Failed"); e.printStackTrace(); }
		createConfig();

		System.out.println("Plugin is Activated");
		// Integer division gives whole seconds, so an 850 ms start is reported as 0 seconds.
		System.out.println("Plugin loaded in " + ((System.currentTimeMillis() - start) / 1000L) + " seconds.");
		new ListenerManager(this).registerListeners();
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("censor").setExecutor(new Commands());
		getCommand("cen").setExecutor(new Commands());
		instance = this;
	}

	/**
	 * Writes the in-memory configuration back to config.yml.
	 */
	public void onDisable() {
		System.out.println("Plugin is Disabled"); saveConfig();
	}
	/**
	 * Creates the data folder if needed and writes config.yml with defaults copied in when the
	 * file is absent. Any exception is printed and enabling goes on.
	 */
	private void createConfig() {
	       try {
	           if (!getDataFolder().exists()) {
	               	getDataFolder().mkdirs();
	                }
					    File file = new File(getDataFolder(), "config.yml");
					if (!(file.exists())) {
	               getLogger().info("Config.yml not found, creating!");
	               getConfig().options().copyDefaults(true);
	               saveConfig();
	               saveDefaultConfig();
	           } else {
	               getLogger().info("Config.yml found, loading!");
	           	}
	       } catch (Exception e) { e.printStackTrace(); }
	    }

	/**
	 * Runs for every join with no permission check; only the joining player sees the notice, and
	 * only when a newer version is reported.
	 */
	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent e) {
			final SpigetUpdate updater = new SpigetUpdate(this, resource);
			updater.setVersionComparator(VersionComparator.EQUAL);
			updater.setVersionComparator(VersionComparator.SEM_VER); // use a sem-ver compare
			updater.checkForUpdate(new UpdateCallback() {
			@Override
			public void updateAvailable(String newVersion, String downloadUrl, boolean hasDirectDownload) {
				// case of new version available
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&6=-=-=-=-=-=-=-=-=-=Censor Reloaded&6=-=-=-=-=-=-=-=-=-="));
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&aNew Version available: &c" + newVersion));
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',"&aYour Version: &c" + getDescription().getVersion()));
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',"&aDownload on: &b" + downloadUrl));
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&6=-=-=-=-=-=-=-=-=-=Censor Reloaded&6=-=-=-=-=-=-=-=-=-="));
			}

			@Override
			public void upToDate() {
				// case of no new version
			}
			});
		}
}
