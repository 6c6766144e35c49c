// Stand-in for the image host that the app uploads to, which can't be reached from here: a small
// HTTP server on 127.0.0.1 that takes the multipart post (parts "image" and "key"), keeps the
// picture, answers with XML whose <original> holds the picture's URL, and serves the picture there.
package imagehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageHost {
	private final HttpServer server;
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private final AtomicInteger count = new AtomicInteger();

	/** Starts the host on a free port of 127.0.0.1. */
	public ImageHost() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload", this::upload);
		server.createContext("/i/", this::serve);
		server.start();
	}

	/** The address to post uploads to. */
	public String uploadUrl() {
		return address() + "/upload";
	}

	public void stop() {
		server.stop(0);
	}

	private String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void upload(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		int at = type.indexOf("boundary=");
		byte[] image = null;
		String key = null;
		if ("POST".equals(exchange.getRequestMethod()) && at >= 0) {
			byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
			int start = indexOf(body, boundary, 0);
			while (start >= 0) {
				int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				int next = indexOf(body, boundary, start + boundary.length);
				if (headersEnd < 0 || next < 0) break;
				String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
				// the part's content ends with the CRLF before the next boundary
				byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
				if (headers.contains("name=\"image\"")) image = content;
				else if (headers.contains("name=\"key\"")) key = new String(content, StandardCharsets.UTF_8);
				start = next;
			}
		}
		if (image == null || image.length == 0 || key == null) {
			answer(exchange, 400, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<error><message>No image was sent.</message></error>", "text/xml");
			return;
		}
		String id = "img" + count.incrementAndGet();
		images.put(id, image);
		String url = address() + "/i/" + id + ".png";
		answer(exchange, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<upload>\n<image><hash>" + id + "</hash><size>" + image.length
				+ "</size></image>\n<links><original>" + url + "</original></links>\n</upload>", "text/xml");
	}

	private void serve(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/i/".length());
		byte[] image = images.get(name.replace(".png", ""));
		if (image == null) {
			answer(exchange, 404, "not found", "text/plain");
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, image.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(image);
		}
	}

	private static void answer(HttpExchange exchange, int status, String text, String type) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j]) continue outer;
			return i;
		}
		return -1;
	}
}
