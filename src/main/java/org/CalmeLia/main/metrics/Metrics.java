package org.CalmeLia.main.metrics;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Sends the plug-in's name and version and the online player count as JSON to bStats (the system
 * property bstats.url, by default the public submit address for Bukkit).
 */
public class Metrics {

	private final Plugin plugin;

	public Metrics(Plugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * On a daemon timer: first five seconds from now, then every 30 minutes.
	 */
	public void startSubmitting() {
		new Timer("Metrics", true).scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				submit();
			}
		}, 5000L, 30 * 60 * 1000L);
	}

	/**
	 * A failure is logged and never stops the server.
	 */
	private void submit() {
		String data = "{\"pluginName\":\"" + plugin.getDescription().getName() + "\",\"pluginVersion\":\""
				+ plugin.getDescription().getVersion() + "\",\"playerAmount\":" + Bukkit.getOnlinePlayers().size() + "}";
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("bstats.url", "https://bStats.org/submitData/bukkit")).openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(data.getBytes(StandardCharsets.UTF_8));
			}
			if (connection.getResponseCode() >= 300)
				throw new IOException("answered " + connection.getResponseCode());
		} catch (IOException e) {
			plugin.getLogger().warning("Could not submit metrics: " + e);
		}
	}
}
