/*
 * When Censor.EnableAntiCaps is true, rewrites each message from a player without cen.bypass so
 * that every character after the first is lower-case.
 */
package org.CalmeLia.utilities;

import org.CalmeLia.main.main;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class CapsLock implements Listener {

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
	if (event.getPlayer().hasPermission("cen.bypass")) return;
			if (main.getInstance().getConfig().getBoolean("Censor.EnableAntiCaps")) {
		String message = event.getMessage();
		StringBuilder sb = new StringBuilder();
		int count = 0;
		// only the first character stays upper case
		for (char character : message.toCharArray()) {
		if (count == 0) {
		sb.append(("" + character).toUpperCase());
		} else {
		 sb.append(("" + character).toLowerCase());
		}
		count++;
		}
		// For example, "HELLO World" becomes "Hello world", and an empty message stays empty.
		event.setMessage(sb.toString());
	} else {
		return;
		}
	}
}
