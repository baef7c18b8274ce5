// Stands in for the Bukkit server: a console host that loads one plug-in and plays its players from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleHost {
	public static ConsoleHost server;
	public final File plugins;
	public final PluginManager pluginManager = new PluginManager();
	public final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Set<String>> permissions = new LinkedHashMap<>();
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public void sendMessage(String message) {
			out.println(message);
		}
	};

	/**
	 * Loads the plug-in from its jar (or classes folder) as a server does, and enables it.
	 */
	public ConsoleHost(File pluginJar, File plugins, PrintStream out) throws Exception {
		server = this;
		this.plugins = plugins;
		this.out = out;
		ClassLoader loader = new URLClassLoader(new URL[] { pluginJar.toURI().toURL() }, getClass().getClassLoader());
		String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
		plugin = (JavaPlugin) loader.loadClass(main).getConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost(new File(args[0]), new File("plugins"),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			try {
				if (!host.run(line))
					return;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Does what one console line says; false after stop.
	 */
	public boolean run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join":
			players.put(words[1], new Person(words[1]));
			pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
			return true;
		case "perm":
			permissions.computeIfAbsent(words[1], name -> new HashSet<>()).add(words[2]);
			return true;
		case "chat":
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(online(words[1]), line.trim().split(" +", 3)[2]);
			pluginManager.callEvent(event);
			if (!event.isCancelled())
				Bukkit.broadcastMessage("<" + words[1] + "> " + event.getMessage());
			return true;
		case "stop":
			plugin.onDisable();
			return false;
		}
		int at = words[0].startsWith("/") ? 0 : 1;
		if (words.length <= at || !words[at].startsWith("/"))
			throw new IllegalArgumentException("Lines: join NAME, perm NAME NODE, chat NAME TEXT, [NAME] /COMMAND ARGS, stop");
		CommandSender sender = at == 0 ? console : online(words[0]);
		String label = words[at].substring(1);
		PluginCommand command = plugin.getCommand(label);
		if (command == null)
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		return true;
	}

	private Player online(String name) {
		if (!players.containsKey(name))
			throw new IllegalArgumentException(name + " is not online");
		return players.get(name);
	}

	public void broadcast(String message) {
		for (Player player : players.values())
			player.sendMessage(message);
		console.sendMessage(message);
	}

	private class Person implements Player {
		private final String name;

		Person(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(name.getBytes());
		}

		@Override
		public boolean hasPermission(String node) {
			// Only nodes granted with perm lines count; Bukkit also grants a node by its
			// plugin.yml default or through a parent that lists it as a child.
			return permissions.getOrDefault(name, Set.of()).contains(node);
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		@Override
		public Location getLocation() {
			// A location with no world or position, where Bukkit gives the player's place.
			return new Location();
		}

		@Override
		public void playSound(Location location, Sound sound, float volume, float pitch) {
			// Prints "sound" and its name as a message line, where Bukkit plays the sound and
			// shows nothing in chat.
			sendMessage("sound " + sound);
		}
	}
}
