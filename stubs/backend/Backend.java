/*
 * Stand-in for the app's backend server (the house API at api.carapp.example and the other hosts the app
 * names), written for this project: an in-memory HTTP server on port 80 (and HTTPS on 443) whose answers are computed from the
 * request and the state in Store (seeded from stubs/backend/data.json). Not the real service.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Backend {

	/** API root path; routes are matched against the path after it. */
	public static final String API = "/api/v2.0/";
	public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	public interface Handler {
		Reply handle(Req r) throws Exception;
	}

	/** A refused request: answered as the envelope with this resultCode and message. */
	public static class Fail extends RuntimeException {
		public final String code;

		public Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** A reply: status, content type and body bytes. */
	public static class Reply {
		public final int status;
		public final String type;
		public final byte[] body;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static class Route {
		final Pattern method;
		final Pattern path;
		final Handler handler;

		Route(String method, String path, Handler handler) {
			this.method = Pattern.compile(method);
			this.path = Pattern.compile(path);
			this.handler = handler;
		}
	}

	private static final List<Route> routes = new ArrayList<>();
	private static HttpServer server;
	private static byte[] png;

	public static void main(String[] args) throws Exception {
		start();
		if (server != null) {
			System.out.println("backend: listening on port " + server.getAddress().getPort());
			Thread.currentThread().join();
		}
	}

	/** Starts the server once (port 80 and HTTPS on 443 on all addresses; -Dbackend.port=N, -Dbackend.sslport=N, -Dbackend.host=A for others); if the port is already bound (started by another class loader), does nothing. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		Store.load();
		registerAll();
		png = blankPng();
		// started from a daemon thread, so the server's threads are daemons too and do not keep a test JVM alive
		final Exception[] error = new Exception[1];
		Thread t = new Thread(() -> {
			try {
				HttpServer s = HttpServer.create(new InetSocketAddress(System.getProperty("backend.host", "0.0.0.0"), Integer.getInteger("backend.port", 80)), 0);
				s.createContext("/", Backend::exchange);
				s.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread th = new Thread(r, "backend");
					th.setDaemon(true);
					return th;
				}));
				s.start();
				server = s;
				// the same on HTTPS (port 443; -Dbackend.sslport=N), for the app's https:// addresses
				HttpsServer ss = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.host", "0.0.0.0"), Integer.getInteger("backend.sslport", 443)), 0);
				ss.setHttpsConfigurator(new HttpsConfigurator(ssl()));
				ss.createContext("/", Backend::exchange);
				ss.setExecutor(s.getExecutor());
				ss.start();
			} catch (BindException e) {
				System.out.println("backend: port in use, assuming the backend already runs");
			} catch (Exception e) {
				error[0] = e;
			}
		});
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (error[0] != null) {
			throw new RuntimeException(error[0]);
		}
	}

	private static SSLContext ssl;
	private static final Object SSL_LOCK = new Object();

	/**
	 * The TLS context of the HTTPS server: a self-signed certificate for the app's https hosts, made at the first
	 * call by the JDK's keytool. A client in this JVM trusts the server by using it, e.g.
	 * HttpsURLConnection.setDefaultSSLSocketFactory(Backend.ssl().getSocketFactory()).
	 */
	public static SSLContext ssl() throws Exception {
		// a lock of its own: start() holds the class lock while its server thread calls this
		synchronized (SSL_LOCK) {
			if (ssl == null) {
				File f = File.createTempFile("backend", ".p12");
				f.delete();
				f.deleteOnExit();
				Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
						"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=backend",
						"-ext", "SAN=dns:api.usedcars.example,dns:my.service.example", "-storetype", "PKCS12",
						"-keystore", f.getPath(), "-storepass", "backend").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
				if (p.waitFor() != 0) {
					throw new IOException("keytool failed");
				}
				KeyStore ks = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(f)) {
					ks.load(in, "backend".toCharArray());
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(ks, "backend".toCharArray());
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(ks);
				SSLContext c = SSLContext.getInstance("TLS");
				c.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
				ssl = c;
			}
			return ssl;
		}
	}

	private static void registerAll() {
		if (!routes.isEmpty()) {
			return;
		}
		UserApi.register();
		MyApi.register();
		PayApi.register();
		CarApi.register();
		SaleApi.register();
		ServiceApi.register();
	}

	// ---- route registration: the path regex must match the whole path after API (or after "/" off the API) ----

	public static void route(String methodRegex, String pathRegex, Handler h) {
		routes.add(new Route(methodRegex, pathRegex, h));
	}

	public static void get(String pathRegex, Handler h) {
		route("GET", pathRegex, h);
	}

	public static void post(String pathRegex, Handler h) {
		route("POST", pathRegex, h);
	}

	public static void put(String pathRegex, Handler h) {
		route("PUT", pathRegex, h);
	}

	public static void delete(String pathRegex, Handler h) {
		route("DELETE", pathRegex, h);
	}

	public static void any(String pathRegex, Handler h) {
		route(".*", pathRegex, h);
	}

	// ---- replies ----

	/** Success envelope; obj is turned into JSON with Gson (JsonElement, Map, List, bean); null gives "". */
	public static Reply ok(Object obj) {
		return ok(obj, new JsonObject());
	}

	public static Reply ok(Object obj, JsonObject attributes) {
		return envelope("1000", "成功", obj, attributes);
	}

	public static Reply fail(String code, String msg) {
		return envelope(code, msg, "", new JsonObject());
	}

	public static Reply envelope(String code, String msg, Object obj, JsonObject attributes) {
		JsonObject o = new JsonObject();
		o.addProperty("resultCode", code);
		o.addProperty("msg", msg);
		o.add("obj", obj == null ? GSON.toJsonTree("") : obj instanceof JsonElement ? (JsonElement) obj : GSON.toJsonTree(obj));
		o.add("attributes", attributes == null ? new JsonObject() : attributes);
		return raw(GSON.toJson(o));
	}

	/** A JSON reply in another shape than the envelope. */
	public static Reply raw(String json) {
		return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/** A plain HTML page. */
	public static Reply html(String title, String text) {
		String s = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + text + "</p></body></html>";
		return new Reply(200, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
	}

	/** One page of a list, from the request's page (from 1) and pagesize (default 20). */
	public static <T> List<T> page(List<T> all, Req r) {
		int page = Math.max(1, r.pi("page", 1));
		int size = Math.max(1, r.pi("pagesize", 20));
		int from = Math.min(all.size(), (page - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** attributes {"total":n,"page":p,"pagesize":s} for a paged list. */
	public static JsonObject pageAttrs(int total, Req r) {
		JsonObject a = new JsonObject();
		a.addProperty("total", total);
		a.addProperty("page", r.pi("page", 1));
		a.addProperty("pagesize", r.pi("pagesize", 20));
		return a;
	}

	public static JsonArray array(List<? extends JsonElement> list) {
		JsonArray a = new JsonArray();
		for (JsonElement e : list) {
			a.add(e);
		}
		return a;
	}

	// ---- dispatch ----

	private static void exchange(HttpExchange ex) throws IOException {
		// set by tests only (a system property, so that every class loader's copy of the server sees it): while
		// "true", every request is dropped unanswered, as by a server that cannot be reached
		if (Boolean.getBoolean("backend.unreachable")) {
			ex.close();
			return;
		}
		Reply reply;
		try {
			reply = dispatch(ex);
		} catch (Exception e) {
			e.printStackTrace();
			reply = envelope("9999", "server error: " + e, "", new JsonObject());
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(reply.body);
		}
	}

	private static Reply dispatch(HttpExchange ex) throws Exception {
		String method = ex.getRequestMethod();
		String fullPath = ex.getRequestURI().getPath();
		String lower = fullPath.toLowerCase();
		System.out.println("backend: " + method + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")) {
			return new Reply(200, "image/png", png);
		}
		boolean api = fullPath.startsWith(API);
		String path = api ? fullPath.substring(API.length()) : fullPath.replaceFirst("^/", "");
		Req r = new Req(ex, path);
		synchronized (Store.class) {
			for (Route rt : routes) {
				Matcher m = rt.path.matcher(path);
				if (rt.method.matcher(method).matches() && m.matches()) {
					r.matcher = m;
					try {
						return rt.handler.handle(r);
					} catch (Fail f) {
						return fail(f.code, f.getMessage());
					}
				}
			}
		}
		if (api) {
			Reply rp = fail("404", "no such api: " + method + " " + path);
			return new Reply(404, rp.type, rp.body);
		}
		return html("页面", fullPath);
	}

	/** A 1x1 blank PNG. */
	private static byte[] blankPng() {
		return Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
	}
}
