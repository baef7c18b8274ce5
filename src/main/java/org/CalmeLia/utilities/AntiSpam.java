/*
 * Cancels a chat message that arrives within AntiSpam.seconds of the player's last accepted one,
 * then sends the countdown and vipbypass texts. Last-accepted times are kept per UUID in a
 * concurrent map, because chat events can fire off the main thread.
 */
package org.CalmeLia.utilities;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.CalmeLia.main.main;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AntiSpam implements Listener {

	private ConcurrentHashMap<UUID, Long> cooldowns = new ConcurrentHashMap<UUID, Long>();

        @EventHandler
        public void onChat(AsyncPlayerChatEvent event) {
        Player p = event.getPlayer();
                // Skipping requires both cen.bypass and cen.antispam.bypass; either one alone is
                // not enough.
                if (p.hasPermission("cen.bypass") && p.hasPermission("cen.antispam.bypass")) return;
                if (main.getInstance().getConfig().getBoolean("AntiSpam.enable")) {

                        UUID uuid = event.getPlayer().getUniqueId();
                        if (cooldowns.containsKey(uuid)) {
                                // The long division truncates before the float conversion, so a
                                // gap of 2,900 ms gives 2.0.
                                float Time = (System.currentTimeMillis() - cooldowns.get(uuid)) / 1000;

                                // With seconds set to 3, a gap of 2.9 s gives 2.0 and is blocked,
                                // while a gap of 3.0 s passes; {timer} shows the elapsed seconds.
                                if (main.getInstance().getConfig().getInt("AntiSpam.seconds") > Time) {
                                event.setCancelled(true);

                           p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                   main.getInstance().getConfig().getString("AntiSpam.countdownmessage")
                                   .replace("{timer}", String.valueOf(Time))));

                           p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                   main.getInstance().getConfig().getString("AntiSpam.vipbypass")));

                                } else {
                                    // Only accepted messages refresh the timestamp, so blocked
                                    // attempts do not extend the wait.
                                    cooldowns.put(uuid, System.currentTimeMillis());
                }  } else {
                   cooldowns.put(uuid, System.currentTimeMillis());

                        }
              }
   }
}
