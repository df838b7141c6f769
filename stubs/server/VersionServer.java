/*
 * Stand-in for the vendor's version server: serves the files under a folder (stubs/ holds
 * app_versions/com.selrovel.animalzone.txt) on 127.0.0.1. The app reaches it when the JVM's
 * http.proxyHost/http.proxyPort point at it, as the README's start command does.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class VersionServer {
	private final HttpServer server;

	public VersionServer(final File root) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(root, exchange.getRequestURI().getPath());
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
