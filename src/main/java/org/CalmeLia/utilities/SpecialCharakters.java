/*
 * When Accents.enable is true, replaces any message in which the Accents.SpecialCharakters_Regex
 * pattern is found with the Accents.noobmessage text; cen.bypass holders are skipped.
 */
package org.CalmeLia.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.CalmeLia.main.main;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class SpecialCharakters implements Listener {

	@EventHandler
	public void CharaktersChecker(AsyncPlayerChatEvent e) {
	        if (e.getPlayer().hasPermission("cen.bypass"))
	        return;
			String inmessage = e.getMessage();
	if (main.getInstance().getConfig().getBoolean("Accents.enable")) {
	String AccentsPattern = main.getInstance().getConfig().getString("Accents.SpecialCharakters_Regex");
       // The pattern is compiled from config on every message, so reloads apply at once; a hit
       // replaces the message rather than cancelling it.
       Pattern pattern = Pattern.compile(AccentsPattern);
       Matcher ch = pattern.matcher(inmessage);
       if (ch.find()) {
			e.setMessage(main.getInstance().getConfig().getString("Accents.noobmessage"));
			}
	    }
	 }
}
