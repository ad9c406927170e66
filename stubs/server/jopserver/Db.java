// Part of the stand-in for the app's PHP backend (stubs/server): the tables, kept in memory.
package jopserver;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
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

	/** The first row whose k1 is v1 and whose k2 is v2, or null. */
	public static synchronized JSONObject first(String table, String k1, String v1, String k2, String v2) {
		for (JSONObject row : where(table, k1, v1)) {
			if (s(row, k2).equals(v2)) {
				return row;
			}
		}
		return null;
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

	// ---------------------------------------------------------------- what the routes share

	/** Overwrites a field when the parameter was sent; an absent parameter keeps the stored value. */
	public static void set(JSONObject row, String key, String value) throws Exception {
		if (value != null) {
			row.put(key, value);
		}
	}

	public static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Rows newest first by a "yyyy-MM-dd HH:mm" field, then by id. */
	public static List<JSONObject> newest(List<JSONObject> rows, final String timeKey) {
		List<JSONObject> out = new ArrayList<JSONObject>(rows);
		out.sort(Comparator.comparing((JSONObject o) -> s(o, timeKey)).thenComparingInt(o -> num(s(o, "id")))
				.reversed());
		return out;
	}

	/** The company name of a company user, else its user name. */
	public static String comName(JSONObject com) {
		String name = s(com, "com_name");
		return name.isEmpty() ? s(com, "name") : name;
	}

	/** Age in years from the user's "yyyy-MM-dd" birthday, or "". */
	public static String age(JSONObject user) {
		String b = s(user, "birthday");
		try {
			LocalDate d = LocalDate.parse(b.length() > 10 ? b.substring(0, 10) : b);
			return String.valueOf(Period.between(d, LocalDate.now()).getYears());
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The user's default resume, else the latest one, or null. */
	public static JSONObject defaultResume(String uid) {
		List<JSONObject> list = where("resumes", "uid", uid);
		for (JSONObject res : list) {
			if (s(res, "defaults").equals("1")) {
				return res;
			}
		}
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** The system messages of a user as rows {content, ctime}, newest first. */
	public static List<JSONObject> messages(String uid) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : newest(where("messages", "uid", uid), "ctime")) {
			JSONObject o = new JSONObject();
			o.put("content", s(m, "content"));
			o.put("ctime", s(m, "ctime"));
			rows.add(o);
		}
		return rows;
	}

	/** The job name of an entry record (dangan): the job's, or the invitation's once the job is gone. */
	public static String jobName(JSONObject dangan) {
		JSONObject job = get("jobs", s(dangan, "job_id"));
		if (job != null) {
			return s(job, "name");
		}
		return s(get("invitations", s(dangan, "id")), "jobname");
	}

	/**
	 * Stores one side's evaluation ("1" the seeker, "2" the company) of the entry record yid from the request's
	 * jilv, taidu, nengli (empty: "5") and con.
	 */
	public static void evaluate(String yid, String side, Req r) throws Exception {
		JSONObject ev = first("evaluations", "yid", yid, "side", side);
		if (ev == null) {
			ev = new JSONObject();
			ev.put("yid", yid);
			ev.put("side", side);
			insert("evaluations", ev);
		}
		for (String k : new String[] { "jilv", "taidu", "nengli" }) {
			String v = r.p(k, "");
			ev.put(k, v.isEmpty() ? "5" : v);
		}
		ev.put("con", r.p("con", ""));
	}
}
