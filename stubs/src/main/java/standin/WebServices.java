// Stands in for the web services the plug-in calls, Spiget's latest-version lookup and bStats' submit
// address, as one loopback server for the Bukkit server stand-in.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

public class WebServices {

	/**
	 * Answers GET /resources/ID/versions/latest from versions (resource id = newest version),
	 * and prints each body POSTed to /submitData/bukkit.
	 */
	public static HttpServer start(int port, Properties versions, PrintStream out) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/resources/", exchange -> {
			String[] path = exchange.getRequestURI().getPath().split("/");
			String version = path.length == 5 && path[3].equals("versions") && path[4].equals("latest")
					? versions.getProperty(path[2]) : null;
			byte[] body = ("{\"name\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
			try (OutputStream stream = exchange.getResponseBody()) {
				stream.write(body);
			}
		});
		server.createContext("/submitData/bukkit", exchange -> {
			out.println("metrics: " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(202, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		Properties versions = new Properties();
		versions.load(WebServices.class.getResourceAsStream("/spiget-versions.properties"));
		start(Integer.parseInt(args[0]), versions, System.out);
		System.out.println("Spiget and bStats stand-in on http://127.0.0.1:" + args[0]);
	}
}
