// Part of the stand-in for the app's PHP backend (stubs/server): the job seeker's routes (useraccount/*).
package jopserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserAccount {
	/** The tables of the resume sections. */
	private static final String[] SECTIONS = { "work", "edu", "project", "training", "cert", "skill" };
	/** The fields each section's view answers with (besides id), as stored. */
	private static final String[] WORK = { "title", "content", "name", "sdate", "edate", "department" };
	private static final String[] EDU = { "content", "name", "title", "sdate", "edate", "specialty" };
	private static final String[] PROJECT = { "title", "content", "name", "sdate", "edate", "sys" };
	private static final String[] TRAINING = { "content", "title", "name", "sdate", "edate" };
	private static final String[] CERT = { "content", "name", "sdate", "title" };
	private static final String[] SKILL = { "name", "skill", "ing", "longtime" };

	private UserAccount() {
	}

	public static void register() {
		Server.route("useraccount/index", Api.user("1", UserAccount::index));
		Server.route("useraccount/opinfo", Api.user("1", UserAccount::opinfo));
		Server.route("useraccount/editicon", Api.user("1", UserAccount::editicon));
		Server.route("useraccount/eclass", UserAccount::eclass);
		Server.route("useraccount/getallclass", UserAccount::getallclass);
		Server.route("useraccount/opjianli", Api.user("1", UserAccount::opjianli));
		Server.route("useraccount/edit_jianli", Api.user("1", UserAccount::editJianli));
		Server.route("useraccount/jianli_fen", Api.user("1", UserAccount::jianliFen));
		Server.route("useraccount/jianli_info", Api.user("1", UserAccount::jianliInfo));
		Server.route("useraccount/jianli_expect", Api.user("1", UserAccount::jianliExpect));
		section("work", new String[][] { { "com_name", "name" }, { "sdate", "sdate" }, { "edate", "edate" },
				{ "department", "department" }, { "position", "title" }, { "content", "content" } }, WORK);
		section("edu", new String[][] { { "sch_name", "name" }, { "sdate", "sdate" }, { "edate", "edate" },
				{ "specialty", "specialty" }, { "position", "title" }, { "content", "content" } }, EDU);
		section("project", new String[][] { { "name", "name" }, { "sdate", "sdate" }, { "edate", "edate" },
				{ "sys", "sys" }, { "position", "title" }, { "content", "content" } }, PROJECT);
		section("training", new String[][] { { "name", "name" }, { "sdate", "sdate" }, { "edate", "edate" },
				{ "training", "title" }, { "content", "content" } }, TRAINING);
		section("cert", new String[][] { { "name", "name" }, { "sdate", "sdate" }, { "department", "title" },
				{ "content", "content" } }, CERT);
		section("skill", new String[][] { { "name", "name" }, { "skill", "skill" }, { "ing", "ing" },
				{ "longtime", "longtime" } }, SKILL);
		Server.route("useraccount/look", Api.user("1", UserAccount::look));
		Server.route("useraccount/apply", Api.user("1", UserAccount::apply));
		Server.route("useraccount/opzhiwei", Api.user("1", UserAccount::opzhiwei));
		Server.route("useraccount/invitation", Api.user("1", UserAccount::invitation));
		Server.route("useraccount/invitinfo", Api.user("1", UserAccount::invitinfo));
		Server.route("useraccount/invitoption", Api.user("1", UserAccount::invitoption));
		Server.route("useraccount/op_dangan", Api.user("1", UserAccount::opDangan));
		Server.route("useraccount/pingjia", Api.user("1", UserAccount::pingjia));
		Server.route("useraccount/fav", Api.user("1", UserAccount::fav));
		Server.route("useraccount/favadd", Api.user("1", UserAccount::favadd));
		Server.route("useraccount/favdel", Api.user("1", UserAccount::favdel));
		Server.route("useraccount/atn", Api.user("1", UserAccount::atn));
		Server.route("useraccount/atn_list", Api.user("1", UserAccount::atnList));
		Server.route("useraccount/message", Api.user("1", UserAccount::message));
	}

	// ---------------------------------------------------------------- personal centre and info

	private static JSONObject index(Req r, JSONObject u) throws Exception {
		String me = Db.s(u, "id");
		int msg = 0;
		for (JSONObject inv : Db.where("invitations", "uid", me)) {
			if (Db.s(inv, "is_browse").equals("1")) {
				msg++;
			}
		}
		JSONObject o = Api.ok();
		o.put("look", String.valueOf(looks(me).size()));
		o.put("fav", String.valueOf(favs(me).size()));
		o.put("job", String.valueOf(Db.where("applications", "uid", me).size()));
		o.put("msg", String.valueOf(msg));
		JSONObject info = new JSONObject();
		info.put("username", Db.s(u, "name"));
		info.put("resume_photo", Db.s(u, "photo"));
		o.put("userinfo", info);
		return o;
	}

	private static JSONObject opinfo(Req r, JSONObject u) throws Exception {
		String op = r.p("op", "");
		if (op.equals("1")) {
			JSONObject d = new JSONObject();
			d.put("uid", Db.s(u, "id"));
			for (String k : new String[] { "name", "sex", "birthday", "height", "nationality", "weight", "telphone",
					"email", "weixin", "living", "domicile", "qq", "zheng" }) {
				d.put(k, Db.s(u, k));
			}
			d.put("resume_photo", Db.s(u, "photo"));
			d.put("marriage", Dict.obj("marriage", Db.s(u, "marriage")));
			d.put("edu", Dict.obj("edu", Db.s(u, "edu")));
			d.put("exp", Dict.obj("exp", Db.s(u, "exp")));
			return Api.ok("data", d);
		}
		if (op.equals("2")) {
			for (String k : new String[] { "name", "sex", "birthday", "marriage", "height", "nationality", "weight",
					"telphone", "email", "edu", "exp", "living", "domicile", "qq", "weixin", "zheng" }) {
				Db.set(u, k, r.p(k));
			}
			return Api.ok();
		}
		return Api.fail("0", "参数错误");
	}

	private static JSONObject editicon(Req r, JSONObject u) throws Exception {
		String url = r.upload("photo");
		if (url == null) {
			return Api.fail("0", "请选择图片");
		}
		u.put("photo", url);
		return Api.ok();
	}

	private static JSONObject eclass(Req r) throws Exception {
		JSONObject d = new JSONObject();
		d.put("edu", Dict.list("edu"));
		d.put("exp", Dict.list("exp"));
		return Api.ok("data", d);
	}

	private static JSONObject getallclass(Req r) throws Exception {
		JSONObject o = Api.ok();
		o.put("hangye", Dict.list("hangye"));
		o.put("zhiwei", Dict.list("zhiwei"));
		o.put("xinzi", Dict.list("salary"));
		o.put("xingzhi", Dict.list("type"));
		o.put("daogang", Dict.list("daogang"));
		o.put("zhuangtai", Dict.list("zhuangtai"));
		return o;
	}

	// ---------------------------------------------------------------- resumes

	private static JSONObject opjianli(Req r, JSONObject u) throws Exception {
		String me = Db.s(u, "id");
		String op = r.p("op", "");
		if (op.equals("")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject res : Db.where("resumes", "uid", me)) {
				JSONObject o = new JSONObject();
				o.put("id", Db.s(res, "id"));
				o.put("name", Db.s(res, "name"));
				o.put("hits", Db.s(res, "hits"));
				o.put("defaults", Db.s(res, "defaults"));
				o.put("lastupdate", Db.s(res, "lastupdate"));
				rows.add(o);
			}
			return Api.ok("data", Api.page(rows, r, 10, false));
		}
		if (op.equals("1")) {
			JSONObject res = new JSONObject();
			res.put("uid", me);
			res.put("name", r.p("name", ""));
			res.put("hits", "0");
			res.put("defaults", Db.where("resumes", "uid", me).isEmpty() ? "1" : "0");
			for (String[] kv : INTENTION) {
				res.put(kv[1], r.p(kv[0], "0"));
			}
			res.put("lastupdate", Db.now());
			Db.insert("resumes", res);
			return Api.ok();
		}
		JSONObject res = mine("resumes", r.p("jianid"), me);
		if (res == null) {
			return Api.fail("0", "简历不存在");
		}
		if (op.equals("2")) {
			for (String table : SECTIONS) {
				for (JSONObject row : Db.where(table, "jianli_id", Db.s(res, "id"))) {
					Db.delete(table, Db.s(row, "id"));
				}
			}
			Db.delete("resumes", Db.s(res, "id"));
			List<JSONObject> left = Db.where("resumes", "uid", me);
			if (Db.s(res, "defaults").equals("1") && !left.isEmpty()) {
				left.get(0).put("defaults", "1");
			}
			return Api.ok();
		}
		if (op.equals("3")) {
			String name = r.p("name", "");
			if (!name.isEmpty()) {
				res.put("name", name);
			}
			for (String[] kv : INTENTION) {
				Db.set(res, kv[1], r.p(kv[0]));
			}
			res.put("lastupdate", Db.now());
			return Api.ok();
		}
		if (op.equals("6")) {
			res.put("lastupdate", Db.now());
			return Api.ok();
		}
		if (op.equals("7")) {
			for (JSONObject other : Db.where("resumes", "uid", me)) {
				other.put("defaults", other == res ? "1" : "0");
			}
			return Api.ok();
		}
		return Api.fail("0", "参数错误");
	}

	/** Intention parameters of opjianli and the resume fields they are stored in. */
	private static final String[][] INTENTION = { { "hangye", "hy" }, { "zhiye", "job" }, { "sheng", "sheng" },
			{ "shi", "shi" }, { "qu", "qu" }, { "xinzi", "salary" }, { "xingzhi", "type" }, { "daogang", "report" },
			{ "zhuangtai", "jobstatus" } };

	private static JSONObject editJianli(Req r, JSONObject u) throws Exception {
		JSONObject res = mine("resumes", r.p("jianli_id"), Db.s(u, "id"));
		if (res == null) {
			return Api.fail("0", "简历不存在");
		}
		res.put("name", r.p("name", Db.s(res, "name")));
		res.put("lastupdate", Db.now());
		return Api.ok();
	}

	private static JSONObject jianliFen(Req r, JSONObject u) throws Exception {
		JSONObject res = mine("resumes", r.p("jianli_id"), Db.s(u, "id"));
		if (res == null) {
			return Api.fail("0", "简历不存在");
		}
		JSONObject d = new JSONObject();
		int filled = 0;
		for (String table : SECTIONS) {
			int n = Db.where(table, "jianli_id", Db.s(res, "id")).size();
			d.put(table, String.valueOf(n));
			filled += n > 0 ? 1 : 0;
		}
		boolean expect = false;
		for (String[] kv : INTENTION) {
			if (set(Db.s(res, kv[1])) && !kv[0].equals("sheng") && !kv[0].equals("shi")) {
				expect = true;
			}
		}
		boolean info = set(Db.s(u, "name")) && set(Db.s(u, "sex")) && set(Db.s(u, "birthday"));
		d.put("expect", expect ? "1" : "0");
		d.put("info", info ? "1" : "0");
		filled += (expect ? 1 : 0) + (info ? 1 : 0);
		d.put("sum", String.valueOf(Math.round(100f * filled / 8)));
		return Api.ok("data", d);
	}

	private static JSONObject jianliInfo(Req r, JSONObject u) throws Exception {
		JSONObject o = resumeDetail(Db.s(u, "id"), r.p("jianli_id", ""));
		o.put("status", "100");
		return o;
	}

	/** The job intention as jianli_expect and resumeDetail answer it: key, dictionary, resume field. */
	private static final String[][] EXPECT = { { "hy", "hangye", "hy" }, { "salary", "salary", "salary" },
			{ "jobstatus", "zhuangtai", "jobstatus" }, { "provinceid", "region", "sheng" },
			{ "cityid", "region", "shi" }, { "three_cityid", "region", "qu" }, { "type", "type", "type" },
			{ "report", "daogang", "report" } };

	private static JSONObject jianliExpect(Req r, JSONObject u) throws Exception {
		JSONObject res = mine("resumes", r.p("jianli_id"), Db.s(u, "id"));
		if (res == null) {
			return Api.fail("0", "简历不存在");
		}
		JSONObject d = new JSONObject();
		for (String[] e : EXPECT) {
			d.put(e[0], Dict.obj(e[1], Db.s(res, e[2])));
		}
		JSONArray jop = new JSONArray();
		String job = Dict.name("zhiwei", Db.s(res, "job"));
		if (!job.isEmpty()) {
			jop.put(new JSONObject().put("name", job));
		}
		d.put("jop", jop);
		return Api.ok("data", d);
	}

	/**
	 * The resume as jianli_info and Comaccount/info answer it (without status): info, the six section arrays and
	 * expect, with dictionary names. A jianliId that is not a resume of uid falls back to uid's default resume.
	 */
	public static JSONObject resumeDetail(String uid, String jianliId) {
		try {
			JSONObject user = Db.get("users", uid);
			JSONObject res = mine("resumes", jianliId, uid);
			if (res == null) {
				res = Db.defaultResume(uid);
			}
			String jid = res == null ? null : Db.s(res, "id");
			JSONObject o = new JSONObject();
			JSONObject info = new JSONObject();
			info.put("name", Db.s(user, "name"));
			info.put("sex", Db.s(user, "sex"));
			info.put("height", Db.s(user, "height"));
			info.put("exp", Dict.name("exp", Db.s(user, "exp")));
			info.put("edu", Dict.name("edu", Db.s(user, "edu")));
			info.put("age", Db.age(user));
			info.put("resume_photo", Db.s(user, "photo"));
			o.put("info", info);
			o.put("cert", view("cert", jid, uid, CERT));
			o.put("work", view("work", jid, uid, WORK));
			o.put("edu", view("edu", jid, uid, EDU));
			o.put("project", view("project", jid, uid, PROJECT));
			o.put("training", view("training", jid, uid, TRAINING));
			o.put("skill", view("skill", jid, uid, SKILL));
			JSONObject expect = new JSONObject();
			for (String[] e : EXPECT) {
				expect.put(e[0], Dict.name(e[1], Db.s(res, e[2])));
			}
			expect.put("job", Dict.name("zhiwei", Db.s(res, "job")));
			o.put("expect", expect);
			return o;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// ---------------------------------------------------------------- resume sections

	private static void section(final String table, final String[][] params, final String[] fields) {
		Server.route("useraccount/jianli_" + table, r -> {
			String op = r.p("op", "");
			if (op.equals("option") && table.equals("skill")) {
				JSONObject o = Api.ok();
				o.put("skill", Dict.list("skill"));
				o.put("ing", Dict.list("ing"));
				return o;
			}
			JSONObject u = r.user("1");
			if (u == null) {
				return Api.needLogin();
			}
			String me = Db.s(u, "id");
			if (op.equals("view")) {
				return Api.ok("data", view(table, r.p("jianli_id"), me, fields));
			}
			if (op.equals("add")) {
				JSONObject res = mine("resumes", r.p("jianli_id"), me);
				if (res == null) {
					return Api.fail("0", "简历不存在");
				}
				JSONObject row = new JSONObject();
				row.put("jianli_id", Db.s(res, "id"));
				row.put("uid", me);
				for (String[] kv : params) {
					row.put(kv[1], r.p(kv[0], ""));
				}
				Db.insert(table, row);
				res.put("lastupdate", Db.now());
				return Api.ok();
			}
			JSONObject row = mine(table, r.p("id"), me);
			if (row == null) {
				return Api.fail("0", "记录不存在");
			}
			JSONObject res = Db.get("resumes", Db.s(row, "jianli_id"));
			if (op.equals("edit")) {
				for (String[] kv : params) {
					Db.set(row, kv[1], r.p(kv[0]));
				}
				if (res != null) {
					res.put("lastupdate", Db.now());
				}
				return Api.ok();
			}
			if (op.equals("del")) {
				Db.delete(table, Db.s(row, "id"));
				if (res != null) {
					res.put("lastupdate", Db.now());
				}
				return Api.ok();
			}
			return Api.fail("0", "参数错误");
		});
	}

	/** The rows of one section of a resume, oldest first; skill and ing as names. */
	private static JSONArray view(String table, String jianliId, String uid, String[] fields) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject row : Db.where(table, "jianli_id", jianliId)) {
			if (!Db.s(row, "uid").equals(uid)) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("id", Db.s(row, "id"));
			for (String f : fields) {
				String v = Db.s(row, f);
				if (table.equals("skill") && (f.equals("skill") || f.equals("ing"))) {
					v = Dict.name(f, v);
				}
				o.put(f, v);
			}
			out.put(o);
		}
		return out;
	}

	// ---------------------------------------------------------------- visitors, applications, invitations

	private static JSONObject look(Req r, JSONObject u) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject look : looks(Db.s(u, "id"))) {
			JSONObject com = Db.get("users", Db.s(look, "comid"));
			JSONObject o = new JSONObject();
			o.put("comid", Db.s(look, "comid"));
			o.put("datetime", Db.s(look, "datetime"));
			o.put("comname", comName(com));
			o.put("jianli", set(Db.s(look, "jianli_id")) ? Db.s(look, "jianli_id") : "no");
			o.put("logo", Db.s(com, "logo"));
			o.put("pr", Dict.name("pr", Db.s(com, "pr")));
			o.put("mun", Dict.name("mun", Db.s(com, "mun")));
			o.put("num", String.valueOf(Db.where("jobs", "uid", Db.s(look, "comid")).size()));
			rows.add(o);
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	/** Resume views of a seeker, newest first, the latest one per company. */
	private static List<JSONObject> looks(String uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		List<String> seen = new ArrayList<String>();
		for (JSONObject look : Db.newest(Db.where("looks", "uid", uid), "datetime")) {
			if (!seen.contains(Db.s(look, "comid"))) {
				seen.add(Db.s(look, "comid"));
				out.add(look);
			}
		}
		return out;
	}

	private static JSONObject apply(Req r, JSONObject u) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject app : Db.newest(Db.where("applications", "uid", Db.s(u, "id")), "datetime")) {
			JSONObject o = new JSONObject();
			o.put("job_id", Db.s(app, "job_id"));
			o.put("id", Db.s(app, "id"));
			o.put("job_name", Db.s(Db.get("jobs", Db.s(app, "job_id")), "name"));
			o.put("datetime", Db.s(app, "datetime"));
			o.put("is_browse", Db.s(app, "is_browse"));
			o.put("com_moblie", Db.s(Db.get("users", Db.s(app, "com_id")), "phone"));
			rows.add(o);
		}
		int num = Api.pageSize(r, 10);
		JSONObject o = Api.ok("pages", String.valueOf((rows.size() + num - 1) / num));
		o.put("data", Api.page(rows, r, 10, false));
		return o;
	}

	private static JSONObject opzhiwei(Req r, JSONObject u) throws Exception {
		String me = Db.s(u, "id");
		String op = r.p("op", "");
		if (op.equals("1")) {
			String jobId = r.p("id", r.p("job_id", r.p("jobid", "")));
			JSONObject job = Db.get("jobs", jobId);
			if (job == null) {
				return Api.fail("0", "职位不存在");
			}
			JSONObject res = Db.defaultResume(me);
			if (res == null) {
				return Api.fail("0", "请先创建简历");
			}
			if (Db.first("applications", "uid", me, "job_id", jobId) != null) {
				return Api.fail("0", "已申请");
			}
			JSONObject app = new JSONObject();
			app.put("uid", me);
			app.put("job_id", jobId);
			app.put("com_id", Db.s(job, "uid"));
			app.put("jianli_id", Db.s(res, "id"));
			app.put("datetime", Db.now());
			app.put("ly", "");
			// 0 sent, 1 invited, 2 hired, 3 refused
			app.put("is_browse", "0");
			Db.insert("applications", app);
			Db.message(Db.s(job, "uid"), Db.s(u, "name") + "申请了职位「" + Db.s(job, "name") + "」");
			return Api.ok();
		}
		if (op.equals("2")) {
			JSONObject app = mine("applications", r.p("shengqid"), me);
			if (app == null) {
				return Api.fail("0", "申请不存在");
			}
			Db.delete("applications", Db.s(app, "id"));
			return Api.ok();
		}
		return Api.fail("0", "参数错误");
	}

	private static JSONObject invitation(Req r, JSONObject u) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject inv : Db.newest(Db.where("invitations", "uid", Db.s(u, "id")), "datetime")) {
			JSONObject o = new JSONObject();
			o.put("id", Db.s(inv, "id"));
			o.put("fname", comName(Db.get("users", Db.s(inv, "com_id"))));
			o.put("datetime", Db.s(inv, "intertime"));
			o.put("jobname", Db.s(inv, "jobname"));
			o.put("jobid", Db.s(inv, "job_id"));
			o.put("is_browse", Db.s(inv, "is_browse"));
			rows.add(o);
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	private static JSONObject invitinfo(Req r, JSONObject u) throws Exception {
		// an entry record (dangan) has the id of the invitation it comes from
		JSONObject inv = mine("invitations", r.p("vid"), Db.s(u, "id"));
		if (inv == null) {
			return Api.fail("0", "邀请不存在");
		}
		JSONObject d = new JSONObject();
		d.put("id", Db.s(inv, "id"));
		d.put("comname", comName(Db.get("users", Db.s(inv, "com_id"))));
		d.put("is_browse", Db.s(inv, "is_browse"));
		d.put("jobname", Db.s(inv, "jobname"));
		d.put("linkman", Db.s(inv, "linkman"));
		d.put("linktel", Db.s(inv, "linktel"));
		d.put("datetime", Db.s(inv, "intertime"));
		d.put("address", Db.s(inv, "address"));
		d.put("content", Db.s(inv, "content"));
		d.put("jobid", Db.s(inv, "job_id"));
		return Api.ok("data", d);
	}

	private static JSONObject invitoption(Req r, JSONObject u) throws Exception {
		JSONObject inv = mine("invitations", r.p("vid"), Db.s(u, "id"));
		String opid = r.p("opid", "");
		if (inv == null || !Db.s(inv, "is_browse").equals("1") || !(opid.equals("3") || opid.equals("4"))) {
			return Api.fail("0", "操作失败");
		}
		inv.put("is_browse", opid);
		Db.message(Db.s(inv, "com_id"), Db.s(u, "name") + (opid.equals("3") ? "同意了" : "拒绝了") + "职位「"
				+ Db.s(inv, "jobname") + "」的面试邀请");
		return Api.ok();
	}

	// ---------------------------------------------------------------- entry records and evaluations

	private static JSONObject opDangan(Req r, JSONObject u) throws Exception {
		String me = Db.s(u, "id");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject d : Db.newest(Db.where("dangan", "uid", me), "entrytime")) {
			if (!Db.s(d, "del_user").equals("1")) {
				mine.add(d);
			}
		}
		String op = r.p("op", "");
		if (op.equals("list")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject d : mine) {
				JSONObject com = Db.get("users", Db.s(d, "com_id"));
				JSONObject job = Db.get("jobs", Db.s(d, "job_id"));
				JSONObject o = new JSONObject();
				o.put("id", Db.s(d, "id"));
				o.put("com_id", Db.s(d, "com_id"));
				o.put("job_name", Db.jobName(d));
				o.put("entrytime", Db.s(d, "entrytime"));
				o.put("com_name", comName(com));
				o.put("com_logo", Db.s(com, "logo"));
				o.put("com_mun", Dict.name("mun", Db.s(com, "mun")));
				o.put("com_pr", Dict.name("pr", Db.s(com, "pr")));
				o.put("pj", Db.s(d, "pj_user").equals("1") ? "1" : "0");
				o.put("salary", Dict.name("salary", Db.s(job, "salary")));
				o.put("province", Dict.name("region", Db.s(job, "provinceid")));
				o.put("city", Dict.name("region", Db.s(job, "cityid")));
				o.put("com_moblie", Db.s(com, "phone"));
				rows.add(o);
			}
			return Api.ok("data", Api.page(rows, r, 10, false));
		}
		if (op.equals("info")) {
			JSONObject d = mine("dangan", r.p("id"), me);
			if (d == null || Db.s(d, "del_user").equals("1")) {
				return Api.fail("0", "记录不存在");
			}
			JSONObject com = Db.get("users", Db.s(d, "com_id"));
			JSONObject job = Db.get("jobs", Db.s(d, "job_id"));
			JSONObject o = new JSONObject();
			o.put("id", Db.s(d, "id"));
			o.put("is_browse", Db.s(Db.get("invitations", Db.s(d, "id")), "is_browse"));
			o.put("job_name", Db.jobName(d));
			o.put("type", Dict.name("type", Db.s(job, "type")));
			o.put("salary", Dict.name("salary", Db.s(job, "salary")));
			o.put("com_mun", Dict.name("mun", Db.s(com, "mun")));
			o.put("com_pr", Dict.name("pr", Db.s(com, "pr")));
			o.put("city", Dict.name("region", Db.s(job, "cityid")));
			return Api.ok("data", o);
		}
		if (op.equals("del")) {
			String id = r.p("id", "");
			JSONObject hit = null;
			for (JSONObject d : mine) {
				if (Db.s(d, "id").equals(id)) {
					hit = d;
				}
			}
			if (hit == null) {
				return Api.fail("0", "记录不存在");
			}
			hit.put("del_user", "1");
			return Api.ok();
		}
		return Api.fail("0", "参数错误");
	}

	private static JSONObject pingjia(Req r, JSONObject u) throws Exception {
		if (!r.p("op", "").equals("add")) {
			return Api.fail("0", "参数错误");
		}
		String yid = r.p("yid", "");
		JSONObject d = mine("dangan", yid, Db.s(u, "id"));
		if (d == null) {
			return Api.fail("0", "档案不存在");
		}
		Db.evaluate(yid, "1", r);
		d.put("pj_user", "1");
		Db.message(Db.s(d, "com_id"), Db.s(u, "name") + "对贵公司进行了评价");
		return Api.ok();
	}

	// ---------------------------------------------------------------- favourites and follows

	private static JSONObject fav(Req r, JSONObject u) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : favs(Db.s(u, "id"))) {
			JSONObject job = Db.get("jobs", Db.s(f, "job_id"));
			JSONObject com = Db.get("users", Db.s(job, "uid"));
			JSONObject o = new JSONObject();
			o.put("favid", Db.s(f, "id"));
			o.put("com_id", Db.s(job, "uid"));
			o.put("job_id", Db.s(job, "id"));
			o.put("job_name", Db.s(job, "name"));
			o.put("com_name", comName(com));
			o.put("logo", Db.s(com, "logo"));
			o.put("salary", Dict.name("salary", Db.s(job, "salary")));
			o.put("three_cityid", Dict.name("region", Db.s(job, "qu")));
			o.put("pr", Dict.name("pr", Db.s(com, "pr")));
			rows.add(o);
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	/** Favourites of a seeker whose job still exists, newest first. */
	private static List<JSONObject> favs(String uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject f : Db.newest(Db.where("favs", "uid", uid), "ctime")) {
			if (Db.get("jobs", Db.s(f, "job_id")) != null) {
				out.add(f);
			}
		}
		return out;
	}

	private static JSONObject favadd(Req r, JSONObject u) throws Exception {
		String jobId = r.p("job_id", "");
		if (Db.get("jobs", jobId) == null) {
			return Api.fail("0", "职位不存在");
		}
		if (Db.first("favs", "uid", Db.s(u, "id"), "job_id", jobId) != null) {
			return Api.ok();
		}
		JSONObject f = new JSONObject();
		f.put("uid", Db.s(u, "id"));
		f.put("job_id", jobId);
		f.put("ctime", Db.now());
		Db.insert("favs", f);
		return Api.ok();
	}

	private static JSONObject favdel(Req r, JSONObject u) throws Exception {
		for (JSONObject f : Db.where("favs", "uid", Db.s(u, "id"))) {
			if (Db.s(f, "job_id").equals(r.p("job_id", ""))) {
				Db.delete("favs", Db.s(f, "id"));
			}
		}
		return Api.ok();
	}

	private static JSONObject atn(Req r, JSONObject u) throws Exception {
		String me = Db.s(u, "id");
		String cid = r.p("cid", "");
		List<JSONObject> follows = new ArrayList<JSONObject>();
		for (JSONObject f : Db.where("follows", "uid", me)) {
			if (Db.s(f, "cid").equals(cid)) {
				follows.add(f);
			}
		}
		String op = r.p("op", "");
		if (op.equals("0")) {
			JSONObject com = Db.get("users", cid);
			if (com == null || !Db.s(com, "usertype").equals("2")) {
				return Api.fail("0", "企业不存在");
			}
			if (follows.isEmpty()) {
				JSONObject f = new JSONObject();
				f.put("uid", me);
				f.put("cid", cid);
				f.put("ctime", Db.now());
				Db.insert("follows", f);
			}
			return Api.ok();
		}
		if (op.equals("1")) {
			for (JSONObject f : follows) {
				Db.delete("follows", Db.s(f, "id"));
			}
			return Api.ok();
		}
		return Api.fail("0", "参数错误");
	}

	private static JSONObject atnList(Req r, JSONObject u) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : Db.newest(Db.where("follows", "uid", Db.s(u, "id")), "ctime")) {
			JSONObject com = Db.get("users", Db.s(f, "cid"));
			JSONObject o = new JSONObject();
			o.put("cid", Db.s(f, "cid"));
			o.put("name", comName(com));
			o.put("pr", Dict.name("pr", Db.s(com, "pr")));
			o.put("hy", Dict.name("hangye", Db.s(com, "hy")));
			o.put("mun", Dict.name("mun", Db.s(com, "mun")));
			o.put("logo", Db.s(com, "logo"));
			rows.add(o);
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	private static JSONObject message(Req r, JSONObject u) throws Exception {
		return Api.ok("data", Api.page(Db.messages(Db.s(u, "id")), r, 10, true));
	}

	// ---------------------------------------------------------------- helpers

	/** The row of that table with that id when it belongs to uid, or null. */
	private static JSONObject mine(String table, String id, String uid) {
		JSONObject row = id == null ? null : Db.get(table, id);
		return row != null && Db.s(row, "uid").equals(uid) ? row : null;
	}

	/** Unlike Db.comName, a com_name of "0" counts as none here. */
	private static String comName(JSONObject com) {
		return set(Db.s(com, "com_name")) ? Db.s(com, "com_name") : Db.s(com, "name");
	}

	private static boolean set(String v) {
		return !v.isEmpty() && !v.equals("0");
	}
}
