package org.CalmeLia.main.update;

import inventivetalent.update.spiget.UpdateCallback;
import inventivetalent.update.spiget.comparator.VersionComparator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.plugin.Plugin;

/**
 * Asks the Spiget API (the system property spiget.api, by default the public API v2) for a
 * resource's latest version and compares it with the plug-in's own.
 */
public class SpigetUpdate {

	private final Plugin plugin;
	private final int resourceId;
	private VersionComparator versionComparator = VersionComparator.EQUAL;

	public SpigetUpdate(Plugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	public void setVersionComparator(VersionComparator versionComparator) {
		this.versionComparator = versionComparator;
	}

	/**
	 * A failed request is logged, and neither callback method is called.
	 */
	public void checkForUpdate(UpdateCallback callback) {
		String resource = System.getProperty("spiget.api", "https://api.spiget.org/v2") + "/resources/" + resourceId;
		String latest;
		try (InputStream in = new URL(resource + "/versions/latest").openStream()) {
			Matcher name = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			if (!name.find())
				throw new IOException("no version name in the answer");
			latest = name.group(1);
		} catch (IOException e) {
			plugin.getLogger().warning("Update check failed: " + e);
			return;
		}
		if (versionComparator.isNewer(plugin.getDescription().getVersion(), latest)) {
			callback.updateAvailable(latest, resource + "/download", true);
		} else {
			callback.upToDate();
		}
	}
}
