/*
 * Stand-in backend (see Backend.java), written for this project: one parsed request. Parameters are looked up
 * in the query string, then the urlencoded or multipart form, then the JSON body.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class Req {
	public final String method;
	/** Path after Backend.API (or after the leading "/" for other paths). */
	public final String path;
	public final String host;
	public final Map<String, String> query = new LinkedHashMap<>();
	public final Map<String, String> form = new LinkedHashMap<>();
	/** Multipart files: field name -> bytes, and field name -> file name. */
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	public final Map<String, String> fileNames = new LinkedHashMap<>();
	/** The body parsed as a JSON object (empty if it is not one). */
	public final JsonObject json;
	public final String body;
	Matcher matcher;
	private final HttpExchange ex;

	Req(HttpExchange ex, String path) throws IOException {
		this.ex = ex;
		this.method = ex.getRequestMethod();
		this.path = path;
		this.host = ex.getRequestHeaders().getFirst("Host");
		parseUrlencoded(ex.getRequestURI().getRawQuery(), query);
		byte[] raw = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		JsonObject j = new JsonObject();
		if (type.startsWith("multipart/form-data")) {
			body = "";
			parseMultipart(raw, type.replaceFirst(".*boundary=", "").replace("\"", "").trim());
		} else {
			body = new String(raw, StandardCharsets.UTF_8);
			String t = body.trim();
			if (t.startsWith("{")) {
				try {
					JsonElement e = JsonParser.parseString(t);
					if (e.isJsonObject()) {
						j = e.getAsJsonObject();
					}
				} catch (RuntimeException e) {
					// not JSON
				}
			} else if (t.contains("=")) {
				parseUrlencoded(t, form);
			}
		}
		json = j;
	}

	/** Group n of the route's path regex. */
	public String g(int n) {
		return matcher.group(n);
	}

	/** A parameter from the query, the form or the JSON body (as a string); null if absent. */
	public String p(String name) {
		if (query.containsKey(name)) {
			return query.get(name);
		}
		if (form.containsKey(name)) {
			return form.get(name);
		}
		JsonElement e = json.get(name);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public String p(String name, String def) {
		String v = p(name);
		return v == null || v.isEmpty() ? def : v;
	}

	public int pi(String name, int def) {
		try {
			return Integer.parseInt(p(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** A required parameter: refused with resultCode "1001" when missing or empty. */
	public String need(String name) {
		String v = p(name);
		if (v == null || v.isEmpty()) {
			throw new Backend.Fail("1001", "缺少参数 " + name);
		}
		return v;
	}

	public String header(String name) {
		return ex.getRequestHeaders().getFirst(name);
	}

	/**
	 * The calling user: the stored user whose id is X-USERID and whose signature X-TOKEN-SIGBATURE is the
	 * SHA-256 hex (either case) of "TOKEN_SALT_PLACEHOLDER" + authtoken + mobile, as the app computes it
	 * (RegisterUserActivity, GetUserId); else null.
	 */
	public JsonObject user() {
		String id = header("X-USERID");
		String sig = header("X-TOKEN-SIGBATURE");
		if (id == null || id.isEmpty() || sig == null || sig.isEmpty()) {
			return null;
		}
		JsonObject u = Store.get("users", id);
		if (u == null || Store.s(u, "authtoken").isEmpty()) {
			return null;
		}
		return sig.equalsIgnoreCase(signature(u)) ? u : null;
	}

	/** The token signature the app sends for this user. */
	public static String signature(JsonObject u) {
		try {
			byte[] h = java.security.MessageDigest.getInstance("SHA-256").digest(
					("TOKEN_SALT_PLACEHOLDER" + Store.s(u, "authtoken") + Store.s(u, "mobile")).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : h) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/** The calling user, or refused with resultCode "2001" (token unknown: log in again). */
	public JsonObject needUser() {
		JsonObject u = user();
		if (u == null) {
			throw new Backend.Fail("2001", "登录已失效，请重新登录");
		}
		return u;
	}

	private static void parseUrlencoded(String s, Map<String, String> into) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			into.put(dec(k), dec(v));
		}
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private void parseMultipart(byte[] raw, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(raw, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the boundary
			int next = indexOf(raw, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next - 2; // CRLF before the next boundary
			byte[] content = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, end));
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (name != null) {
				if (filename != null) {
					files.put(name, content);
					fileNames.put(name, filename);
				} else {
					form.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
