/*
 * Stub server: a small stand-in, on 127.0.0.1, for the app's server, for runs and tests. Not the
 * real server. It answers:
 *   GET  /update            the latest version and its download URL, from update.json in its data folder
 *   GET  /channels          the channel list, from channels.json in its data folder
 *   POST /cloud/KIND?id=N   keeps the JSON rows it is sent for that adding id and kind, answers them
 *   GET  /cloud/KIND?id=N   answers the rows it keeps for that adding id and kind ([] when none)
 *   any  /ad                a plain ad endpoint, not an ad service: answers 200 with what it received
 * Run alone: java -cp target/stub stub.StubServer PORT [DATA_FOLDER] (the folder defaults to stubs/data).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
	private final HttpServer server;
	private final File dataDir;
	/** "KIND/id" -> the rows that were sent, as JSON */
	private final Map<String, String> cloud = new ConcurrentHashMap<>();

	public StubServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/update", ex -> answer(ex, read("update.json")));
		server.createContext("/channels", ex -> answer(ex, read("channels.json")));
		server.createContext("/cloud/", this::cloud);
		server.createContext("/ad", ex -> answer(ex, "query=" + ex.getRequestURI().getRawQuery() + "\nform="
				+ body(ex) + "\ncookie=" + ex.getRequestHeaders().getFirst("Cookie") + "\nua="
				+ ex.getRequestHeaders().getFirst("User-Agent")));
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** What the server keeps for that kind and adding id, or null. */
	public String getCloud(String kind, int id) {
		return cloud.get(kind + "/" + id);
	}

	public void stop() {
		server.stop(0);
	}

	private void cloud(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getQuery();
		String key = ex.getRequestURI().getPath().substring("/cloud/".length()) + "/"
				+ (query == null ? "" : query.replace("id=", ""));
		if (ex.getRequestMethod().equals("POST")) {
			cloud.put(key, body(ex));
		}
		answer(ex, cloud.getOrDefault(key, "[]"));
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
	}

	private static String body(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void answer(HttpExchange ex, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/data"));
		System.out.println("stub server on http://127.0.0.1:" + s.getPort());
	}
}
