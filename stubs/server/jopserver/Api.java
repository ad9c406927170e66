// Part of the stand-in for the app's PHP backend (stubs/server): one route handler and the common answers.
package jopserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface Api {
	JSONObject call(Req r) throws Exception;

	static JSONObject ok() {
		return put(new JSONObject(), "status", "100");
	}

	static JSONObject ok(String key, Object value) {
		return put(ok(), key, value);
	}

	static JSONObject fail(String status, String mess) {
		return put(put(new JSONObject(), "status", status), "mess", mess);
	}

	static JSONObject needLogin() {
		return fail("101", "请先登录");
	}

	static JSONArray page(List<JSONObject> rows, Req r, int defaultNum, boolean zeroBased) {
		int page = num(r.p("page"), zeroBased ? 0 : 1);
		int num = num(r.p("num"), defaultNum);
		if (num <= 0) {
			num = defaultNum;
		}
		int index = zeroBased ? page : page - 1;
		if (index < 0) {
			index = 0;
		}
		JSONArray out = new JSONArray();
		for (int i = index * num; i < rows.size() && i < (index + 1) * num; i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static JSONObject put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return o;
	}
}
