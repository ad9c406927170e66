// Part of the stand-in for the app's PHP backend (stubs/server): the dictionaries, ads and keywords of data.json.
package jopserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Dict {
	private static JSONObject data;

	private Dict() {
	}

	private static synchronized JSONObject data() {
		if (data == null) {
			String path = System.getProperty("jop.data", "stubs/server/data.json");
			try {
				data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new RuntimeException("cannot read " + path, e);
			}
		}
		return data;
	}

	public static JSONArray list(String dict) {
		JSONArray rows = data().optJSONArray(dict);
		try {
			return rows == null ? new JSONArray() : new JSONArray(rows.toString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String name(String dict, String id) {
		JSONArray rows = data().optJSONArray(dict);
		for (int i = 0; rows != null && id != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (id.equals(row.optString("id"))) {
				return row.optString("name", "");
			}
		}
		return "";
	}

	/** The names of a comma list of ids, comma-joined; unknown ids are left out. */
	public static String names(String dict, String ids) {
		StringBuilder out = new StringBuilder();
		for (String id : ids.split(",")) {
			String name = name(dict, id.trim());
			if (name.length() > 0) {
				out.append(out.length() > 0 ? "," : "").append(name);
			}
		}
		return out.toString();
	}

	public static JSONObject obj(String dict, String id) {
		String name = name(dict, id);
		JSONObject o = new JSONObject();
		try {
			o.put("id", name.length() == 0 ? "0" : id);
			o.put("name", name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return o;
	}
}
