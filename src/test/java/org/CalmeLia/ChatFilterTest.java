/*
 * Checks the plug-in's chat filtering through whole console sessions, each test building a Server
 * and comparing what the console printed. Swear words cancel a message with a red notice and a
 * sound for the sender only. Capitals, adverts and special characters turn the broadcast into
 * fixed text. A second message sent too soon is cancelled with a hint. The bypass nodes lift the
 * filters and the wait separately.
 */
package org.CalmeLia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ChatFilterTest {

	/**
	 * The console's copy of the broadcast, or the last thing sent when nothing was broadcast.
	 */
	static String last(List<String> out) {
		// An empty list throws here, so a call assumes the lines printed at least one line.
		return out.get(out.size() - 1);
	}

	@Test
	void blockListCancelsWithTheNoticeAndTheSound() throws Exception {
		Server server = new Server("join Alice", "join Bob");
		// The list holds exactly these two lines, so nothing was broadcast and Bob, though online,
		// was told nothing.
		assertEquals(List.of("[Alice] \u00a7cPlease watch your language!", "[Alice] sound ENTITY_VILLAGER_NO"), server.run("chat Alice you idiot"));
	}

	@Test
	void capsAdsAndSpecialCharactersAreReplaced() throws Exception {
		Server server = new Server();
		// "HELLO World" is expected as "Hello world": lower-cased, then only the first letter
		// capitalised.
		assertEquals("<A> Hello world", last(server.run("join A", "chat A HELLO World")));
		assertEquals("<B> I tried to advertise.", last(server.run("join B", "chat B see www.example.xyz")));
		assertEquals("<C> I tried to advertise.", last(server.run("join C", "chat C play on 10.1.2.3")));
		assertEquals("<D> I tried to advertise.", last(server.run("join D", "chat D play on example.net")));
		// The accented é alone counts as a special character.
		assertEquals("<E> I used special characters.", last(server.run("join E", "chat E caf\u00e9")));
	}

	@Test
	void antiSpamCancelsASecondMessageWithinTheWait() throws Exception {
		Server server = new Server("join Alice", "chat Alice hi");
		// The elapsed time has one decimal, and both messages run at once, so it reads 0.0.
		assertEquals(List.of("[Alice] \u00a7cToo fast: only 0.0 seconds since your last message.",
				"[Alice] \u00a77Players with cen.antispam.bypass may chat without waiting."), server.run("chat Alice again"));
	}

	@Test
	void bypassSkipsTheFiltersAndAntiSpamOnlyWithBothNodes() throws Exception {
		Server server = new Server("join Alice", "perm Alice cen.bypass");
		assertEquals("<Alice> you IDIOT idiot", last(server.run("chat Alice you IDIOT idiot")));
		// cen.bypass alone keeps the text verbatim but does not lift the wait, so the last line is
		// the hint.
		assertEquals("[Alice] \u00a77Players with cen.antispam.bypass may chat without waiting.", last(server.run("chat Alice again")));
		server.run("perm Alice cen.antispam.bypass");
		assertEquals("<Alice> and again", last(server.run("chat Alice and again")));
	}
}
