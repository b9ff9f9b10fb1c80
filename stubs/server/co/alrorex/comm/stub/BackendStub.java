// Stands in for the app's backend server, which is not here: the calls AlrorexApi makes, kept in memory.
package co.alrorex.comm.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Calls (each with ?user=U): POST /liaisons, PUT /liaisons/ID (404 if unknown), POST /uploads?fileType=T
// (photo bytes -> {"url":...}), GET /uploads?fileType=T -> [{"url":...}]; GET /photos/N gives the bytes.
public class BackendStub {

	private int ids;
	private final Map<String, String> contacts = new HashMap<>(); // user + " " + id -> contact JSON
	private final List<byte[]> photos = new ArrayList<>();
	private final List<String[]> uploads = new ArrayList<>(); // {user, fileType, url}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		BackendStub stub = new BackendStub();
		server.createContext("/", ex -> {
			try {
				stub.handle(ex);
			} catch (Exception e) {
				e.printStackTrace();
				answer(ex, 500, "{\"message\":" + quote(String.valueOf(e)) + "}");
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend stand-in on http://localhost:" + server.getAddress().getPort() + "/");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String user = String.valueOf(query.get("user")), type = query.get("fileType");
		byte[] body = ex.getRequestBody().readAllBytes();
		if (method.equals("POST") && path.equals("/liaisons")) {
			answer(ex, 200, saveContact(user, String.valueOf(++ids), body));
		} else if (method.equals("PUT") && path.startsWith("/liaisons/")) {
			String id = path.substring("/liaisons/".length());
			if (contacts.containsKey(user + " " + id)) {
				answer(ex, 200, saveContact(user, id, body));
			} else {
				answer(ex, 404, "{\"message\":\"no contact " + id + "\"}");
			}
		} else if (method.equals("POST") && path.equals("/uploads") && type != null) {
			photos.add(body);
			String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/photos/" + (photos.size() - 1);
			uploads.add(new String[] {user, type, url});
			answer(ex, 200, "{\"url\":" + quote(url) + "}");
		} else if (method.equals("GET") && path.equals("/uploads")) {
			StringBuilder list = new StringBuilder();
			for (String[] u : uploads) {
				if (u[0].equals(user) && u[1].equals(type)) {
					list.append(list.length() == 0 ? "" : ",").append("{\"url\":").append(quote(u[2])).append('}');
				}
			}
			answer(ex, 200, "[" + list + "]");
		} else if (method.equals("GET") && path.matches("/photos/\\d+") && Integer.parseInt(path.substring(8)) < photos.size()) {
			byte[] photo = photos.get(Integer.parseInt(path.substring(8)));
			ex.getResponseHeaders().set("Content-Type", "image/jpeg");
			ex.sendResponseHeaders(200, photo.length);
			ex.getResponseBody().write(photo);
			ex.close();
		} else {
			answer(ex, 404, "{\"message\":\"no such call\"}");
		}
	}

	// Keeps the posted contact JSON as sent, with "id" put first.
	private String saveContact(String user, String id, byte[] body) {
		String fields = new String(body, StandardCharsets.UTF_8).trim();
		fields = fields.length() > 2 ? "," + fields.substring(1, fields.length() - 1) : "";
		String contact = "{\"id\":" + quote(id) + fields + "}";
		contacts.put(user + " " + id, contact);
		return contact;
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void answer(HttpExchange ex, int code, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
