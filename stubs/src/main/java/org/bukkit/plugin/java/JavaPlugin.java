// Stands in for the Bukkit server: the base of a plug-in, with its description, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.ConsoleHost;

/**
 * Set up in field initialisers, so that it is ready before a subclass constructor body runs.
 */
public abstract class JavaPlugin implements Plugin {
	private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
	private final File dataFolder = new File(ConsoleHost.server.plugins, description.getName());
	private final File configFile = new File(dataFolder, "config.yml");
	/**
	 * A plain named logger, unlike Bukkit's plug-in logger, which prefixes each message with the
	 * plug-in's name.
	 */
	private final Logger logger = Logger.getLogger(description.getName());
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * Private here, while Bukkit's getResource is public.
	 */
	private InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/**
	 * Reads config.yml from the data folder again, over the defaults in the plug-in's jar.
	 */
	public void reloadConfig() {
		try (InputStream defaults = getResource("config.yml")) {
			config = new FileConfiguration(configFile, defaults);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Cannot load " + configFile, e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists())
			try (InputStream defaults = getResource("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(defaults, configFile.toPath());
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Could not save " + configFile, e);
			}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		Map<String, String> command = description.getCommands().get(name);
		return command == null ? null : commands.computeIfAbsent(name, key -> new PluginCommand(key, command.get("usage")));
	}
}
