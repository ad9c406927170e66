// Part of the stand-in for the app's PHP backend (stubs/server): the company account routes comaccount/*
// (company profile, jobs, talent list and search, applications, interviews, entry records, evaluations,
// visitors, system messages).
package jopserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ComAccount {

	private ComAccount() {
	}

	public static void register() {
		// getcomclass and getoption check no login and only return Dict.list results, while every
		// route wrapped in Api.user("2", ...) answers status "101" whenever r.user("2") is null.
		Server.route("comaccount/getcomclass", r -> {
			JSONObject o = Api.ok();
			o.put("pr", Dict.list("pr"));
			o.put("mun", Dict.list("mun"));
			return o;
		});
		Server.route("comaccount/opcom_info", Api.user("2", ComAccount::opcomInfo));
		Server.route("comaccount/getoption", r -> {
			JSONObject o = Api.ok();
			for (String d : new String[] { "edu", "salary", "exp", "sex", "type", "age", "welfare" }) {
				o.put(d, Dict.list(d));
			}
			return o;
		});
		Server.route("comaccount/op_job", Api.user("2", ComAccount::opJob));
		Server.route("comaccount/pos_list", Api.user("2", ComAccount::posList));
		Server.route("comaccount/info", Api.user("2", ComAccount::info));
		// rencai, user_view and opmsg are not wrapped: each calls r.user("2") itself and adds an
		// empty data array to the needLogin answer, and rencai's op=option branch answers before
		// that check.
		Server.route("comaccount/rencai", ComAccount::rencai);
		Server.route("comaccount/get_search_job_user_list", Api.user("2", ComAccount::search));
		Server.route("comaccount/op_apply", Api.user("2", ComAccount::opApply));
		Server.route("comaccount/get_com_yq_info", Api.user("2", ComAccount::yqInfo));
		Server.route("comaccount/op_inter", Api.user("2", ComAccount::opInter));
		Server.route("comaccount/op_dangan", Api.user("2", ComAccount::opDangan));
		Server.route("comaccount/pingjia", Api.user("2", ComAccount::pingjia));
		Server.route("comaccount/user_view", ComAccount::userView);
		Server.route("comaccount/opmsg", ComAccount::opmsg);
	}

	// ---------------------------------------------------------------- company profile

	private static JSONObject opcomInfo(Req r, JSONObject u) throws Exception {
		// A missing op becomes "" and matches no branch, so the answer is fail("0", "参数错误").
		String op = r.p("op", "");
		if (op.equals("view")) {
			JSONObject d = new JSONObject();
			d.put("uid", Db.s(u, "id"));
			d.put("name", Db.comName(u));
			d.put("mun", Dict.obj("mun", Db.s(u, "mun")));
			d.put("pr", Dict.obj("pr", Db.s(u, "pr")));
			for (String k : new String[] { "website", "address", "linktel", "linkphone", "linkmail", "check", "logo",
					"hao" }) {
				d.put(k, Db.s(u, k));
			}
			return Api.ok("data", d);
		}
		if (op.equals("edit")) {
			// The company name is written under com_name here, while view reads it back through
			// Db.comName(u) rather than a plain key.
			Db.set(u, "com_name", r.p("com_name"));
			for (String k : new String[] { "mun", "pr", "website", "address", "linkphone", "linktel", "linkmail",
					"hao" }) {
				Db.set(u, k, r.p(k));
			}
			return Api.ok();
		}
		if (op.equals("add_logo") || op.equals("add_check")) {
			// add_logo and add_check share one r.upload("photo") call and differ only in the key
			// put on u; a null url fails with status "0" before u changes.
			String url = r.upload("photo");
			if (url == null) {
				return Api.fail("0", "上传失败");
			}
			u.put(op.equals("add_logo") ? "logo" : "check", url);
			return Api.ok();
		}
		return Api.fail("0", "参数错误");
	}

	// ---------------------------------------------------------------- jobs

	private static JSONObject opJob(Req r, JSONObject u) throws Exception {
		String op = r.p("op", "");
		String me = Db.s(u, "id");
		// add is the only op that needs no id: unsent codes and provinceid, cityid and qu default
		// to "0", and hits starts at "0".
		if (op.equals("add")) {
			JSONObject job = new JSONObject();
			job.put("uid", me);
			job.put("name", r.p("jobname", ""));
			for (String k : new String[] { "edu", "salary", "exp", "sex", "type", "age" }) {
				job.put(k, r.p(k, "0"));
			}
			// For welfare " 1, ,null,3" the stored value is "1,3,".
			job.put("welfare", welfare(r.p("welfare", "")));
			job.put("description", r.p("des", ""));
			job.put("provinceid", r.p("provinceid", "0"));
			job.put("cityid", r.p("cityid", "0"));
			job.put("qu", r.p("qu", "0"));
			job.put("lastupdate", Db.now());
			job.put("hits", "0");
			Db.insert("jobs", job);
			return Api.ok();
		}
		JSONObject job = Db.get("jobs", r.p("id", ""));
		// Every op but add first needs a job whose uid matches the company's id, so one company
		// cannot view, edit or delete another company's job.
		if (job == null || !Db.s(job, "uid").equals(me)) {
			return Api.fail("0", "职位不存在");
		}
		if (op.equals("view")) {
			JSONObject d = new JSONObject();
			d.put("name", Db.s(job, "name"));
			for (String k : new String[] { "edu", "salary", "exp", "sex", "type", "age" }) {
				d.put(k, Dict.obj(k, Db.s(job, k)));
			}
			// view answers welfare through Dict.names and qu under the key three_cityid through
			// Dict.obj("region", ...), so its keys differ from those add stores.
			d.put("welfare", Dict.names("welfare", Db.s(job, "welfare")));
			d.put("description", Db.s(job, "description"));
			d.put("provinceid", Db.s(job, "provinceid"));
			d.put("cityid", Db.s(job, "cityid"));
			d.put("three_cityid", Dict.obj("region", Db.s(job, "qu")));
			return Api.ok("data", d);
		}
		if (op.equals("edit")) {
			Db.set(job, "name", r.p("jobname"));
			for (String k : new String[] { "edu", "salary", "exp", "sex", "type", "age", "provinceid", "cityid",
					"qu" }) {
				Db.set(job, k, r.p(k));
			}
			// welfare is replaced only when sent, whereas every other field goes through Db.set;
			// lastupdate is renewed on each edit, and pos_list sorts on it through Db.newest.
			if (r.p("welfare") != null) {
				job.put("welfare", welfare(r.p("welfare")));
			}
			Db.set(job, "description", r.p("des"));
			job.put("lastupdate", Db.now());
			return Api.ok();
		}
		if (op.equals("del")) {
			Db.delete("jobs", Db.s(job, "id"));
			// Deleting a job also deletes each favs entry Db.where gives for its job_id;
			// applications, invitations and dangan entries that name the job are left as they are.
			for (JSONObject f : Db.where("favs", "job_id", Db.s(job, "id"))) {
				Db.delete("favs", Db.s(f, "id"));
			}
			return Api.ok();
		}
		return Api.fail("0", "参数错误");
	}

	private static JSONObject posList(Req r, JSONObject u) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject job : Db.newest(Db.where("jobs", "uid", Db.s(u, "id")), "lastupdate")) {
			JSONObject o = new JSONObject();
			o.put("id", Db.s(job, "id"));
			o.put("name", Db.s(job, "name"));
			for (String k : new String[] { "salary", "edu", "exp", "sex", "type" }) {
				o.put(k, Dict.name(k, Db.s(job, k)));
			}
			rows.add(o);
		}
		// Pages start at 1 with 10 rows by default: page=2 without num gives rows 10 to 19, and
		// page 0 or below is read as page 1.
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	// ---------------------------------------------------------------- resumes seen by a company

	private static JSONObject info(Req r, JSONObject u) throws Exception {
		String uid = r.p("user_id", "");
		JSONObject resume = Db.get("resumes", r.p("jianli_id", ""));
		// A resume fetched by jianli_id is dropped when user_id is sent and does not own it; the
		// seeker's default resume then stands in, and when the resume is kept uid is taken from
		// it, so jianli_id alone is enough.
		if (resume != null && !uid.isEmpty() && !Db.s(resume, "uid").equals(uid)) {
			resume = null;
		}
		if (resume == null) {
			resume = Db.defaultResume(uid);
		} else {
			uid = Db.s(resume, "uid");
		}
		JSONObject seeker = Db.get("users", uid);
		if (seeker == null) {
			// The seeker must exist under uid in users, otherwise the answer is 简历不存在 with status
			// "0".
			return Api.fail("0", "简历不存在");
		}
		String jid = Db.s(resume, "id");
		JSONObject o = UserAccount.resumeDetail(uid, jid);
		o.put("hx_id", Db.s(seeker, "phone"));
		if (resume != null) {
			// Only when a resume was found is the view counted: hits rises by one and a looks
			// entry records the seeker, this company, the resume and the time.
			resume.put("hits", String.valueOf(Db.num(Db.s(resume, "hits")) + 1));
			JSONObject look = new JSONObject();
			look.put("uid", uid);
			look.put("comid", Db.s(u, "id"));
			look.put("jianli_id", jid);
			look.put("datetime", Db.now());
			Db.insert("looks", look);
		}
		return o;
	}

	private static JSONObject rencai(Req r) throws Exception {
		// op=option answers the edu, salary and exp lists before any login check.
		if (r.p("op", "").equals("option")) {
			JSONObject o = Api.ok();
			o.put("edu", Dict.list("edu"));
			o.put("salary", Dict.list("salary"));
			o.put("exp", Dict.list("exp"));
			return o;
		}
		if (r.user("2") == null) {
			return Api.needLogin().put("data", new JSONArray());
		}
		// Each filter defaults to "0", which any() reads as no filter, the same as "".
		String salary = r.p("salary", "0");
		String exp = r.p("exp", "0");
		String edu = r.p("edu", "0");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject resume : defaultResumes()) {
			JSONObject seeker = Db.get("users", Db.s(resume, "uid"));
			// && binds before ||, so each pair reads "filter set and value differs"; salary is
			// compared with the resume, exp and edu with the seeker. For example salary=3 with
			// exp=0 keeps only resumes whose salary code is "3", whatever the experience.
			if (!any(salary) && !salary.equals(Db.s(resume, "salary")) || !any(exp) && !exp.equals(Db.s(seeker, "exp"))
					|| !any(edu) && !edu.equals(Db.s(seeker, "edu"))) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("id", Db.s(resume, "id"));
			o.put("uid", Db.s(seeker, "id"));
			o.put("uname", Db.s(seeker, "name"));
			o.put("salary", Dict.name("salary", Db.s(resume, "salary")));
			o.put("cityid", Dict.name("region", Db.s(resume, "shi")));
			o.put("exp", Dict.name("exp", Db.s(seeker, "exp")));
			o.put("height", Db.s(seeker, "height"));
			o.put("edu", Dict.name("edu", Db.s(seeker, "edu")));
			o.put("lastupdate", Db.s(resume, "lastupdate"));
			o.put("job_classid", Dict.name("zhiwei", Db.s(resume, "job")));
			o.put("sex", Db.s(seeker, "sex"));
			o.put("age", Db.age(seeker));
			o.put("photo", Db.s(seeker, "photo"));
			rows.add(o);
		}
		JSONArray page = Api.page(rows, r, 10, false);
		// an empty page is not "100", as in the search; data stays an array (the app reads it first)
		if (page.length() == 0) {
			// This also happens for a page past the last one: with 15 matching resumes, page=3
			// starts at row 20 and is empty.
			return Api.fail("501", "暂无人才").put("data", page);
		}
		return Api.ok("data", page);
	}

	private static JSONObject search(Req r, JSONObject u) throws Exception {
		String kw = r.p("keyword", "").trim();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject resume : defaultResumes()) {
			JSONObject seeker = Db.get("users", Db.s(resume, "uid"));
			String jobClass = Dict.name("zhiwei", Db.s(resume, "job"));
			// After trimming, an empty keyword keeps every default resume; otherwise a resume
			// stays when the keyword is a substring of the seeker's name, the job class name or
			// the resume's name.
			if (!kw.isEmpty() && !Db.s(seeker, "name").contains(kw) && !jobClass.contains(kw)
					&& !Db.s(resume, "name").contains(kw)) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("uid", Db.s(seeker, "id"));
			o.put("id", Db.s(resume, "id"));
			o.put("name", Db.s(seeker, "name"));
			o.put("sex", Db.s(seeker, "sex"));
			o.put("address", Dict.name("region", Db.s(resume, "qu")));
			o.put("exp", Dict.name("exp", Db.s(seeker, "exp")));
			o.put("resume_photo", Db.s(seeker, "photo"));
			o.put("age", Db.age(seeker));
			o.put("salary", Dict.name("salary", Db.s(resume, "salary")));
			o.put("job_class", jobClass);
			rows.add(o);
		}
		if (rows.isEmpty()) {
			// 501 comes only when nothing matches at all, and it carries no data key; a page past
			// the end still answers "100" with an empty array, unlike rencai.
			return Api.fail("501", "没有找到相关人才");
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	// ---------------------------------------------------------------- applications and interviews

	private static JSONObject opApply(Req r, JSONObject u) throws Exception {
		String me = Db.s(u, "id");
		String op = r.p("op", "");
		if (op.equals("list")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject app : Db.newest(Db.where("applications", "com_id", me), "datetime")) {
				// refused and hired applications leave the list
				if (Db.s(app, "is_browse").equals("3") || Db.s(app, "is_browse").equals("2")) {
					continue;
				}
				JSONObject seeker = Db.get("users", Db.s(app, "uid"));
				JSONObject o = new JSONObject();
				o.put("id", Db.s(app, "id"));
				o.put("job_name", Db.s(Db.get("jobs", Db.s(app, "job_id")), "name"));
				o.put("name", Db.s(seeker, "name"));
				o.put("sex", Db.s(seeker, "sex"));
				o.put("edu", Dict.name("edu", Db.s(seeker, "edu")));
				o.put("exp", Dict.name("exp", Db.s(seeker, "exp")));
				o.put("userid_msg", Db.s(app, "uid"));
				o.put("is_browse", Db.s(app, "is_browse"));
				o.put("age", Db.age(seeker));
				rows.add(o);
			}
			return Api.ok("data", Api.page(rows, r, 10, false));
		}
		JSONObject app = Db.get("applications", r.p("id", ""));
		// Every op but list needs an application whose com_id matches the company's id.
		if (app == null || !Db.s(app, "com_id").equals(me)) {
			return Api.fail("0", "申请不存在");
		}
		JSONObject job = Db.get("jobs", Db.s(app, "job_id"));
		if (op.equals("refuse")) {
			// is_browse "3" drops the application from list; the seeker is told through Db.message
			// with a text naming the company and the job.
			app.put("is_browse", "3");
			Db.message(Db.s(app, "uid"), Db.comName(u) + "拒绝了您对职位「" + Db.s(job, "name") + "」的申请");
			return Api.ok();
		}
		if (op.equals("invite")) {
			// jobname and jobid can override the applied job, and the application's own job is
			// used when they are absent. app_id is copied so that op_inter agree can later set
			// this application to "2".
			String jobname = r.p("jobname", Db.s(job, "name"));
			JSONObject inv = new JSONObject();
			inv.put("app_id", Db.s(app, "id"));
			inv.put("uid", Db.s(app, "uid"));
			inv.put("com_id", me);
			inv.put("job_id", r.p("jobid", Db.s(app, "job_id")));
			inv.put("jobname", jobname);
			inv.put("jianli_id", Db.s(app, "jianli_id"));
			for (String k : new String[] { "linkman", "linktel", "intertime", "address", "content" }) {
				inv.put(k, r.p(k, ""));
			}
			inv.put("datetime", Db.now());
			// Nothing checks for an earlier invitation, so a second invite inserts another one,
			// and both the invitation and the application are set to is_browse "1".
			inv.put("is_browse", "1");
			Db.insert("invitations", inv);
			app.put("is_browse", "1");
			Db.message(Db.s(app, "uid"), Db.comName(u) + "邀请您参加职位「" + jobname + "」的面试");
			return Api.ok();
		}
		return Api.fail("0", "参数错误");
	}

	private static JSONObject yqInfo(Req r, JSONObject u) throws Exception {
		JSONObject app = Db.get("applications", r.p("id", ""));
		if (app == null || !Db.s(app, "com_id").equals(Db.s(u, "id"))) {
			return Api.fail("0", "申请不存在");
		}
		JSONObject d = new JSONObject();
		d.put("yq_uid", Db.s(app, "uid"));
		d.put("yq_name", Db.s(Db.get("users", Db.s(app, "uid")), "name"));
		d.put("linkman", Db.s(u, "name"));
		// linktel is the first non-empty of the company's linktel, linkphone and phone: linktel ""
		// with linkphone "555" gives "555"; linkman is the company's name.
		d.put("linktel", first(Db.s(u, "linktel"), Db.s(u, "linkphone"), Db.s(u, "phone")));
		d.put("address", Db.s(u, "address"));
		d.put("jobid", Db.s(app, "job_id"));
		d.put("jobname", Db.s(Db.get("jobs", Db.s(app, "job_id")), "name"));
		return Api.ok("data", d);
	}

	private static JSONObject opInter(Req r, JSONObject u) throws Exception {
		String me = Db.s(u, "id");
		String op = r.p("op", "");
		if (op.equals("list")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			// Unlike op_apply's list, no status is filtered out here, so declined and hired
			// interviews stay listed.
			for (JSONObject inv : Db.newest(Db.where("invitations", "com_id", me), "datetime")) {
				JSONObject seeker = Db.get("users", Db.s(inv, "uid"));
				JSONObject o = new JSONObject();
				o.put("id", Db.s(inv, "id"));
				o.put("resume_photo", Db.s(seeker, "photo"));
				o.put("jobname", Db.s(inv, "jobname"));
				o.put("name", Db.s(seeker, "name"));
				o.put("sex", Db.s(seeker, "sex"));
				o.put("edu", Dict.name("edu", Db.s(seeker, "edu")));
				o.put("exp", Dict.name("exp", Db.s(seeker, "exp")));
				o.put("is_browse", Db.s(inv, "is_browse"));
				o.put("age", Db.age(seeker));
				rows.add(o);
			}
			return Api.ok("data", Api.page(rows, r, 10, false));
		}
		JSONObject inv = Db.get("invitations", r.p("id", ""));
		if (inv == null || !Db.s(inv, "com_id").equals(me)) {
			return Api.fail("0", "面试不存在");
		}
		if (op.equals("out")) {
			// Declining sets the invitation to "6" but leaves the application at "1", so it still
			// shows in op_apply's list.
			inv.put("is_browse", "6");
			Db.message(Db.s(inv, "uid"), "很遗憾，您未被" + Db.comName(u) + "的职位「" + Db.s(inv, "jobname") + "」录用");
			return Api.ok();
		}
		if (op.equals("agree")) {
			// Agreeing sets the invitation to "5" and the application to "2", which takes it off
			// op_apply's list.
			inv.put("is_browse", "5");
			JSONObject app = Db.get("applications", Db.s(inv, "app_id"));
			if (app != null) {
				app.put("is_browse", "2");
			}
			// The dangan id is the invitation id, so a repeated agree adds no second entry but
			// sends the message again.
			if (Db.get("dangan", Db.s(inv, "id")) == null) {
				JSONObject d = new JSONObject();
				d.put("id", Db.s(inv, "id"));
				d.put("uid", Db.s(inv, "uid"));
				d.put("com_id", me);
				d.put("job_id", Db.s(inv, "job_id"));
				d.put("jianli_id", Db.s(inv, "jianli_id"));
				d.put("entrytime", Db.now());
				// In this file pingjia sets pj_com to "1" and op_dangan del sets del_com to "1";
				// the _user pair also starts at "0".
				d.put("pj_user", "0");
				d.put("pj_com", "0");
				d.put("del_user", "0");
				d.put("del_com", "0");
				Db.insert("dangan", d);
			}
			Db.message(Db.s(inv, "uid"), "恭喜，您已被" + Db.comName(u) + "的职位「" + Db.s(inv, "jobname") + "」录用");
			return Api.ok();
		}
		return Api.fail("0", "参数错误");
	}

	// ---------------------------------------------------------------- entry records and evaluations

	private static JSONObject opDangan(Req r, JSONObject u) throws Exception {
		String me = Db.s(u, "id");
		String op = r.p("op", "");
		if (op.equals("list")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject d : Db.newest(Db.where("dangan", "com_id", me), "entrytime")) {
				// del_com "1" only hides the entry from this list; the entry stays, and pingjia
				// still finds it by its id.
				if (Db.s(d, "del_com").equals("1")) {
					continue;
				}
				JSONObject seeker = Db.get("users", Db.s(d, "uid"));
				JSONObject job = Db.get("jobs", Db.s(d, "job_id"));
				JSONObject o = new JSONObject();
				o.put("id", Db.s(d, "id"));
				o.put("uid", Db.s(d, "uid"));
				o.put("jobname", Db.jobName(d));
				o.put("name", Db.s(seeker, "name"));
				o.put("resume_photo", Db.s(seeker, "photo"));
				o.put("exp", Dict.name("exp", Db.s(seeker, "exp")));
				o.put("salary", Dict.name("salary", Db.s(job, "salary")));
				o.put("jianli_id", Db.s(d, "jianli_id"));
				// pj is "1" only after this company's own evaluation, as set by pingjia add.
				o.put("pj", Db.s(d, "pj_com").equals("1") ? "1" : "0");
				o.put("entrytime", Db.s(d, "entrytime"));
				rows.add(o);
			}
			return Api.ok("data", Api.page(rows, r, 10, false));
		}
		if (op.equals("del")) {
			JSONObject d = Db.get("dangan", r.p("id", ""));
			if (d == null || !Db.s(d, "com_id").equals(me)) {
				return Api.fail("0", "档案不存在");
			}
			d.put("del_com", "1");
			return Api.ok();
		}
		return Api.fail("0", "参数错误");
	}

	private static JSONObject pingjia(Req r, JSONObject u) throws Exception {
		String yid = r.p("yid", "");
		// yid is the dangan id, which equals the invitation id used by op_inter agree.
		JSONObject d = Db.get("dangan", yid);
		if (d == null || !Db.s(d, "com_id").equals(Db.s(u, "id"))) {
			return Api.fail("0", "档案不存在");
		}
		String op = r.p("op", "");
		if (op.equals("add")) {
			// add passes side "2" to Db.evaluate, the side that view reads back as my; nothing
			// stops a repeated add, and each add sends the seeker another message.
			Db.evaluate(yid, "2", r);
			d.put("pj_com", "1");
			Db.message(Db.s(d, "uid"), Db.comName(u) + "对您进行了评价");
			return Api.ok();
		}
		if (op.equals("view")) {
			JSONObject mine = Db.first("evaluations", "yid", yid, "side", "2");
			JSONObject other = Db.first("evaluations", "yid", yid, "side", "1");
			JSONObject my = ratings(mine);
			my.put("yao_id", yid);
			JSONObject o = Api.ok();
			o.put("my", my);
			// pj is "1" when the seeker has evaluated: either a side "1" evaluation exists or the
			// entry's pj_user is "1".
			o.put("pj", other != null || Db.s(d, "pj_user").equals("1") ? "1" : "0");
			o.put("other", ratings(other));
			return o;
		}
		return Api.fail("0", "参数错误");
	}

	// ---------------------------------------------------------------- visitors and messages

	private static JSONObject userView(Req r) throws Exception {
		JSONObject u = r.user("2");
		if (u == null) {
			return Api.needLogin().put("data", new JSONArray());
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		// Visitors are the user_views entries for this company, sorted by Db.newest on datetime;
		// def_id comes from Db.defaultResume for each visitor.
		for (JSONObject v : Db.newest(Db.where("user_views", "comid", Db.s(u, "id")), "datetime")) {
			JSONObject seeker = Db.get("users", Db.s(v, "uid"));
			JSONObject o = new JSONObject();
			o.put("uid", Db.s(v, "uid"));
			o.put("resume_photo", Db.s(seeker, "photo"));
			o.put("name", Db.s(seeker, "name"));
			o.put("exp", Dict.name("exp", Db.s(seeker, "exp")));
			o.put("sex", Db.s(seeker, "sex"));
			o.put("tt", Db.s(v, "datetime"));
			o.put("def_id", Db.s(Db.defaultResume(Db.s(v, "uid")), "id"));
			rows.add(o);
		}
		return Api.ok("data", Api.page(rows, r, 10, false));
	}

	private static JSONObject opmsg(Req r) throws Exception {
		JSONObject u = r.user("2");
		if (u == null) {
			return Api.needLogin().put("data", new JSONArray());
		}
		// Messages are paged from zero, unlike the other lists: page=0 or a missing page gives the
		// first 10, and page=1 gives the next 10.
		return Api.ok("data", Api.page(Db.messages(Db.s(u, "id")), r, 10, true));
	}

	// ---------------------------------------------------------------- helpers

	private static String first(String... values) {
		// Returns the first non-empty value in argument order, or "" when all are empty.
		for (String v : values) {
			if (!v.isEmpty()) {
				return v;
			}
		}
		return "";
	}

	private static boolean any(String filter) {
		// "" or "0" means the filter is off, so only another value narrows the list.
		return filter.isEmpty() || filter.equals("0");
	}

	/** The ids of a comma list, without empty or "null" items. */
	private static List<String> ids(String list) {
		// For "2, ,null,5" the result is ["2", "5"], and an empty string gives an empty list.
		List<String> out = new ArrayList<String>();
		for (String s : list.split(",")) {
			s = s.trim();
			if (!s.isEmpty() && !s.equals("null")) {
				out.add(s);
			}
		}
		return out;
	}

	/** A welfare id list as stored: "1,3,". */
	private static String welfare(String list) {
		// Each kept id is followed by a comma, including the last one, and an input with no ids
		// gives "".
		StringBuilder sb = new StringBuilder();
		for (String id : ids(list)) {
			sb.append(id).append(',');
		}
		return sb.toString();
	}

	/** One resume per seeker (the default one), most recently updated first. */
	private static List<JSONObject> defaultResumes() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		// Only users whose usertype is "1" count as seekers, and a seeker for whom
		// Db.defaultResume gives null is left out.
		for (JSONObject seeker : Db.where("users", "usertype", "1")) {
			JSONObject res = Db.defaultResume(Db.s(seeker, "id"));
			if (res != null) {
				out.add(res);
			}
		}
		return Db.newest(out, "lastupdate");
	}

	/** {jilv, taidu, nengli, con} with ratings Float.parseFloat accepts ("0" when absent). */
	private static JSONObject ratings(JSONObject ev) throws Exception {
		JSONObject o = new JSONObject();
		// "4.5" is kept as it is, while "" or "good" becomes "0"; con is copied without any check.
		for (String k : new String[] { "jilv", "taidu", "nengli" }) {
			String v = Db.s(ev, k);
			try {
				Float.parseFloat(v);
			} catch (NumberFormatException e) {
				v = "0";
			}
			o.put(k, v);
		}
		o.put("con", Db.s(ev, "con"));
		return o;
	}
}
