package org.CalmeLia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import standin.ConsoleHost;
import standin.WebServices;

/**
 * The plug-in in target/classes, enabled by the console host in a new folder under target/, with
 * the web stand-in on loopback behind spiget.api and bstats.url.
 */
class Server {
	static final Properties versions = new Properties();
	static final ByteArrayOutputStream web = new ByteArrayOutputStream();
	final File config;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final ConsoleHost host;

	static {
		try {
			versions.load(WebServices.class.getResourceAsStream("/spiget-versions.properties"));
			// Port 0 lets the system pick a free port, which is then read back for the base
			// address.
			String base = "http://127.0.0.1:" + WebServices.start(0, versions, new PrintStream(web, true)).getAddress().getPort();
			System.setProperty("spiget.api", base);
			System.setProperty("bstats.url", base + "/submitData/bukkit");
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	Server(String... lines) throws Exception {
		// A new folder each time means the plug-in starts with no config.yml and writes its
		// defaults.
		File plugins = Files.createTempDirectory(Path.of("target"), "server").toFile();
		config = new File(plugins, "Censor/config.yml");
		// Creating a host makes it the one the static Bukkit calls answer, so the newest Server
		// takes over.
		host = new ConsoleHost(new File("target/classes"), plugins, new PrintStream(output, true, StandardCharsets.UTF_8));
		run(lines);
	}

	/**
	 * What the console printed for these lines.
	 */
	List<String> run(String... lines) throws Exception {
		// Cleared first, so earlier lines do not appear in the result.
		output.reset();
		for (String line : lines)
			host.run(line);
		return output.toString(StandardCharsets.UTF_8).lines().collect(Collectors.toList());
	}

	String config() throws Exception {
		return Files.readString(config.toPath());
	}
}
