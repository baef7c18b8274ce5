/*
 * When Ads.enable is true, replaces any chat message in which the Ads.URL_Regex pattern is found
 * with the Ads.noobmessage text; senders with cen.bypass are skipped.
 */
package org.CalmeLia.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.CalmeLia.main.main;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AdsURL implements Listener {

        @EventHandler
        public void AdsURLBlock(AsyncPlayerChatEvent e) {
                if (e.getPlayer().hasPermission("cen.bypass"))
                        return;
                String inmessage = e.getMessage();
                if (main.getInstance().getConfig().getBoolean("Ads.enable")) {
                String AdsPattern = main.getInstance().getConfig().getString("Ads.URL_Regex");
                // The pattern is compiled from config on every message, so a reload applies at
                // once; find() matches anywhere in the text.
                Pattern pattern = Pattern.compile(AdsPattern);
                Matcher url = pattern.matcher(inmessage);
                if (url.find()) {
                        // The message is rewritten, not cancelled, so the replacement is still
                        // sent under the player's name.
                        e.setMessage(main.getInstance().getConfig().getString("Ads.noobmessage"));
                }
            }
        }
}
