/*
 * Checks the /censor command, also reached as /cen, and its subcommands through the console host.
 * Each test builds a Server, grants nodes with perm lines and compares the printed lines or the
 * saved config.yml. Enabling writes the defaults and stopping writes them back. Help, reload, both
 * chat clears, add and the permission and console refusals are covered.
 */
package org.CalmeLia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommandsTest {
	/**
	 * What a player without the needed node is sent, in red.
	 */
	static final String NO_PERMISSION = "[Alice] \u00a7cYou do not have permission to do that.";

	@Test
	void enableWritesTheDefaultsAndStopSavesTheConfiguration() throws Exception {
		Server server = new Server();
		// The Server constructor has already enabled the plug-in, which wrote config.yml into the
		// data folder.
		String defaults = server.config();
		assertTrue(defaults.contains("NoSuccesSound: ENTITY_VILLAGER_NO"));
		assertTrue(server.config.delete());
		// After the file is deleted, stop must write it again with the same text, so disabling
		// saves the configuration.
		server.run("stop");
		assertEquals(defaults, server.config());
	}

	@Test
	void helpWithoutOrWithAnUnknownSubcommand() throws Exception {
		Server server = new Server("join Alice", "perm Alice cen.*");
		List<String> help = server.run("Alice /censor");
		// The help is six lines, and the reload entry is the second.
		assertEquals(6, help.size());
		assertEquals("[Alice] \u00a7c/censor reload \u00a7r- reload configuration.", help.get(1));
		// The /cen alias with a subcommand it does not know prints the same help as bare /censor.
		assertEquals(help, server.run("Alice /cen unknown"));
	}

	@Test
	void reloadAppliesTheEditedFile() throws Exception {
		// cen.* alone does not allow a subcommand, as the last test shows, so the subcommand's own
		// node is granted as well.
		Server server = new Server("join Alice", "perm Alice cen.*", "perm Alice cen.reload");
		// The file is edited on disk, so the new text can only reach the command after reload
		// reads it again.
		Files.writeString(server.config.toPath(), server.config().replace("You do not have permission to do that.", "Denied."));
		assertEquals(List.of("[Alice] \u00a7eConfiguration is reloaded"), server.run("Alice /censor reload"));
		assertEquals(List.of("[Alice] \u00a7cDenied."), server.run("Alice /censor add word"));
	}

	@Test
	void clearChatBlanksTheSenderAndGlobalBlanksEveryone() throws Exception {
		Server server = new Server("join Alice", "join Bob", "perm Alice cen.*", "perm Alice cen.chatclear");
		String announcement = "\u00a7aThe chat was cleared by \u00a7eAlice\u00a7a.";
		for (String subcommand : List.of("clearchat", "cc", "ccglobal", "ccg")) {
			List<String> out = server.run("Alice /cen " + subcommand);
			// Each variant sends the sender 200 empty lines.
			assertEquals(200, Collections.frequency(out, "[Alice] "));
			// Only ccglobal and ccg also blank other players: 200 empty lines for Bob, against 0
			// for clearchat and cc.
			assertEquals(subcommand.startsWith("ccg") ? 200 : 0, Collections.frequency(out, "[Bob] "));
			// Every variant announces the clear to all online players.
			assertTrue(out.containsAll(List.of("[Alice] " + announcement, "[Bob] " + announcement)));
		}
	}

	@Test
	void addSavesTheWordLowerCasedAndChatWithItIsCancelled() throws Exception {
		Server server = new Server("join Alice", "perm Alice cen.*", "perm Alice cen.add");
		// add without a word prints the command's usage with <command> replaced by the typed
		// label, here cen.
		assertEquals(List.of("[Alice] /cen [help|reload|clearchat|ccglobal|version|add <word>]"), server.run("Alice /cen add"));
		server.run("Alice /cen add FooBar");
		// "FooBar" is stored as "foobar", as a block-style YAML list entry.
		assertTrue(server.config().contains("  - foobar\n"));
		assertTrue(server.run("chat Alice foobar").stream().noneMatch(line -> line.contains("<Alice>")));
	}

	@Test
	void withoutTheNodesNoPermissionsAndTheConsoleIsTurnedAway() throws Exception {
		Server server = new Server("join Alice");
		// Without cen.* even the help is refused.
		assertEquals(List.of(NO_PERMISSION), server.run("Alice /censor"));
		server.run("perm Alice cen.*");
		for (String subcommand : List.of("reload", "clearchat", "ccglobal", "version", "add word"))
			assertEquals(List.of(NO_PERMISSION), server.run("Alice /censor " + subcommand));
		// From the console, which has every node, the command is refused as in-game only.
		assertEquals(List.of("This command use ingame"), server.run("/censor help"));
	}
}
