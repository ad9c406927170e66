package cn.bd.jop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bd.jop.utils.U;

/**
 * Z6, Z15, Z16, Z17, P9, P10, P11, Z33: from an application to a hire, across the job seeker's and the
 * employer's screens (U.U_SID switches between the two sessions).
 */
@RunWith(RobolectricTestRunner.class)
public class HiringTest {
	/** Sessions of the company and of the job seeker; the company's two jobs; the seeker's default resume. */
	private String com, seeker, job, job2, resume;
	/** The company's contact and the job seeker. */
	private final String boss = name("王经理"), person = name("张三");

	/** A company with a profile and two jobs, and a job seeker with a default resume, set up through the server. */
	@Before
	public void world() throws Exception {
		TestServer.start();
		TestServer.user("2", boss);
		com = U.U_SID;
		TestServer.post("Comaccount/opcom_info", "sid", com, "op", "edit", "com_name", "星辰科技", "mun", "2", "pr",
				"1", "address", "北京路1号", "linktel", "01088886666");
		job2 = addJob("测试工程师");
		job = addJob("Java工程师");
		TestServer.user("1", person);
		seeker = U.U_SID;
		TestServer.post("useraccount/opjianli", "sid", seeker, "op", "1", "name", "我的简历", "xinzi", "3");
		resume = data(TestServer.post("useraccount/opjianli", "sid", seeker)).getJSONObject(0).getString("id");
	}

	// ---------------------------------------------------------------- the jobs

	/** Z6: the job seeker applies from the job's details; the application reaches the employer. */
	@Test
	public void seekerAppliesFromJobDetails() throws Exception {
		Z_PostDescActivity desc = launch(Z_PostDescActivity.class, "UID", job);
		TestServer.waitFor(() -> desc.tv_jop_name.getText().toString().equals("Java工程师"));
		desc.findViewById(R.id.tv_apply).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("申请成功"));
		JSONObject app = data(TestServer.post("useraccount/apply", "sid", seeker)).getJSONObject(0);
		assertEquals(job, app.getString("job_id"));
		assertEquals("0", app.getString("is_browse"));
		assertEquals(app.getString("id"), data(TestServer.post("Comaccount/op_apply", "sid", com, "op", "list"))
				.getJSONObject(0).getString("id"));
	}

	/** Z15: my applications show each one's state: sent, invited (chat icon), hired (ok icon). */
	@Test
	public void myApplicationsShowTheirState() throws Exception {
		String third = addJob("运维工程师");
		apply(third);
		invite(apply(job2));
		hire(invite(apply(job)));
		U.U_SID = seeker;
		ListView list = launch(Z_ApplyManageActivity.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 3);
		assertEquals(R.drawable.apply_ok, icon(row(list, "Java工程师")));
		assertEquals(R.drawable.ig_msg_show, icon(row(list, "测试工程师")));
		assertEquals(R.drawable.apply_lose, icon(row(list, "运维工程师")));
	}

	/** Z15: the job seeker cancels an application with a reason; it leaves both sides' lists. */
	@Test
	public void seekerCancelsAnApplicationWithAReason() throws Exception {
		apply(job);
		U.U_SID = seeker;
		ListView list = launch(Z_ApplyManageActivity.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.img_delect).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("已找到工作");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("已取消该职位的申请！") && ShadowToast.showedToast("数据加载完毕！"));
		assertEquals(0, rows(list));
		assertEquals(0, data(TestServer.post("Comaccount/op_apply", "sid", com, "op", "list")).length());
	}

	/** P9: the employer refuses an application after confirming; the job seeker sees it refused. */
	@Test
	public void employerRefusesAnApplication() throws Exception {
		apply(job);
		U.U_SID = com;
		ListView list = launch(P_ApplyMangerActivty.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 1);
		assertEquals(person, text(row(list, 0), R.id.cj_title));
		Object shown = list.getAdapter(); // the refusal empties the rows at once; the reload brings a new adapter
		row(list, 0).findViewById(R.id.tv_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> list.getAdapter() != shown && rows(list) == 0);
		assertEquals("3", data(TestServer.post("useraccount/apply", "sid", seeker)).getJSONObject(0)
				.getString("is_browse"));
	}

	/** P9: the employer invites from a form pre-filled with the company's contact; the row then shows 已邀请 (S29). */
	@Test
	public void employerInvitesAnApplicant() throws Exception {
		apply(job);
		U.U_SID = com;
		P_ApplyMangerActivty apps = launch(P_ApplyMangerActivty.class);
		ListView list = apps.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.tv_yao).performClick();
		P_InvitedActivity form = TestServer.next(apps);
		TestServer.waitFor(() -> text(form, R.id.et1).equals("Java工程师"));
		assertEquals(boss, text(form, R.id.et2));
		assertEquals("01088886666", text(form, R.id.et3));
		assertEquals("北京路1号", text(form, R.id.et5));
		((EditText) form.findViewById(R.id.et4)).setText("周一上午10点");
		((EditText) form.findViewById(R.id.et6)).setText("带上简历");
		form.findViewById(R.id.tv_submit).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("邀请成功"));
		assertTrue(form.isFinishing());
		ListView again = launch(P_ApplyMangerActivty.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(again) == 1);
		assertEquals("已邀请", text(row(again, 0), R.id.tv_yao));
		JSONObject inv = data(TestServer.post("useraccount/invitation", "sid", seeker)).getJSONObject(0);
		JSONObject info = TestServer.post("useraccount/invitinfo", "sid", seeker, "vid", inv.getString("id"))
				.getJSONObject("data");
		assertEquals("周一上午10点", info.getString("datetime"));
		assertEquals("带上简历", info.getString("content"));
		assertEquals(job, info.getString("jobid"));
	}

	/** Z16: the job seeker opens an invitation, accepts it, and opens the job from it. */
	@Test
	public void seekerAcceptsAnInvitationAndOpensTheJob() throws Exception {
		invite(apply(job));
		U.U_SID = seeker;
		Z_MineMeetActoivty meets = launch(Z_MineMeetActoivty.class);
		ListView list = meets.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 1);
		View row = row(list, 0);
		assertEquals("Java工程师", text(row, R.id.tv_mm_01));
		assertEquals("星辰科技 周一上午10点", text(row, R.id.tv_mm_02));
		assertEquals("尚未回复", text(row, R.id.tv_mm_03));
		clickRow(list, 0);
		Z_InviteDetails details = TestServer.next(meets);
		TestServer.waitFor(() -> !text(details, R.id.tv_id_biz_title).isEmpty());
		assertEquals("星辰科技", text(details, R.id.tv_id_biz_title));
		assertEquals("联系人：" + boss, text(details, R.id.tv_id_username));
		assertEquals("面试地址：北京路1号", text(details, R.id.tv_id_adress));
		details.findViewById(R.id.tv_03).performClick();
		TestServer.waitFor(() -> text(details, R.id.tv_03).equals("已同意"));
		assertEquals(View.GONE, details.findViewById(R.id.tv_02).getVisibility());
		assertEquals("3", data(TestServer.post("comaccount/op_inter", "sid", com, "op", "list")).getJSONObject(0)
				.getString("is_browse"));
		details.findViewById(R.id.tv_01).performClick();
		Z_PostDescActivity desc = TestServer.next(details);
		TestServer.waitFor(() -> desc.tv_jop_name.getText().toString().equals("Java工程师"));
	}

	/** Z16: the job seeker declines an invitation; the list shows it declined. */
	@Test
	public void seekerDeclinesAnInvitation() throws Exception {
		String inv = invite(apply(job));
		U.U_SID = seeker;
		Z_InviteDetails details = launch(Z_InviteDetails.class, "MID", inv);
		TestServer.waitFor(() -> !text(details, R.id.tv_id_biz_title).isEmpty());
		details.findViewById(R.id.tv_02).performClick();
		TestServer.waitFor(() -> text(details, R.id.tv_02).equals("已拒绝"));
		assertEquals(View.GONE, details.findViewById(R.id.tv_03).getVisibility());
		ListView list = launch(Z_MineMeetActoivty.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 1);
		assertEquals("拒绝", text(row(list, 0), R.id.tv_mm_03));
	}

	/**
	 * P10: the employer hires one candidate and eliminates another (after confirming); the rows and the job
	 * seeker's invitations show it, and a recycled row of an open interview shows both buttons again (S28).
	 */
	@Test
	public void employerHiresAndEliminates() throws Exception {
		invite(apply(job2));
		invite(apply(job));
		U.U_SID = com;
		ListView list = launch(P_MeetMangerActivity.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 2);
		row(list, "Java工程师", R.id.ct2).findViewById(R.id.tv_luyong).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("已录用！") && rows(list) == 2
				&& text(row(list, "Java工程师", R.id.ct2), R.id.tv_luyong).equals("已录用"));
		View hired = row(list, "Java工程师", R.id.ct2);
		assertEquals(View.GONE, hired.findViewById(R.id.tv_cancal).getVisibility());
		int open = text(row(list, 0), R.id.ct2).equals("测试工程师") ? 0 : 1;
		View recycled = list.getAdapter().getView(open + list.getHeaderViewsCount(), hired, list);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.tv_cancal).getVisibility());
		assertEquals("录用", text(recycled, R.id.tv_luyong));
		row(list, "测试工程师", R.id.ct2).findViewById(R.id.tv_cancal).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("已淘汰！") && rows(list) == 2
				&& text(row(list, "测试工程师", R.id.ct2), R.id.tv_cancal).equals("已淘汰"));
		U.U_SID = seeker;
		ListView meets = launch(Z_MineMeetActoivty.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(meets) == 2);
		assertEquals("录用", text(row(meets, "Java工程师", R.id.tv_mm_01), R.id.tv_mm_03));
		assertEquals("淘汰", text(row(meets, "测试工程师", R.id.tv_mm_01), R.id.tv_mm_03));
	}

	/**
	 * Z17, P11: a hire makes the entry record on both sides: the job seeker's row opens the record's details
	 * (S11), the employer's row opens the employee's resume by its resume id (S6).
	 */
	@Test
	public void hireMakesEntryRecordsOnBothSides() throws Exception {
		hire(invite(apply(job)));
		U.U_SID = seeker;
		Z_Mine_EntryActivity entries = launch(Z_Mine_EntryActivity.class);
		ListView list = entries.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 1);
		View row = row(list, 0);
		assertEquals("Java工程师", text(row, R.id.rz_01));
		assertEquals("星辰科技 民营", text(row, R.id.rz_02));
		assertEquals("3000-5000 北京市", text(row, R.id.rz_03));
		clickRow(list, 0);
		Z_ApplyManageDescActivity desc = TestServer.next(entries);
		TestServer.waitFor(() -> text(desc, R.id.tv_id_jop).equals("Java工程师"));
		assertEquals("职位性质：全职", text(desc, R.id.tv_id_username));
		assertEquals("入职薪资：3000-5000", text(desc, R.id.tv_id_tel));
		assertEquals("企业规模：20-99人", text(desc, R.id.tv_id_data));
		assertEquals("公司性质：民营", text(desc, R.id.tv_id_adress));
		assertEquals("入职地点：北京市", text(desc, R.id.tv_id_note));
		U.U_SID = com;
		P_MyCEDP records = launch(P_MyCEDP.class);
		ListView cedp = records.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(cedp) == 1);
		assertEquals(person, text(row(cedp, 0), R.id.ce1));
		assertEquals("Java工程师", text(row(cedp, 0), R.id.ce3));
		clickRow(cedp, 0);
		Intent open = shadowOf(records).getNextStartedActivity();
		assertEquals(Z_PERSON_DESCActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(resume, open.getStringExtra("JIANID"));
	}

	/** Z17, P11: each side deletes its entry record after confirming (S5); the other side keeps its own. */
	@Test
	public void bothSidesDeleteTheirEntryRecord() throws Exception {
		hire(invite(apply(job)));
		U.U_SID = seeker;
		ListView list = launch(Z_Mine_EntryActivity.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 1);
		Object shown = list.getAdapter();
		row(list, 0).findViewById(R.id.rz_06).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("删除成功！") && list.getAdapter() != shown && rows(list) == 0);
		U.U_SID = com;
		ListView cedp = launch(P_MyCEDP.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(cedp) == 1);
		Object listed = cedp.getAdapter();
		row(cedp, 0).findViewById(R.id.ce0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("刪除成功！") && cedp.getAdapter() != listed && rows(cedp) == 0);
	}

	/**
	 * Z17, P11: the job seeker evaluates the employer (one bar moved), the employer the employee (bars untouched,
	 * sent as 5, S15); both rows then show 已评价.
	 */
	@Test
	public void bothSidesEvaluateEachOther() throws Exception {
		String yid = hire(invite(apply(job)));
		U.U_SID = seeker;
		Z_Mine_EntryActivity entries = launch(Z_Mine_EntryActivity.class);
		ListView list = entries.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.rz_05).performClick();
		P_EvaluateActivity mine = TestServer.next(entries);
		((RatingBar) mine.findViewById(R.id.rg_start)).setRating(3);
		((EditText) mine.findViewById(R.id.content)).setText("待遇不错");
		mine.findViewById(R.id.tv_submit).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("评价成功！"));
		assertTrue(mine.isFinishing());
		U.U_SID = com;
		P_MyCEDP records = launch(P_MyCEDP.class);
		ListView cedp = records.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(cedp) == 1);
		row(cedp, 0).findViewById(R.id.ce_logo).performClick();
		Z_EvaluateActivity theirs = TestServer.next(records);
		theirs.findViewById(R.id.tv_submit).performClick();
		TestServer.waitFor(theirs::isFinishing);
		JSONObject view = TestServer.post("comaccount/pingjia", "sid", com, "op", "view", "yid", yid);
		assertEquals("5.0", view.getJSONObject("my").getString("taidu"));
		assertEquals("3.0", view.getJSONObject("other").getString("jilv"));
		assertEquals("5.0", view.getJSONObject("other").getString("nengli"));
		assertEquals("待遇不错", view.getJSONObject("other").getString("con"));
		ListView again = launch(P_MyCEDP.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(again) == 1);
		assertEquals("已评价", text(row(again, 0), R.id.ce_logo));
		U.U_SID = seeker;
		ListView entries2 = launch(Z_Mine_EntryActivity.class).findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(entries2) == 1);
		assertEquals("已评价", text(row(entries2, 0), R.id.rz_05));
	}

	/**
	 * P11: the employer views the evaluations from the record: its own, then the employee's once given; the back
	 * arrow closes the page (S30).
	 */
	@Test
	public void employerViewsTheEvaluations() throws Exception {
		String yid = hire(invite(apply(job)));
		TestServer.post("comaccount/pingjia", "sid", com, "op", "add", "yid", yid, "jilv", "4.0", "taidu", "4.5",
				"nengli", "5.0", "con", "认真负责");
		U.U_SID = com;
		EvaluationViewActivity view = openEvaluations();
		TestServer.waitFor(() -> text(view, R.id.tv_tt).equals("对方还未评价"));
		assertEquals(4f, ((RatingBar) view.findViewById(R.id.rg_start1)).getRating(), 0.01);
		assertEquals("认真负责", text(view, R.id.tv_conent));
		assertEquals(View.GONE, view.findViewById(R.id.ll_show).getVisibility());
		TestServer.post("useraccount/pingjia", "sid", seeker, "op", "add", "yid", yid, "jilv", "3.0", "con", "氛围好");
		EvaluationViewActivity both = openEvaluations();
		TestServer.waitFor(() -> text(both, R.id.tv_tt).equals("对我的评价"));
		assertEquals(View.VISIBLE, both.findViewById(R.id.ll_show).getVisibility());
		assertEquals(3f, ((RatingBar) both.findViewById(R.id.rg_start4)).getRating(), 0.01);
		assertEquals(5f, ((RatingBar) both.findViewById(R.id.rg_start5)).getRating(), 0.01);
		assertEquals("氛围好", text(both, R.id.tv_conent1));
		both.findViewById(R.id.iv_back).performClick();
		assertTrue(both.isFinishing());
	}

	/** Z33: the job seeker's system messages tell of the refusal, the invitation, the hire and the evaluation. */
	@Test
	public void seekerReadsSystemMessages() throws Exception {
		String refused = apply(job2);
		String yid = hire(invite(apply(job)));
		TestServer.post("Comaccount/op_apply", "sid", com, "op", "refuse", "id", refused);
		TestServer.post("comaccount/pingjia", "sid", com, "op", "add", "yid", yid, "con", "好");
		U.U_SID = seeker;
		ListView list = launch(Z_ServiceMsgActivity.class).findViewById(R.id.dv_server);
		TestServer.waitFor(() -> rows(list) == 4);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < 4; i++)
			texts.add(text(row(list, i), R.id.tv_content));
		assertEquals(List.of("星辰科技对您进行了评价", "星辰科技拒绝了您对职位「测试工程师」的申请", "恭喜，您已被星辰科技的职位「Java工程师」录用",
				"星辰科技邀请您参加职位「Java工程师」的面试"), texts);
	}

	// ---------------------------------------------------------------- the rules

	/** Applying needs a resume and works once per job. */
	@Test
	public void applyingNeedsAResumeAndOnlyOnce() throws Exception {
		TestServer.user("1", name("李四"));
		Z_PostDescActivity desc = launch(Z_PostDescActivity.class, "UID", job);
		desc.findViewById(R.id.tv_apply).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("请先创建简历"));
		U.U_SID = seeker;
		desc.findViewById(R.id.tv_apply).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("申请成功"));
		desc.findViewById(R.id.tv_apply).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("已申请"));
		assertEquals(1, data(TestServer.post("useraccount/apply", "sid", seeker)).length());
	}

	/**
	 * An invited applicant cannot be refused or invited again; an answered invitation cannot be answered again
	 * (its label stays tappable, O25).
	 */
	@Test
	public void decidedStepsCannotBeRepeated() throws Exception {
		String inv = invite(apply(job));
		U.U_SID = com;
		P_ApplyMangerActivty apps = launch(P_ApplyMangerActivty.class);
		ListView list = apps.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.tv_del).performClick();
		assertEquals("您已邀请此人，不能拒绝！", ShadowToast.getTextOfLatestToast());
		row(list, 0).findViewById(R.id.tv_yao).performClick();
		assertNull(shadowOf(apps).getNextStartedActivity());
		U.U_SID = seeker;
		Z_InviteDetails details = launch(Z_InviteDetails.class, "MID", inv);
		TestServer.waitFor(() -> !text(details, R.id.tv_id_biz_title).isEmpty());
		details.findViewById(R.id.tv_03).performClick();
		TestServer.waitFor(() -> text(details, R.id.tv_03).equals("已同意"));
		details.findViewById(R.id.tv_03).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("操作失败！"));
		assertEquals("3", data(TestServer.post("useraccount/invitation", "sid", seeker)).getJSONObject(0)
				.getString("is_browse"));
	}

	/** Another company or job seeker neither sees nor changes this pair's applications, interviews and records. */
	@Test
	public void othersCannotTouchThePairsRecords() throws Exception {
		String app = apply(job2);
		String yid = hire(invite(apply(job)));
		TestServer.user("2", name("赵经理"));
		String other = U.U_SID;
		for (String path : new String[] { "Comaccount/op_apply", "comaccount/op_inter", "comaccount/op_dangan" })
			assertEquals(0, data(TestServer.post(path, "sid", other, "op", "list")).length());
		assertFalse(ok(TestServer.post("Comaccount/op_apply", "sid", other, "op", "refuse", "id", app)));
		assertFalse(ok(TestServer.post("comaccount/pingjia", "sid", other, "op", "add", "yid", yid)));
		TestServer.user("1", name("李四"));
		String stranger = U.U_SID;
		assertFalse(ok(TestServer.post("useraccount/opzhiwei", "sid", stranger, "op", "2", "shengqid", app)));
		assertFalse(ok(TestServer.post("useraccount/invitoption", "sid", stranger, "vid", yid, "opid", "4")));
		assertFalse(ok(TestServer.post("Useraccount/op_dangan", "sid", stranger, "op", "info", "id", yid)));
		assertFalse(ok(TestServer.post("Useraccount/op_dangan", "sid", stranger, "op", "del", "id", yid)));
		assertFalse(ok(TestServer.post("useraccount/pingjia", "sid", stranger, "op", "add", "yid", yid)));
		assertFalse(ok(TestServer.post("Comaccount/op_apply", "sid", seeker, "op", "list")));
		assertEquals("0", find(data(TestServer.post("useraccount/apply", "sid", seeker)), "job_id", job2)
				.getString("is_browse"));
	}

	/**
	 * A list whose first load failed (the server answered with an error) is pulled, or returned to, once the server
	 * is back: the screen keeps running and shows the reply. This holds for the job seeker's jobs and companies,
	 * applications, invitations, entry records, favourites and communication records, and for the employer's
	 * talents, interviews and entry records.
	 */
	@Test
	public void listsWhoseFirstLoadFailedReloadOnAPullOrAReturn() throws Exception {
		hire(invite(apply(job)));
		U.U_SID = seeker;
		afterAFailedLoad(Z_MainPageActivity.class, 0, R.id.home_page, true);
		afterAFailedLoad(Z_MainPageActivity.class, R.id.tab_item_2, R.id.join_us, true);
		for (Class<? extends Activity> screen : List.of(Z_ApplyManageActivity.class, Z_MineMeetActoivty.class,
				Z_CollectJopsActivity.class, Z_CommunicationRecordActivity.class))
			afterAFailedLoad(screen, 0, R.id.dv_collect, true);
		afterAFailedLoad(Z_MineMeetActoivty.class, 0, R.id.dv_collect, false);
		afterAFailedLoad(Z_Mine_EntryActivity.class, 0, R.id.dv_collect, false);
		U.U_SID = com;
		afterAFailedLoad(P_MainPageActivity.class, 0, R.id.home_page, true);
		afterAFailedLoad(P_MeetMangerActivity.class, 0, R.id.dv_collect, true);
		afterAFailedLoad(P_MyCEDP.class, 0, R.id.dv_collect, true);
		afterAFailedLoad(P_MyCEDP.class, 0, R.id.dv_collect, false);
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * Opens the screen (and taps that tab, 0 for none) while the server answers with an error; once it is back,
	 * pulls the list (or returns to the screen) and waits for the list's reply.
	 */
	private static void afterAFailedLoad(Class<? extends Activity> screen, int tab, int listId, boolean pull) {
		String server = System.getProperty("jop.server");
		System.setProperty("jop.server", server + "/uploads/down");
		ShadowToast.reset();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		if (tab != 0)
			controller.get().findViewById(tab).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("网络访问失败！") && controller.get().findViewById(listId) != null);
		System.setProperty("jop.server", server);
		ListView list = controller.get().findViewById(listId);
		if (pull)
			TestServer.pull(list);
		else
			controller.pause().stop().restart().start().resume();
		TestServer.waitFor(() -> rows(list) >= 0);
	}

	private String addJob(String name) throws Exception {
		TestServer.post("Comaccount/op_job", "sid", com, "op", "add", "jobname", name, "salary", "3", "type", "1",
				"edu", "3", "exp", "2", "sex", "3", "age", "1", "welfare", "1,", "des", "负责开发", "provinceid", "2",
				"cityid", "3888", "qu", "3839");
		return data(TestServer.post("comaccount/pos_list", "sid", com)).getJSONObject(0).getString("id");
	}

	/** The job seeker applies through the server; the application id. */
	private String apply(String jobId) throws Exception {
		TestServer.post("useraccount/opzhiwei", "sid", seeker, "op", "1", "id", jobId);
		return find(data(TestServer.post("useraccount/apply", "sid", seeker)), "job_id", jobId).getString("id");
	}

	/** The company invites through the server; the invitation id. */
	private String invite(String appId) throws Exception {
		JSONObject form = TestServer.post("Comaccount/get_com_yq_info", "sid", com, "id", appId).getJSONObject("data");
		TestServer.post("Comaccount/op_apply", "sid", com, "op", "invite", "id", appId, "linkman", boss, "linktel",
				"01088886666", "intertime", "周一上午10点", "address", "北京路1号", "jobid", form.getString("jobid"),
				"jobname", form.getString("jobname"), "content", "");
		return find(data(TestServer.post("useraccount/invitation", "sid", seeker)), "jobid", form.getString("jobid"))
				.getString("id");
	}

	/** The company hires through the server; the entry record id (that of the invitation). */
	private String hire(String invitationId) {
		TestServer.post("comaccount/op_inter", "sid", com, "op", "agree", "id", invitationId);
		return invitationId;
	}

	/** The employer's entry records, then the row's 已评价: the evaluation page. */
	private EvaluationViewActivity openEvaluations() {
		P_MyCEDP records = launch(P_MyCEDP.class);
		ListView list = records.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.ce_logo).performClick();
		return TestServer.next(records);
	}

	/** User names are unique on the server, which keeps its users for the whole run. */
	private static String name(String name) {
		return name + TestServer.phone().substring(7);
	}

	private static <T extends Activity> T launch(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static JSONArray data(JSONObject reply) throws Exception {
		return reply.getJSONArray("data");
	}

	private static boolean ok(JSONObject reply) {
		return reply.optString("status").equals("100");
	}

	private static JSONObject find(JSONArray rows, String key, String value) throws Exception {
		for (int i = 0; i < rows.length(); i++)
			if (rows.getJSONObject(i).getString(key).equals(value))
				return rows.getJSONObject(i);
		throw new AssertionError("no row with " + key + "=" + value);
	}

	/** The data rows of a list (without the DragListView's header and footer), -1 before its first reply. */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A new view of data row i. */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static View row(ListView list, String title) {
		return row(list, title, R.id.cj_title);
	}

	/** The data row whose text view id shows that text. */
	private static View row(ListView list, String title, int id) {
		for (int i = 0; i < rows(list); i++)
			if (text(row(list, i), id).equals(title))
				return row(list, i);
		throw new AssertionError("no row " + title);
	}

	private static void clickRow(ListView list, int i) {
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
	}

	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.img_logo)).getDrawable()).getCreatedFromResId();
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
