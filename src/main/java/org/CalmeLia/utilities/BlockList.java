/*
 * Cancels a chat message when any space-separated word exactly matches a Censor.blacklist entry.
 * The sender gets the Censor.replace text and, if enabled, a failure sound; cen.bypass holders are
 * skipped.
 */
package org.CalmeLia.utilities;

import org.CalmeLia.main.main;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class BlockList implements Listener {

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		if (e.getPlayer().hasPermission("cen.bypass")) return;

		Player p = e.getPlayer();

		String[] words = e.getMessage().split(" ");
		int wordCount = words.length;

		for (int i = 0; i < wordCount; i++) {
			String word = words[i];
				// The list is reread for each word and the match is case-sensitive, so "Bad"
				// misses a stored "bad". The loop does not stop at a hit, so two listed words give
				// two notices and two sounds.
				if (main.getInstance().getConfig().getStringList("Censor.blacklist").contains(word)) {
					e.setMessage(word);
					e.getPlayer().sendMessage(
					ChatColor.translateAlternateColorCodes('&',
					main.getInstance().getConfig().getString("Censor.replace")));
					e.setCancelled(true);
					SoundNoSucces(p);
				}
			}
		}

	public void SoundNoSucces(Player p) {
		// The configured name must be a Sound enum constant, or Sound.valueOf throws
		// IllegalArgumentException.
		if (main.getInstance().getConfig().getBoolean("Censor.EnableSounds"))
			p.playSound(p.getLocation(), Sound.valueOf(main.getInstance().getConfig().getString("Censor.NoSuccesSound")), 1.0F, 1.0F);
		}
	}
