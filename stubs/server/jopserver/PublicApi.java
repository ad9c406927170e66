// Part of the stand-in for the app's PHP backend (stubs/server): the public routes
// (index/*, work/*, com/*, seach/*, Util/*, allclass/*, huanxin/*).
package jopserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PublicApi {
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final Random random = new Random();

	private PublicApi() {
	}

	public static void register() {
		Server.route("index/index", r -> Api.ok("sid", Server.newSid()));
		Server.route("index/login", PublicApi::login);
		Server.route("index/reg", PublicApi::reg);
		Server.route("index/sendcode", PublicApi::sendcode);
		Server.route("index/checkcode", r -> {
			String code = codes.get(r.p("phone", ""));
			return code != null && code.equals(r.p("code")) ? Api.ok() : Api.fail("6", "验证码错误");
		});
		Server.route("index/findpass", PublicApi::findpass);
		Server.route("index/loginout", r -> {
			Server.unbind(r.sid());
			return Api.ok();
		});
		Server.route("index/ad", PublicApi::ad);
		Server.route("work/worklist", PublicApi::worklist);
		Server.route("work/getoption", r -> {
			JSONObject o = Api.ok();
			for (String dict : new String[] { "salary", "age", "mun" }) {
				JSONArray rows = new JSONArray().put(obj("id", "0", "name", "不限"));
				JSONArray list = Dict.list(dict);
				for (int i = 0; i < list.length(); i++) {
					rows.put(list.getJSONObject(i));
				}
				o.put(dict, rows);
			}
			return o;
		});
		Server.route("work/workinfo", PublicApi::workinfo);
		Server.route("work/workmember", PublicApi::workmember);
		Server.route("com/comlist", PublicApi::comlist);
		Server.route("com/comzplist", PublicApi::comzplist);
		Server.route("com/cominfo", PublicApi::cominfo);
		Server.route("seach/index", r -> {
			JSONArray rows = new JSONArray();
			List<JSONObject> companies = companies();
			Collections.reverse(companies);
			for (int i = 0; i < companies.size() && i < 10; i++) {
				rows.put(obj("key_name", Db.comName(companies.get(i))));
			}
			return Api.ok("comname", rows);
		});
		Server.route("seach/searchqi", PublicApi::searchqi);
		Server.route("seach/searchzhi", PublicApi::searchzhi);
		Server.route("util/rec_job", r -> Api.ok("data", Dict.list("hot")));
		Server.route("util/get_member_info", PublicApi::memberInfo);
		Server.route("util/feedback", r -> {
			JSONObject u = r.user();
			Db.insert("feedback", obj("uid", Db.s(u, "id"), "content", r.p("content", ""), "email", r.p("email", ""),
					"ctime", Db.now()));
			return Api.ok();
		});
		Server.route("allclass/city_v2", PublicApi::city);
		Server.route("allclass/comclass", r -> Api.ok("data", Dict.list("hangye")));
		Server.route("huanxin/get_avatar", r -> {
			JSONObject u = Db.first("users", "phone", r.p("id", ""));
			return Api.ok("data", obj("avatar", avatar(u), "name", displayName(u)));
		});
		Server.route("huanxin/linklist", PublicApi::linklist);
		Server.route("huanxin/record", PublicApi::record);
		Server.route("huanxin/callback", r -> {
			String from = r.p("from", "");
			String to = r.p("to", "");
			JSONObject chat = chat(from, to);
			if (chat == null) {
				chat = obj("a", from, "b", to);
			} else {
				Db.delete("chats", Db.s(chat, "id"));
			}
			chat.put("con", r.p("con", ""));
			chat.put("tt", Db.now());
			Db.insert("chats", chat);
			return Api.ok();
		});
	}

	// ---------------------------------------------------------------- index

	private static JSONObject login(Req r) throws Exception {
		JSONObject u = Db.first("users", "phone", r.p("phone", ""));
		if (u == null || !Db.s(u, "password").equals(r.p("pass"))) {
			return Api.fail("0", "账号或密码错误");
		}
		Server.bind(r.sid(), Db.s(u, "id"));
		return Api.ok("usertype", Db.s(u, "usertype"));
	}

	private static JSONObject reg(Req r) throws Exception {
		String phone = r.p("phone", "");
		String name = r.p("name", "");
		String password = r.p("password", "");
		String code = r.p("code", "");
		String usertype = r.p("usertype", "");
		if (phone.length() == 0 || name.length() == 0 || password.length() == 0 || code.length() == 0
				|| usertype.length() == 0) {
			return Api.fail("18", "所有参数不能为空");
		}
		if (!phone.matches("1\\d{10}")) {
			return Api.fail("0", "手机号格式错误");
		}
		if (Db.first("users", "phone", phone) != null) {
			return Api.fail("1", "手机号已被注册");
		}
		if (Db.first("users", "name", name) != null) {
			return Api.fail("3", "用户名已存在");
		}
		if (!code.equals(codes.get(phone))) {
			return Api.fail("6", "验证码错误");
		}
		codes.remove(phone);
		JSONObject u = obj("phone", phone, "password", password, "name", name, "usertype",
				usertype.equals("2") ? "2" : "1", "photo", "", "ctime", Db.now());
		if (usertype.equals("2")) {
			u.put("com_name", name);
		}
		Db.insert("users", u);
		return Api.ok();
	}

	private static JSONObject sendcode(Req r) throws Exception {
		String phone = r.p("phone", "");
		if (!phone.matches("1\\d{10}")) {
			return Api.fail("0", "手机号码格式错误");
		}
		if (Db.first("users", "phone", phone) != null) {
			return Api.fail("1", "号码已存在");
		}
		sms(phone);
		return Api.ok();
	}

	private static JSONObject findpass(Req r) throws Exception {
		String send = r.p("sendcode");
		if (send != null) {
			if (Db.first("users", "phone", send) == null) {
				return Api.fail("1", "手机号未注册");
			}
			sms(send);
			return Api.ok();
		}
		String phone = r.p("phone", "");
		String code = codes.get(phone);
		JSONObject u = Db.first("users", "phone", phone);
		if (u == null || code == null || !code.equals(r.p("code"))) {
			return Api.fail("6", "验证码错误");
		}
		String password = r.p("password", "");
		if (password.length() == 0) {
			return Api.fail("18", "所有参数不能为空");
		}
		if (password.equals(Db.s(u, "password"))) {
			return Api.fail("20", "新的密码不能和以前的密码冲突");
		}
		codes.remove(phone);
		u.put("password", password);
		return Api.ok();
	}

	/**
	 * The code is only kept in memory and printed to standard output, so it is never delivered by
	 * SMS as the backend's sendcode and findpass routes do.
	 */
	private static void sms(String phone) {
		int digits = 4 + random.nextInt(3);
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			code.append(random.nextInt(10));
		}
		codes.put(phone, code.toString());
		System.out.println("SMS code for " + phone + ": " + code);
	}

	private static JSONObject ad(Req r) throws Exception {
		JSONArray rows = new JSONArray();
		JSONArray ads = Dict.list("ad");
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			rows.put(obj("ad_name", ad.optString("ad_name", ""), "pic_url", url(r, ad.optString("pic_url", ""))));
		}
		return Api.ok("data", rows);
	}

	// ---------------------------------------------------------------- work

	private static JSONObject worklist(Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String zhiwei = Dict.name("zhiwei", r.p("job1", "0"));
		for (JSONObject job : Db.newest(Db.all("jobs"), "lastupdate")) {
			JSONObject com = Db.get("users", Db.s(job, "uid"));
			if (com == null || !any(r, "salary", Db.s(job, "salary")) || !any(r, "age", Db.s(job, "age"))
					|| !any(r, "mun", Db.s(com, "mun")) || !any(r, "exp", Db.s(job, "exp"))
					|| !any(r, "edu", Db.s(job, "edu"))
					|| !any(r, "job1", "") && !Db.s(job, "name").contains(zhiwei)) {
				continue;
			}
			rows.add(obj("id", Db.s(job, "id"), "uid", Db.s(job, "uid"), "name", Db.s(job, "name"), "exp",
					Dict.name("exp", Db.s(job, "exp")), "edu", Dict.name("edu", Db.s(job, "edu")), "mun",
					Dict.name("mun", Db.s(com, "mun")), "pr", Dict.name("pr", Db.s(com, "pr")), "hy",
					Dict.name("hangye", Db.s(com, "hy")), "salary", Dict.name("salary", Db.s(job, "salary")),
					"comname", Db.comName(com), "logo", Db.s(com, "logo"), "cityid", place(job), "lastupdate",
					Db.s(job, "lastupdate")));
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	private static JSONObject workinfo(Req r) throws Exception {
		String id = r.p("id", r.p("jobid", r.p("job_id", r.p("zid", ""))));
		JSONObject job = Db.get("jobs", id);
		if (job == null) {
			return Api.fail("0", "职位不存在");
		}
		JSONObject com = Db.get("users", Db.s(job, "uid"));
		JSONObject u = r.user();
		job.put("hits", String.valueOf(Db.num(Db.s(job, "hits")) + 1));
		if (Db.s(u, "usertype").equals("1")) {
			view("job_views", "job_id", id, Db.s(u, "id"));
			view("user_views", "comid", Db.s(job, "uid"), Db.s(u, "id"));
		}
		JSONObject d = obj("id", id, "name", Db.s(job, "name"), "uid", Db.s(job, "uid"), "comname", Db.comName(com),
				"logo", Db.s(com, "logo"), "moblie", Db.s(com, "phone"));
		for (String k : new String[] { "salary", "edu", "exp", "age", "sex", "type" }) {
			d.put(k, Dict.name(k, Db.s(job, k)));
		}
		d.put("welfare", Dict.names("welfare", Db.s(job, "welfare")));
		d.put("description", Db.s(job, "description"));
		d.put("cityid", place(job));
		d.put("three_cityid", place(job));
		d.put("lastupdate", Db.s(job, "lastupdate"));
		d.put("hits", Db.s(job, "hits"));
		d.put("hy", Dict.name("hangye", Db.s(com, "hy")));
		d.put("pr", Dict.name("pr", Db.s(com, "pr")));
		d.put("mun", Dict.name("mun", Db.s(com, "mun")));
		d.put("isfav", Db.first("favs", "uid", Db.s(u, "id"), "job_id", id) == null ? "0" : "1");
		d.put("isapply", Db.first("applications", "uid", Db.s(u, "id"), "job_id", id) == null ? "0" : "1");
		return Api.ok("data", d);
	}

	private static JSONObject workmember(Req r) throws Exception {
		String id = r.p("id", r.p("jobid", r.p("job_id", r.p("zid", ""))));
		JSONArray rows = new JSONArray();
		List<JSONObject> views = Db.where("job_views", "job_id", id);
		Collections.reverse(views);
		for (JSONObject v : views) {
			JSONObject u = Db.get("users", Db.s(v, "uid"));
			rows.put(obj("uid", Db.s(v, "uid"), "name", Db.s(u, "name"), "datetime", Db.s(v, "datetime"), "photo",
					Db.s(u, "photo")));
		}
		return Api.ok("data", rows);
	}

	// ---------------------------------------------------------------- com

	private static JSONObject comlist(Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject com : companies()) {
			rows.add(obj("name", Db.comName(com), "uid", Db.s(com, "id"), "logo", Db.s(com, "logo"), "mun",
					Dict.name("mun", Db.s(com, "mun")), "num", Db.where("jobs", "uid", Db.s(com, "id")).size(),
					"cityid", Dict.name("region", Db.s(com, "cityid")), "hy", Dict.name("hangye", Db.s(com, "hy")),
					"pic", Db.s(com, "pic")));
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	private static JSONObject comzplist(Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject job : Db.newest(Db.where("jobs", "uid", r.p("comid", "")), "lastupdate")) {
			rows.add(obj("id", Db.s(job, "id"), "name", Db.s(job, "name"), "salary",
					Dict.name("salary", Db.s(job, "salary")), "edu", Dict.name("edu", Db.s(job, "edu")), "age",
					Dict.name("age", Db.s(job, "age")), "exp", Dict.name("exp", Db.s(job, "exp")), "lastupdate",
					Db.s(job, "lastupdate")));
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	private static JSONObject cominfo(Req r) throws Exception {
		String comid = r.p("comid", "");
		JSONObject com = Db.get("users", comid);
		if (com == null || !Db.s(com, "usertype").equals("2")) {
			return Api.fail("0", "企业不存在");
		}
		JSONObject u = r.user();
		if (Db.s(u, "usertype").equals("1")) {
			view("user_views", "comid", comid, Db.s(u, "id"));
		}
		return Api.ok("data", obj("name", Db.comName(com), "uid", comid, "logo", Db.s(com, "logo"), "mun",
				Dict.name("mun", Db.s(com, "mun")), "website", Db.s(com, "website"), "cityid",
				Dict.name("region", Db.s(com, "cityid")), "hy", Dict.name("hangye", Db.s(com, "hy")), "pic",
				Db.s(com, "pic"), "content", Db.s(com, "content"), "isatn",
				Db.first("follows", "uid", Db.s(u, "id"), "cid", comid) == null ? "0" : "1", "moblie",
				Db.s(com, "phone")));
	}

	// ---------------------------------------------------------------- seach

	private static JSONObject searchqi(Req r) throws Exception {
		String kw = r.p("kw", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject com : companies()) {
			if (Db.comName(com).contains(kw)) {
				rows.add(obj("uid", Db.s(com, "id"), "name", Db.comName(com), "cityid",
						Dict.name("region", Db.s(com, "cityid")), "mun", Dict.name("mun", Db.s(com, "mun")), "logo",
						Db.s(com, "logo")));
			}
		}
		if (rows.isEmpty()) {
			return Api.fail("501", "没有找到相关企业");
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	private static JSONObject searchzhi(Req r) throws Exception {
		String kw = r.p("kw", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject job : Db.newest(Db.all("jobs"), "lastupdate")) {
			JSONObject com = Db.get("users", Db.s(job, "uid"));
			if (com != null && (Db.s(job, "name").contains(kw) || Db.comName(com).contains(kw))) {
				rows.add(obj("zid", Db.s(job, "id"), "name", Db.s(job, "name"), "cityid", place(job), "salary",
						Dict.name("salary", Db.s(job, "salary")), "com_name", Db.comName(com), "logo",
						Db.s(com, "logo"), "lastupdate", Db.s(job, "lastupdate")));
			}
		}
		if (rows.isEmpty()) {
			return Api.fail("501", "没有找到相关职位");
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	// ---------------------------------------------------------------- Util, allclass

	private static JSONObject memberInfo(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null) {
			return Api.needLogin();
		}
		String me = Db.s(u, "id");
		boolean company = Db.s(u, "usertype").equals("2");
		int good = 0;
		for (JSONObject e : Db.where("evaluations", "side", company ? "1" : "2")) {
			if (me.equals(Db.s(Db.get("dangan", Db.s(e, "yid")), company ? "com_id" : "uid"))) {
				good++;
			}
		}
		int done = company ? Db.where("jobs", "uid", me).size() + Db.where("invitations", "com_id", me).size()
				: Db.where("resumes", "uid", me).size() + Db.where("applications", "uid", me).size();
		int jingyan = done * 10 + good * 20;
		return Api.ok("data", obj("jingyan", String.valueOf(jingyan), "integral", String.valueOf(done * 5 + good * 10),
				"good", String.valueOf(good), "avatar", avatar(u), "name", displayName(u), "rating",
				String.valueOf(1 + jingyan / 100)));
	}

	private static JSONObject city(Req r) throws Exception {
		String cid = r.p("cid", "");
		String parent = cid.length() == 0 ? "0" : cid;
		JSONArray rows = new JSONArray();
		JSONArray regions = Dict.list("region");
		for (int i = 0; i < regions.length(); i++) {
			JSONObject region = regions.getJSONObject(i);
			for (String pid : region.optString("pid", "0").split(",")) {
				if (pid.equals(parent)) {
					rows.put(obj("id", region.optString("id"), "name", region.optString("name")));
				}
			}
		}
		if (rows.length() == 0) {
			return Api.fail("0", "暂无下级地区");
		}
		return Api.ok("data", rows);
	}

	// ---------------------------------------------------------------- huanxin

	private static JSONObject linklist(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null) {
			return Api.needLogin();
		}
		String lid = r.p("lid");
		if (lid == null) {
			return record(r);
		}
		JSONObject chat = chat(Db.s(u, "phone"), lid);
		if (chat != null) {
			Db.delete("chats", Db.s(chat, "id"));
		}
		return Api.ok();
	}

	private static JSONObject record(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null) {
			return Api.needLogin();
		}
		String phone = Db.s(u, "phone");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<JSONObject> chats = Db.all("chats");
		Collections.reverse(chats);
		for (JSONObject chat : chats) {
			String other = phone.equals(Db.s(chat, "a")) ? Db.s(chat, "b")
					: phone.equals(Db.s(chat, "b")) ? Db.s(chat, "a") : null;
			if (other != null) {
				JSONObject partner = Db.first("users", "phone", other);
				rows.add(obj("name", partner == null ? other : displayName(partner), "con", Db.s(chat, "con"), "tt",
						Db.s(chat, "tt"), "avatar", avatar(partner), "id", other));
			}
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	// ---------------------------------------------------------------- helpers

	static JSONObject obj(Object... keyValues) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.put((String) keyValues[i], keyValues[i + 1]);
		}
		return o;
	}

	private static String url(Req r, String path) {
		return path.startsWith("/") ? r.base() + path : path;
	}

	private static boolean any(Req r, String key, String value) {
		String want = r.p(key, "0");
		return want.length() == 0 || want.equals("0") || want.equals(value);
	}

	private static List<JSONObject> companies() {
		return Db.where("users", "usertype", "2");
	}

	private static String displayName(JSONObject u) {
		return Db.s(u, "usertype").equals("2") ? Db.comName(u) : Db.s(u, "name");
	}

	private static String avatar(JSONObject u) {
		return Db.s(u, Db.s(u, "usertype").equals("2") ? "logo" : "photo");
	}

	private static String place(JSONObject job) {
		String name = Dict.name("region", Db.s(job, "qu"));
		return name.length() > 0 ? name : Dict.name("region", Db.s(job, "cityid"));
	}

	/** One row per (key, uid) pair; a new visit moves it to the end with the new time. */
	private static void view(String table, String key, String value, String uid) throws Exception {
		JSONObject row = Db.first(table, key, value, "uid", uid);
		if (row == null) {
			row = obj(key, value, "uid", uid);
		} else {
			Db.delete(table, Db.s(row, "id"));
		}
		row.put("datetime", Db.now());
		Db.insert(table, row);
	}

	private static JSONObject chat(String a, String b) {
		JSONObject row = Db.first("chats", "a", a, "b", b);
		return row != null ? row : Db.first("chats", "a", b, "b", a);
	}
}
