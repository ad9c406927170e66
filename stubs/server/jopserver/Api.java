// Part of the stand-in for the app's PHP backend (stubs/server): one route handler and the common answers.
package jopserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface Api {
	JSONObject call(Req r) throws Exception;

	/** A route handler that is handed the logged-in user. */
	interface WithUser {
		JSONObject call(Req r, JSONObject u) throws Exception;
	}

	/** The route for logged-in users of that usertype ("1" seeker, "2" company); anyone else gets needLogin(). */
	static Api user(String usertype, WithUser api) {
		return r -> {
			JSONObject u = r.user(usertype);
			return u == null ? needLogin() : api.call(r, u);
		};
	}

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
		int num = pageSize(r, defaultNum);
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

	/** The rows a page asked for ("num"), defaultNum when absent or not above 0. */
	static int pageSize(Req r, int defaultNum) {
		int num = num(r.p("num"), defaultNum);
		return num > 0 ? num : defaultNum;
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
