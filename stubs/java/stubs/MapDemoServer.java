// Stand-in for the app's map server (map-server.example / banner-server.example): serves the banner list and banner files.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** Reached through http.proxyHost/http.proxyPort, so request URIs come in absolute (proxy) form. */
public final class MapDemoServer {
	private final HttpServer server;
	private final File bannerDir;

	private MapDemoServer(int port, File bannerDir) throws IOException {
		this.bannerDir = bannerDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/MapDemoServer", this::handle);
		server.start();
	}

	/** Port 0 picks a free port. */
	public static MapDemoServer start(int port, File bannerDir) throws IOException {
		return new MapDemoServer(port, bannerDir);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if ("/MapDemoServer/getXcjlyBannerServlet".equals(path) && "POST".equals(method)) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				send(ex, 200, "application/json; charset=utf-8", bannerJson(body).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/MapDemoServer/banner/") && "GET".equals(method)) {
				String name = path.substring("/MapDemoServer/banner/".length());
				File file = new File(bannerDir, name);
				// Only plain names inside the folder
				if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
					send(ex, 404, "text/plain", "404".getBytes());
				} else {
					send(ex, 200, contentType(name), Files.readAllBytes(file.toPath()));
				}
			} else {
				send(ex, 404, "text/plain", "404".getBytes());
			}
		} finally {
			ex.close();
		}
	}

	/** Images of the folder in name order, for the form field type=xcjly (other types: empty list). */
	private String bannerJson(String body) {
		boolean xcjly = false;
		for (String pair : body.split("&")) {
			xcjly |= "type=xcjly".equals(URLDecoder.decode(pair, StandardCharsets.UTF_8));
		}
		File[] files = bannerDir.listFiles();
		StringBuilder sb = new StringBuilder("[");
		if (xcjly && files != null) {
			Arrays.sort(files);
			for (File f : files) {
				if (!f.isFile() || !contentType(f.getName()).startsWith("image/")) continue;
				if (sb.length() > 1) sb.append(',');
				String name = f.getName().replace("\\", "\\\\").replace("\"", "\\\"");
				sb.append("{\"path\":\"").append(name).append("\",\"time\":").append(f.lastModified()).append('}');
			}
		}
		return sb.append(']').toString();
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".html")) return "text/html; charset=utf-8";
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** args[0] = port, args[1] = banner folder (default stubs/banner). */
	public static void main(String[] args) throws IOException {
		File dir = new File(args.length > 1 ? args[1] : "stubs/banner");
		MapDemoServer s = start(Integer.parseInt(args[0]), dir);
		System.out.println("MapDemoServer on 127.0.0.1:" + s.getPort() + ", banner folder " + dir.getAbsolutePath());
	}
}
