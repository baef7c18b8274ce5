package org.CalmeLia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import inventivetalent.update.spiget.comparator.VersionComparator;

import java.util.List;

import org.CalmeLia.main.main;
import org.junit.jupiter.api.Test;

class UpdateTest {
	static final String BANNER = "\u00a76=-=-=-=-=-=-=-=-=-=Censor Reloaded\u00a76=-=-=-=-=-=-=-=-=-=";

	/**
	 * The five lines a player is expected to get: banner, new version, own version, download
	 * address, banner.
	 */
	static List<String> notice(String name) {
		String to = "[" + name + "] ";
		return List.of(to + BANNER, to + "\u00a7aNew Version available: \u00a7c" + Server.versions.getProperty("14752"),
				to + "\u00a7aYour Version: \u00a7c" + main.getInstance().getDescription().getVersion(),
				to + "\u00a7aDownload on: \u00a7b" + System.getProperty("spiget.api") + "/resources/14752/download", to + BANNER);
	}

	@Test
	void versionShowsTheNoticeOnlyWhenANewerVersionIsServed() throws Exception {
		Server server = new Server("join Alice", "perm Alice cen.*", "perm Alice cen.version");
		// The version served from the properties file differs from the plug-in's, so the notice
		// appears.
		assertEquals(notice("Alice"), server.run("Alice /censor version"));
		String served = Server.versions.getProperty("14752");
		try {
			// Serving the plug-in's own version counts as no update under either comparator, and
			// nothing is printed.
			Server.versions.setProperty("14752", main.getInstance().getDescription().getVersion());
			assertEquals(List.of(), server.run("Alice /censor version"));
			Server.versions.remove("14752");
			// With no version served for the resource, the command prints nothing either.
			assertEquals(List.of(), server.run("Alice /censor version"));
		} finally {
			// The properties are shared by all tests, so the served version is put back even when
			// an assertion fails.
			Server.versions.setProperty("14752", served);
		}
	}

	@Test
	void joinTellsOnlyTheJoiningPlayer() throws Exception {
		Server server = new Server("join Alice");
		// Alice, already online, gets none of the notice; only the joining player does.
		assertEquals(notice("Bob"), server.run("join Bob"));
	}

	@Test
	void versionComparators() {
		// Parts compare as numbers, so 10 beats 9 even though "1.10" is lower as text.
		assertTrue(VersionComparator.SEM_VER.isNewer("1.9", "1.10"));
		assertFalse(VersionComparator.SEM_VER.isNewer("1.10", "1.9"));
		assertFalse(VersionComparator.SEM_VER.isNewer("1.10", "1.10"));
		// "1" has no second or third part, so each counts as 0, and the third part 1 of "1.0.1"
		// wins.
		assertTrue(VersionComparator.SEM_VER.isNewer("1", "1.0.1"));
		assertTrue(VersionComparator.EQUAL.isNewer("1.10", "1.9"));
		assertFalse(VersionComparator.EQUAL.isNewer("1.9", "1.9"));
	}

	@Test
	void metricsReachTheServerAfterEnable() throws Exception {
		Server.web.reset();
		new Server();
		String body = "{\"pluginName\":\"Censor\",\"pluginVersion\":\"" + main.getInstance().getDescription().getVersion() + "\",";
		// The first submission comes five seconds after enable, so this waits up to 150 × 100 ms,
		// 15 seconds.
		for (int i = 0; i < 150 && !Server.web.toString().contains(body); i++)
			Thread.sleep(100);
		assertTrue(Server.web.toString().contains(body));
	}
}
