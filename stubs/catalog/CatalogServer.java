/*
 * Stand-in for the sibling-game catalog server that Welcome.fetchGameList asks (it can't be had
 * here). It answers GET /page with 200 and a short page; the app reads only the status.
 * Run: java -cp target/classes catalog.CatalogServer [port]   (default 8089), then point the app
 * at it with -Dfruitslot.catalog.url=http://localhost:<port>/page
 */
package catalog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class CatalogServer {

	/** Starts the server on the loopback interface; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/page", exchange -> {
			byte[] body = "<html><body>games</body></html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("catalog stand-in on http://localhost:" + server.getAddress().getPort() + "/page");
	}
}
