/*
 * Stand-in backend (see Backend.java), written for this project: the in-memory state. It is seeded from ONE
 * data file, stubs/backend/data.json (a JSON object with one array per collection, each item having a string
 * "id"), read at start. Callers hold the Store.class lock (Backend dispatches under it).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class Store {
	/** Where the data file is; -Dbackend.data=... overrides. */
	public static final String DATA = System.getProperty("backend.data", "stubs/backend/data.json");

	static JsonObject db = new JsonObject();
	private static long nextId = 100000;

	public static synchronized void load() {
		try {
			String text;
			File f = new File(DATA);
			if (f.exists()) {
				text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			} else {
				try (InputStream in = Store.class.getResourceAsStream("data.json")) {
					text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
			db = JsonParser.parseString(text).getAsJsonObject();
		} catch (Exception e) {
			throw new RuntimeException("backend: cannot read " + DATA, e);
		}
	}

	/** The collection's array (created empty if the data file has none). */
	public static synchronized JsonArray all(String key) {
		if (!db.has(key) || !db.get(key).isJsonArray()) {
			db.add(key, new JsonArray());
		}
		return db.getAsJsonArray(key);
	}

	/** The items of a collection that pass the test, in stored order. */
	public static synchronized List<JsonObject> where(String key, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : all(key)) {
			if (test.test(e.getAsJsonObject())) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** The first item whose field equals value (as strings); null if none. */
	public static synchronized JsonObject find(String key, String field, String value) {
		for (JsonElement e : all(key)) {
			if (value != null && value.equals(s(e.getAsJsonObject(), field))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The item with this "id"; null if none. */
	public static JsonObject get(String key, String id) {
		return find(key, "id", id);
	}

	/** Adds an item; gives it a new "id" if it has none. Returns it. */
	public static synchronized JsonObject add(String key, JsonObject o) {
		if (!o.has("id") || s(o, "id").isEmpty()) {
			o.addProperty("id", newId());
		}
		all(key).add(o);
		return o;
	}

	/** Removes the item with this "id"; false if there was none. */
	public static synchronized boolean remove(String key, String id) {
		JsonObject o = get(key, id);
		return o != null && all(key).remove(o);
	}

	/** A new numeric id, unique in this run. */
	public static synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** A field as a string ("" if absent or null). */
	public static String s(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A field as a number (0 if absent or not a number). */
	public static double d(JsonObject o, String field) {
		try {
			return Double.parseDouble(s(o, field));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
