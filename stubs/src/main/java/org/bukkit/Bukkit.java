// Stands in for the Bukkit server: the static entry point, answered by the console host.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.ConsoleHost;

public final class Bukkit {

	public static PluginManager getPluginManager() {
		return ConsoleHost.server.pluginManager;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return ConsoleHost.server.players.values();
	}

	public static void broadcastMessage(String message) {
		ConsoleHost.server.broadcast(message);
	}
}
