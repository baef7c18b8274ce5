/*
 * Handles the censor and cen commands for in-game players. It first requires cen.*, then picks a
 * subcommand from the first argument and checks that subcommand's own permission. The subcommands
 * reload the config, blank chat for the sender or for everyone, report a newer release, append a
 * word to Censor.blacklist, or print help. Each denial sends the Censor.NoPermissions config text
 * with & colour codes translated, and each handled branch returns true so Bukkit prints no usage
 * line.
 */
package org.CalmeLia.commandexecutor;

import inventivetalent.update.spiget.UpdateCallback;
import inventivetalent.update.spiget.comparator.VersionComparator;

import java.util.List;

import org.CalmeLia.main.main;
import org.CalmeLia.main.update.SpigetUpdate;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class Commands implements Listener, CommandExecutor {

	/**
	 * Read once when the executor is built; main.onEnable assigns its static plugin before
	 * constructing this class, so this holds the running plugin.
	 */
	Plugin plugin = main.getPlugin();
	private boolean chatMuted = false;
	public static int resource = 14752; // ID Plugin Spigot
	public void setChatMuted(boolean value) {
		this.chatMuted = value;
	}

	public boolean getChatStatus() {
		return this.chatMuted;
	}

	/**
	 * Console and command-block senders are turned away first, because later branches cast the
	 * sender to Player.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if (!(sender instanceof Player)) {
			sender.sendMessage("This command use ingame");
			return true;
		}

	// cen.* is the outer gate: without it even help is refused with the no-permission text from
	// the final else.
	if (sender.hasPermission("cen.*")) {
		if (!(cmd.getName().equalsIgnoreCase("censor")) && !(cmd.getName().equalsIgnoreCase("cen"))) {
				return false;
			}
		Player player = (Player) sender;
		// With no arguments the help branch runs; otherwise the first argument is lower-cased, so
		// "/cen CC" and "/cen cc" both reach the clearchat case.
		String subcommand = args.length > 0 ? args[0].toLowerCase() : "help";
		switch (subcommand) {
		case "reload":
		if (sender.hasPermission("cen.reload")) {
				main.getInstance().reloadConfig();
				sender.sendMessage(ChatColor.YELLOW + "Configuration is reloaded");
				return true;
		} else {
			String nop = main.getInstance().getConfig().getString("Censor.NoPermissions");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', nop));
				return true;
			}
			case "cc":
			case "clearchat":
			{
			if (sender.hasPermission("cen.chatclear")) {
				// Two hundred empty lines scroll only the sender's own chat out of view, yet the
				// notice below is broadcast to every player.
				for (int i = 0; i < 200; i++) {
					sender.sendMessage("");
					}
				String cc = main.getInstance().getConfig().getString("ClearChat.CleanChat");
				// {player} in the CleanChat template becomes the sender's name before & colour
				// codes are translated.
				String cc2 = cc.replace("{player}", sender.getName());
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', cc2));
				return true;
				} else {
				String nop = main.getInstance().getConfig().getString("Censor.NoPermissions");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', nop));
				return true;
			}
		} // end of CC
		case "ccg":
		case "ccglobal":
		if (sender.hasPermission("cen.chatclear")) {
			// Every online player, the sender included, gets 200 blank lines, and then the
			// CleanChat notice is broadcast once.
			for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
				for (int i = 0; i < 200; i++) {
					onlinePlayer.sendMessage("");
					}
				}
			String cc = main.getInstance().getConfig().getString("ClearChat.CleanChat");
			String cc2 = cc.replace("{player}", sender.getName());
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', cc2));
			return true;
		} else {
			String nop = main.getInstance().getConfig().getString("Censor.NoPermissions");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', nop));
				return true;
			}
		case "version":
		if (sender.hasPermission("cen.version")) {
			final SpigetUpdate updater = new SpigetUpdate(plugin, resource);
			updater.setVersionComparator(VersionComparator.EQUAL);
			updater.setVersionComparator(VersionComparator.SEM_VER); // use a sem-ver compare
			// Messages go only to the sender and only when a newer release is reported; upToDate
			// is empty, so a current install prints nothing, and the branch returns true without
			// waiting for the callback.
			updater.checkForUpdate(new UpdateCallback() {
			@Override
			public void updateAvailable(String newVersion, String downloadUrl, boolean hasDirectDownload) {
				// case of new version available
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6=-=-=-=-=-=-=-=-=-=Censor Reloaded&6=-=-=-=-=-=-=-=-=-="));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aNew Version available: &c" + newVersion));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&aYour Version: &c" + main.getInstance().getDescription().getVersion()));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&aDownload on: &b" + downloadUrl));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6=-=-=-=-=-=-=-=-=-=Censor Reloaded&6=-=-=-=-=-=-=-=-=-="));
			}

			@Override
			public void upToDate() {
				// case of no new version
			}
			});
			return true;
		} else {
			String nop = main.getInstance().getConfig().getString("Censor.NoPermissions");
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', nop));
			return true;
			}
		case "add":
		if (sender.hasPermission("cen.add")) {
			// Returning false without a word argument makes Bukkit print the command's usage text.
			if (args.length < 2) {
				return false;
			}
			// The list is read, extended with the lower-cased word, written back, and then
			// saveConfig persists it to config.yml. There is no duplicate check and no
			// confirmation message.
			List<String> blocklist = main.getInstance().getConfig().getStringList("Censor.blacklist");
				blocklist.add(args[1].toLowerCase());
				main.getInstance().getConfig().set("Censor.blacklist", blocklist);
				main.getInstance().saveConfig();
				return true;
		} else {
			String nop = main.getInstance().getConfig().getString("Censor.NoPermissions");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', nop));
				return true;
			}
		case "help":
		default:
			player.sendMessage(ChatColor.GOLD + "==========[ " + ChatColor.YELLOW + "Censor Reloaded " + ChatColor.GOLD + "]==========");
			player.sendMessage(ChatColor.RED + "/censor reload " + ChatColor.RESET + "- reload configuration.");
			player.sendMessage(ChatColor.RED + "/censor clearchat" + ChatColor.RESET + "- ClearYourChatOnly and /cen cc");
			player.sendMessage(ChatColor.RED + "/censor ccglobal" + ChatColor.RESET + "- ClearGlobalChat and /cen ccg");
			player.sendMessage(ChatColor.RED + "/censor add <word>" + ChatColor.RESET + "- Added Words on BlackList.");
			player.sendMessage(ChatColor.GOLD + "==========[ " + ChatColor.YELLOW + "Censor Reloaded " + ChatColor.GOLD + "]==========");
			return true;
			}
		} else {
			String nop = main.getInstance().getConfig().getString("Censor.NoPermissions");
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', nop));
			return true;
			}
		}
	}
