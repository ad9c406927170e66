// Part of the stand-in for the app's PHP backend (stubs/server): the tables, kept in memory.
package jopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class Db {
	private static final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private static final Map<String, Integer> counters = new HashMap<String, Integer>();

	private Db() {
	}

	private static List<JSONObject> table(String table) {
		List<JSONObject> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			tables.put(table, rows);
		}
		return rows;
	}

	public static synchronized JSONObject insert(String table, JSONObject row) {
		try {
			if (!row.has("id")) {
				Integer n = counters.get(table);
				n = n == null ? 1 : n + 1;
				counters.put(table, n);
				row.put("id", String.valueOf(n));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		table(table).add(row);
		return row;
	}

	public static synchronized JSONObject get(String table, String id) {
		return first(table, "id", id);
	}

	public static synchronized List<JSONObject> all(String table) {
		return new ArrayList<JSONObject>(table(table));
	}

	public static synchronized List<JSONObject> where(String table, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			if (value != null && value.equals(s(row, key))) {
				out.add(row);
			}
		}
		return out;
	}

	public static synchronized JSONObject first(String table, String key, String value) {
		List<JSONObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public static synchronized boolean delete(String table, String id) {
		JSONObject row = get(table, id);
		return row != null && table(table).remove(row);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public static synchronized void message(String uid, String content) {
		JSONObject row = new JSONObject();
		try {
			row.put("uid", uid);
			row.put("content", content);
			row.put("ctime", now());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		insert("messages", row);
	}

	public static String s(JSONObject row, String key) {
		return row == null ? "" : row.optString(key, "");
	}
}
