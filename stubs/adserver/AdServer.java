// Stand-in for the ad network's server: a small HTTP server on 127.0.0.1 (any free port) that
// serves the ad page and answers the library's requests. Point the library at it through its
// internal preference ads.Endpoints.SERVER_KEY = url().
package adserver;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import protolite.ProtoMessage;
import rpc.RequestMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Decodes each request's "data" value (URL-safe Base64 of a gzipped RequestMessage envelope)
 * and keeps its name and body for tests. GET /offerwall answers an HTML page naming the
 * request; POST /api answers the bytes a test set for the request's name, else an empty message.
 */
public final class AdServer {
	/** One received request. */
	public static final class Request {
		public final String path;
		public final String name;
		public final byte[] body;

		public Request(String path, String name, byte[] body) {
			this.path = path;
			this.name = name;
			this.body = body;
		}
	}

	public final HttpServer server;
	public final List<Request> received = new CopyOnWriteArrayList<>();
	public final LinkedBlockingQueue<Request> arrivals = new LinkedBlockingQueue<>();
	public final Map<String, byte[]> answers = new ConcurrentHashMap<>();

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public final String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Answers later requests of this name with these bytes (a serialized response message). */
	public final void answer(String name, byte[] response) {
		answers.put(name, response);
	}

	/** Waits for the next request of this name. */
	public final Request await(String name, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
			Request request = arrivals.poll(left, TimeUnit.MILLISECONDS);
			if (request != null && request.name.equals(name)) {
				return request;
			}
		}
		return null;
	}

	public final void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String form = "POST".equals(exchange.getRequestMethod())
					? new String(readAll(exchange.getRequestBody()), StandardCharsets.US_ASCII)
					: exchange.getRequestURI().getRawQuery();
			String data = null;
			for (String pair : form == null ? new String[0] : form.split("&")) {
				if (pair.startsWith("data=")) {
					data = URLDecoder.decode(pair.substring(5), "UTF-8");
				}
			}
			if (data == null) {
				send(exchange, 400, "text/plain", new byte[0]);
				return;
			}
			byte[] envelope = readAll(new GZIPInputStream(
					new ByteArrayInputStream(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING))));
			RequestMessage message = (RequestMessage) ProtoMessage.parseFrom(RequestMessage.DEFAULT_INSTANCE, envelope);
			String name = message.name;
			byte[] body = message.body.toByteArray();
			Request request = new Request(path, name, body);
			received.add(request);
			arrivals.add(request);
			if (path.startsWith("/offerwall")) {
				String page = "<html><body><h1>Ad page</h1><p>request " + name + ", " + body.length
						+ " bytes</p></body></html>";
				send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
			} else {
				byte[] answer = answers.get(name);
				send(exchange, 200, "application/octet-stream", answer == null ? new byte[0] : answer);
			}
		} catch (Exception e) {
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
