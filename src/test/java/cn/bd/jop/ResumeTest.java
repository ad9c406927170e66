/*
 * Robolectric tests of the job seeker's personal centre, personal information, photo and resumes
 * with their six sections, and of the employer's talent list and search, all against the test
 * server. Each test makes fresh users with user(), seeds data through post() under that user's
 * session, and sets U.U_SID to act as one side in the app. Screens are read as text: screen() lays
 * out the view tree, and collect() gathers each visible TextView's text one line each, which
 * assertLines checks as whole lines. pick, date, filter and save wrap the dialogs, picker replies
 * and editor round trips, and TestServer.waitFor covers every asynchronous reply.
 */
package cn.bd.jop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bd.jop.utils.U;

/** Z18–Z32, P1–P3: personal centre and information, resumes and their sections, the employer's talent search. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
	/**
	 * Counts user() calls over the whole JVM run and goes into each name, so two users made in the
	 * same microsecond still differ.
	 */
	private static int users;

	@Before
	public void start() {
		// Each test assumes the server is running, so it is started before every test.
		TestServer.start();
	}

	/** Z19: the personal-centre tab shows the name and the counters of useraccount/index and Util/get_member_info. */
	@Test
	public void personalCentreShowsNameAndCounters() throws Exception {
		// Each counter is fed once: the seeker favourites the job, applies, is invited, and is
		// viewed by the company through Comaccount/info.
		String[] com = user("2", "招聘方");
		post(com, "Comaccount/op_job", "op", "add", "jobname", "司机岗");
		String job = post(com, "comaccount/pos_list").getJSONArray("data").getJSONObject(0).getString("id");
		String[] me = user("1", "求职者");
		resume(me, "我的简历");
		post(me, "useraccount/favadd", "job_id", job);
		post(me, "useraccount/opzhiwei", "op", "1", "id", job);
		// The company's first application is the seeker's, since the job is new.
		String app = post(com, "Comaccount/op_apply", "op", "list").getJSONArray("data").getJSONObject(0)
				.getString("id");
		post(com, "Comaccount/op_apply", "op", "invite", "id", app, "intertime", "明天");
		post(com, "Comaccount/info", "user_id", uid(me), "jianli_id", "");
		// Puts the app on the seeker's session for the centre screen.
		U.U_SID = me[1];

		Activity main = centre();
		// The name and the counters come from two replies, so the test waits until both have
		// arrived.
		TestServer.waitFor(() -> text(main, R.id.tv_name).equals(me[2]) && text(main, R.id.tv_01).equals("20"));
		for (int id : new int[] { R.id.tv_fangke_count, R.id.tv_collect_count, R.id.tv_baoming_count,
				R.id.tv_yaoqing_count }) {
			// Counters that are shown must be visible and read 1.
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
			assertEquals("1", text(main, id));
		}
		// one resume and one application: 2 × 10 experience, 2 × 5 credits, no good ratings yet
		assertEquals(Arrays.asList("20", "10", "0"),
				Arrays.asList(text(main, R.id.tv_01), text(main, R.id.tv_02), text(main, R.id.tv_03)));
	}

	/** Z20, S14: personal information is loaded, edited with the pickers and saved; phone and graduation date kept. */
	@Test
	public void personalInformationIsEditedAndSaved() throws Exception {
		String[] me = user("1", "资料");
		// Codes go in as ids: edu 3 shows 大专 and exp 2 shows 1-3年; the domicile value is what the
		// graduation date field shows.
		post(me, "useraccount/opinfo", "op", "2", "sex", "女", "birthday", "1990-01-02", "height", "165cm", "edu", "3",
				"exp", "2", "telphone", "13800000001", "domicile", "2012-07-01", "marriage", "2", "weight", "60", "email",
				"a@b.cn", "living", "朝阳", "qq", "123", "weixin", "wx1", "zheng", "110", "nationality", "汉");
		Z_MyMineInformationActivity info = Robolectric.buildActivity(Z_MyMineInformationActivity.class).setup().get();
		// Waiting on the last loaded field makes sure the whole reply is shown.
		TestServer.waitFor(() -> text(info, R.id.et_vip_graduation_date).equals("2012-07-01"));
		assertEquals(Arrays.asList(me[2], "女", "165cm", "大专", "1-3年", "13800000001"),
				Arrays.asList(text(info, R.id.ed_vip_name), text(info, R.id.et_vip_sex), text(info, R.id.et_vip_cm),
						text(info, R.id.et_vip_education), text(info, R.id.et_vip_major), text(info, R.id.et_vip_phone)));

		// img_insert is tapped before the fields are changed, and img_insert1 sends the save.
		info.findViewById(R.id.img_insert).performClick();
		pick(info.findViewById(R.id.et_vip_sex), "男");
		pick(info.findViewById(R.id.et_vip_cm), "175cm");
		pick(info.findViewById(R.id.et_vip_education), "本科");
		pick(info.findViewById(R.id.et_vip_major), "3-5年");
		// date() takes 1-based months, so month 3 is saved as 03 in the birthday.
		date(info.findViewById(R.id.et_vip_data), 1991, 3, 4);
		date(info.findViewById(R.id.et_vip_graduation_date), 2013, 6, 30);
		((EditText) info.findViewById(R.id.et_vip_phone)).setText("13800000002");
		info.findViewById(R.id.img_insert1).performClick();
		TestServer.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject d = post(me, "useraccount/opinfo", "op", "1").getJSONObject("data");
		// Picked labels come back as ids: 本科 is edu 4 and 3-5年 is exp 3; fields the screen did not
		// touch keep the values posted above.
		assertEquals(Arrays.asList("男", "175cm", "4", "3", "1991-03-04", "13800000002", "2013-06-30", "2", "60",
				"a@b.cn", "朝阳", "123"),
				Arrays.asList(d.getString("sex"), d.getString("height"), d.getJSONObject("edu").getString("id"),
						d.getJSONObject("exp").getString("id"), d.getString("birthday"), d.getString("telphone"),
						d.getString("domicile"), d.getJSONObject("marriage").getString("id"), d.getString("weight"),
						d.getString("email"), d.getString("living"), d.getString("qq")));
	}

	/** Z21: a photo picked from the gallery and cropped is uploaded and then shown on the personal centre. */
	@Test
	public void photoFromGalleryIsUploadedAndShown() throws Exception {
		String[] me = user("1", "换头像");
		Activity info = Robolectric.buildActivity(Z_MyMineInformationActivity.class).setup().get();
		info.findViewById(R.id.img_change).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the photo dialog is the gallery; item 0 is the camera, as
		// photoAndInformationRules uses.
		assertEquals("相册", shadowOf(choose).getItems()[1].toString());
		shadowOf(choose).clickOnItem(1);
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A gallery result with a content URI makes the screen start the cropper.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The cropper's reply carries the bitmap in the data extra, which the screen uploads.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
		TestServer.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		String url = post(me, "useraccount/index").getJSONObject("userinfo").getString("resume_photo");
		// TestServer.start() returns the server's base address, and the stored photo must be under
		// its uploads path.
		assertTrue(url, url.startsWith(TestServer.start() + "/uploads/"));

		ImageView vip = centre().findViewById(R.id.img_vip);
		// The centre loads the uploaded photo, whose width is the 300 pixels of photo().
		TestServer.waitFor(() -> vip.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) vip.getDrawable()).getBitmap().getWidth() == 300);
	}

	/** Z22: the resume list; set the default, refresh, delete after confirming. */
	@Test
	public void resumesAreMadeDefaultRefreshedAndDeleted() throws Exception {
		String[] me = user("1", "简历");
		resume(me, "简历甲");
		resume(me, "简历乙");
		Activity list = Robolectric.buildActivity(Z_PResumeActivity.class).setup().get();
		TestServer.waitFor(() -> screen(list).contains("简历乙"));
		// The first resume made is the default and shows defult_pre; the others show defult.
		assertEquals(R.drawable.defult_pre, icon(row(list, R.id.dv_collect, "简历甲"), R.id.btn_jianli));
		assertEquals(R.drawable.defult, icon(row(list, R.id.dv_collect, "简历乙"), R.id.btn_jianli));

		// Making 简历乙 the default reloads the list, and the icons swap.
		row(list, R.id.dv_collect, "简历乙").findViewById(R.id.btn_jianli).performClick();
		// The wait requires both the reloaded rows and 简历甲's new icon, so the old rows are never
		// read.
		TestServer.waitFor(() -> screen(list).contains("简历甲")
				&& icon(row(list, R.id.dv_collect, "简历甲"), R.id.btn_jianli) == R.drawable.defult);
		assertEquals(R.drawable.defult_pre, icon(row(list, R.id.dv_collect, "简历乙"), R.id.btn_jianli));

		row(list, R.id.dv_collect, "简历甲").findViewById(R.id.tv_ref).performClick();
		TestServer.waitFor(
				() -> "刷新成功！".equals(ShadowToast.getTextOfLatestToast()) && screen(list).contains("简历甲"));

		row(list, R.id.dv_collect, "简历甲").findViewById(R.id.tv_delect).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Deleting asks first; only the positive button sends the delete.
		assertEquals("是否删除改简历！", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> screen(list).contains("简历乙") && !screen(list).contains("简历甲"));
		// One resume is left on the server, matching what the list shows.
		assertEquals(1, post(me, "useraccount/opjianli").getJSONArray("data").length());
	}

	/** Z23: a resume is created with the pickers of useraccount/getallclass and shows in the list. */
	@Test
	public void resumeIsCreatedWithItsIntention() throws Exception {
		String[] me = user("1", "建简历");
		// The controller is kept so that the list screen can be taken through pause, stop, restart
		// and resume, which reloads it.
		ActivityController<Z_PResumeActivity> lists = Robolectric.buildActivity(Z_PResumeActivity.class).setup();
		lists.get().findViewById(R.id.img_insert1).performClick();
		// The list's add button opens the create screen.
		Activity add = TestServer.next(lists.get());
		((TextView) add.findViewById(R.id.tv_name)).setText("新简历");
		// Each pick waits until its picker's items, from useraccount/getallclass, have arrived.
		pick(add.findViewById(R.id.tv_business), "金融");
		pick(add.findViewById(R.id.tv_jop), "技术");
		pick(add.findViewById(R.id.tv_adress), "海淀区");
		pick(add.findViewById(R.id.tv_prise), "5000-8000");
		pick(add.findViewById(R.id.tv_nature), "兼职");
		pick(add.findViewById(R.id.tv_dutytime), "一周内");
		pick(add.findViewById(R.id.tv_state), "应届毕业生");
		add.findViewById(R.id.img_insert1).performClick();
		TestServer.waitFor(add::isFinishing);
		// A resumed list fetches again and shows the new resume.
		lists.pause().stop().restart().resume();
		TestServer.waitFor(() -> screen(lists.get()).contains("新简历"));
		// The newest resume is the only one, so row 0 is it.
		String id = post(me, "useraccount/opjianli").getJSONArray("data").getJSONObject(0).getString("id");
		JSONObject e = post(me, "useraccount/jianli_expect", "jianli_id", id).getJSONObject("data");
		List<String> names = new ArrayList<String>();
		// Each intention field is an object whose name is the label that was picked; the job is
		// kept separately, as an array.
		for (String k : new String[] { "hy", "three_cityid", "salary", "type", "report", "jobstatus" }) {
			names.add(e.getJSONObject(k).getString("name"));
		}
		assertEquals(Arrays.asList("金融", "海淀区", "5000-8000", "兼职", "一周内", "应届毕业生"), names);
		assertEquals("技术", e.getJSONArray("jop").getJSONObject(0).getString("name"));
	}

	/** Z24, S3: the preview of a resume from its list row: personal information, intention and sections. */
	@Test
	public void resumePreviewShowsInformationIntentionAndSections() throws Exception {
		String[] me = user("1", "预览");
		post(me, "useraccount/opinfo", "op", "2", "sex", "男", "height", "170cm", "birthday", "2000-01-01", "edu", "4",
				"exp", "2");
		// Intention codes shown in the preview: hangye 1 is 互联网, xinzi 4 is 5000-8000, daogang 1
		// is 随时到岗, and so on, per the lines checked below.
		String id = resume(me, "预览简历", "hangye", "1", "zhiye", "5", "sheng", "2", "shi", "3838", "qu", "502",
				"xinzi", "4", "xingzhi", "1", "daogang", "1", "zhuangtai", "2");
		post(me, "useraccount/jianli_work", "op", "add", "jianli_id", id, "com_name", "甲公司", "sdate", "2019-01-01",
				"edate", "2020-01-01", "department", "研发部", "position", "工程师", "content", "写代码");
		post(me, "useraccount/jianli_edu", "op", "add", "jianli_id", id, "sch_name", "乙大学", "sdate", "2015-09-01",
				"edate", "2019-07-01", "specialty", "计算机", "position", "学生", "content", "学习");
		Activity list = Robolectric.buildActivity(Z_PResumeActivity.class).setup().get();
		TestServer.waitFor(() -> screen(list).contains("预览简历"));
		// Tapping the row, not its buttons, opens the preview.
		tap(list, R.id.dv_collect, "预览简历");
		Activity desc = TestServer.next(list);
		TestServer.waitFor(() -> screen(desc).contains("单位名称：甲公司"));
		// The age is worked out from today, so the expected line stays right as years pass.
		assertLines(screen(desc), me[2], "男 170cm " + age(2000, 1, 1) + "岁", "北京 1-3年 本科", "期望职位：技术",
				"待遇要求：5000-8000", "期望行业：互联网", "工作地点：北京北京市海淀区", "到职事件：随时到岗", "求职状态：在职，考虑机会", "职位性质：全职",
				"2019-01-01~2020-01-01", "所在部门：研发部", "担任职位：工程师", "工作内容：写代码", "学校名称：乙大学", "所学专业：计算机",
				"专业描述：学习");
	}

	/** Z25: the edit hub shows the completeness, renames the resume; back shows the list with the new name. */
	@Test
	public void resumeIsRenamedAndShowsItsCompleteness() throws Exception {
		String[] me = user("1", "改名");
		post(me, "useraccount/opinfo", "op", "2", "sex", "女", "birthday", "1995-05-05");
		resume(me, "旧名字", "hangye", "2");
		Activity list = Robolectric.buildActivity(Z_PResumeActivity.class).setup().get();
		TestServer.waitFor(() -> screen(list).contains("旧名字"));
		row(list, R.id.dv_collect, "旧名字").findViewById(R.id.tv_revamp).performClick();
		Activity hub = TestServer.next(list);
		// Opening the edit hub finishes the list; back must later open a new one.
		assertTrue(list.isFinishing());
		// With personal information and an intention set, completeness is 25%, and only the first
		// two of the eight marks read 完整.
		TestServer.waitFor(() -> text(hub, R.id.tv_o_o_0).equals("25%"));
		assertEquals(25, ((android.widget.ProgressBar) hub.findViewById(R.id.progressBar1)).getProgress());
		int[] marks = { R.id.tv_o_o_1, R.id.tv_o_o_2, R.id.tv_o_o_3, R.id.tv_o_o_4, R.id.tv_o_o_5, R.id.tv_o_o_6,
				R.id.tv_o_o_7, R.id.tv_o_o_8 };
		for (int i = 0; i < marks.length; i++) {
			assertEquals(i < 2 ? "完整" : "未填写", text(hub, marks[i]));
		}

		hub.findViewById(R.id.tv_jianli_name).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("新名字");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("新名字", text(hub, R.id.tv_jianli_name));
		// Back is sent straight to onKeyDown, and the hub must start a fresh list that shows the
		// new name.
		hub.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		Activity again = TestServer.next(hub);
		TestServer.waitFor(() -> screen(again).contains("新名字"));
	}

	/** Z26: the job intention screen shows the resume's intention, read only. */
	@Test
	public void jobIntentionIsShown() throws Exception {
		String[] me = user("1", "意向");
		// The codes must show as 教育, 8000-12000, 实习, 一个月内 and 应届毕业生.
		String id = resume(me, "意向简历", "hangye", "3", "sheng", "2", "shi", "3838", "qu", "500", "xinzi", "5",
				"xingzhi", "3", "daogang", "3", "zhuangtai", "4");
		Activity hub = Robolectric.buildActivity(Z_PResumeRevampActivity.class,
				new Intent().putExtra("JIANID", id).putExtra("NAME", "意向简历")).setup().get();
		hub.findViewById(R.id.ll_purpose).performClick();
		Activity purpose = TestServer.next(hub);
		TestServer.waitFor(() -> text(purpose, R.id.tv_business).equals("教育"));
		assertEquals(Arrays.asList("北京  北京市  东城区", "8000-12000", "实习", "一个月内", "应届毕业生"),
				Arrays.asList(text(purpose, R.id.tv_adress), text(purpose, R.id.tv_prise), text(purpose, R.id.tv_nature),
						text(purpose, R.id.tv_dutytime), text(purpose, R.id.tv_state)));
		// This screen only shows the intention, so its save button is hidden.
		assertEquals(View.GONE, purpose.findViewById(R.id.img_insert1).getVisibility());
	}

	/**
	 * Z27–Z32, S7, S8, S25, S26: each of the six sections is added, edited and deleted through its list screen and
	 * editor; the list reopens in place, and the preview and the completeness follow.
	 */
	@Test
	public void resumeSectionsAreAddedEditedAndDeleted() throws Exception {
		String[] me = user("1", "经历");
		String id = resume(me, "经历简历");
		// The hub is cycled through its controller after each change, so its completeness marks
		// reload.
		ActivityController<Z_PResumeRevampActivity> hubs = Robolectric.buildActivity(Z_PResumeRevampActivity.class,
				new Intent().putExtra("JIANID", id).putExtra("NAME", "经历简历")).setup();
		Activity hub = hubs.get();
		// preview collects every label-and-value line the preview screen must show after the adds,
		// and is updated after the edits.
		List<String> preview = new ArrayList<String>();
		for (int s = 0; s < SECTIONS.length; s++) {
			hub.findViewById((Integer) SECTIONS[s][0]).performClick();
			Activity list = TestServer.next(hub);
			// The list's add button finishes the list and opens the editor; the editor later
			// reopens the list.
			list.findViewById(R.id.img_insert).performClick();
			assertTrue(list.isFinishing());
			Activity editor = TestServer.next(list);
			int[] fields = (int[]) SECTIONS[s][2];
			String[] labels = (String[]) SECTIONS[s][3];
			for (int f = 0; f < fields.length; f++) {
				// Section 3 is the project form; each field's parent row holds just the label,
				// without the colon.
				if (s == 3) { // the project form labels each field as the previews do
					View row = (View) editor.findViewById(fields[f]).getParent();
					assertLines(texts(row), labels[f].replace("：", ""));
				}
				((TextView) editor.findViewById(fields[f])).setText(value(s, f));
				// The skill duration (section 4, field 1) shows in the preview with 月 after it,
				// for example 熟练时间：24月.
				preview.add(labels[f] + value(s, f) + (s == 4 && f == 1 ? "月" : ""));
			}
			// The skills form picks a language and a level where the others pick dates.
			if (s == 4) {
				pick(editor.findViewById(R.id.tv_start), "英语");
				pick(editor.findViewById(R.id.tv_end), "精通");
				preview.add("熟练程度：精通");
			} else {
				date(editor.findViewById(R.id.tv_start), 2015, 3, 1);
				// The certificate form (section 5) has only a start date.
				if (s != 5) {
					date(editor.findViewById(R.id.tv_end), 2016, 4, 1);
				}
			}
			// save returns the new list screen, which must show the entry's first field.
			list = save(editor);
			TestServer.waitFor(screenHas(list, value(s, 0)));
			hubs.pause().stop().restart().resume();
			int mark = (Integer) SECTIONS[s][1];
			TestServer.waitFor(() -> text(hub, mark).equals("完整"));
		}
		// After all six sections are filled, completeness reads 75%.
		assertEquals("75%", text(hub, R.id.tv_o_o_0));
		assertLines(preview(id), preview.toArray(new String[0]));

		for (int s = 0; s < SECTIONS.length; s++) {
			hub.findViewById((Integer) SECTIONS[s][0]).performClick();
			Activity list = TestServer.next(hub);
			TestServer.waitFor(screenHas(list, value(s, 0)));
			tap(list, R.id.dv_list, value(s, 0));
			Activity editor = TestServer.next(list);
			int[] fields = (int[]) SECTIONS[s][2];
			String first = value(s, 0);
			// The editor opened from a row loads the entry from the server; waiting for the first
			// field ensures the others are loaded too.
			TestServer.waitFor(() -> text(editor, R.id.et1).equals(first));
			for (int f = 0; f < fields.length; f++) {
				assertEquals(value(s, f), text(editor, fields[f]));
			}
			((TextView) editor.findViewById(R.id.et1)).setText(value(s, 0) + "改");
			list = save(editor);
			TestServer.waitFor(screenHas(list, value(s, 0) + "改"));
			preview.set(preview.indexOf(((String[]) SECTIONS[s][3])[0] + value(s, 0)),
					((String[]) SECTIONS[s][3])[0] + value(s, 0) + "改");
		}
		assertLines(preview(id), preview.toArray(new String[0]));

		for (int s = 0; s < SECTIONS.length; s++) {
			hub.findViewById((Integer) SECTIONS[s][0]).performClick();
			Activity list = TestServer.next(hub);
			String name = value(s, 0) + "改";
			TestServer.waitFor(screenHas(list, name));
			// The adapter is kept so the wait below can tell the reloaded list from the old one;
			// the screen empties the list at once and only reloads it later.
			Adapter shown = ((ListView) list.findViewById(R.id.dv_list)).getAdapter(); // emptied at once, then reloaded
			row(list, R.id.dv_list, name).findViewById(R.id.tv_p_del).performClick();
			TestServer.waitFor(() -> ((ListView) list.findViewById(R.id.dv_list)).getAdapter() != shown
					&& !screen(list).contains(name));
			hubs.pause().stop().restart().resume();
			int mark = (Integer) SECTIONS[s][1];
			// After its only entry is deleted, each section's mark goes back to 未填写.
			TestServer.waitFor(() -> text(hub, mark).equals("未填写"));
		}
		assertEquals("0%", text(hub, R.id.tv_o_o_0));
		String empty = preview(id);
		// After the deletes the preview must show none of the lines the sections added.
		for (String line : preview) {
			assertFalse(line, empty.contains(line));
		}
	}

	/** P1: the employer's talent list and its education, salary and experience filters; a row opens the resume. */
	@Test
	public void talentListIsFilteredAndOpensAResume() throws Exception {
		String[] seeker = user("1", "人才");
		// edu 5 and exp 4 show as 硕士 and 5-10年 on the talent row.
		post(seeker, "useraccount/opinfo", "op", "2", "sex", "男", "height", "180cm", "birthday", "1990-06-01", "edu",
				"5", "exp", "4");
		String id = resume(seeker, "人才简历", "zhiye", "5", "sheng", "2", "shi", "3838", "qu", "502", "xinzi", "6");
		user("2", "用人");
		Activity main = Robolectric.buildActivity(P_MainPageActivity.class).setup().get();
		TestServer.waitFor(screenHas(main, seeker[2]));
		// The row shows city, experience and education, salary, height, age, sex and job.
		assertLines(texts(row(main, R.id.home_page, seeker[2])), "北京市|5-10年 | 硕士", "¥ 12000以上/月", "身高：180cm",
				"年龄：" + age(1990, 6, 1), "性别：男", "技术");

		ListView list = main.findViewById(R.id.home_page);
		// Filters add up: education, then salary, then experience, each reply replacing the list.
		filter(list, main.findViewById(R.id.tv_hg_money), "硕士");
		filter(list, main.findViewById(R.id.tv_hg_age), "12000以上");
		filter(list, main.findViewById(R.id.tv_hg_litter), "1-3年");
		// With 1-3年, the seeker no longer matches.
		assertFalse(screen(main).contains(seeker[2]));
		// Tapping the experience chip clears that filter, and a new experience is picked.
		filter(list, main.findViewById(R.id.tv_show3), null);
		filter(list, main.findViewById(R.id.tv_hg_litter), "5-10年");
		assertTrue(screen(main).contains(seeker[2]));
		// Each chosen filter shows on its chip with a clear mark.
		assertEquals(Arrays.asList("硕士   |  X", "12000以上   |  X", "5-10年   |  X"), Arrays.asList(
				text(main, R.id.tv_show1), text(main, R.id.tv_show2), text(main, R.id.tv_show3)));
		// Children 0 and 1 are not talent rows; every other laid-out row above the footers must
		// match the salary, experience and education chosen.
		for (int i = 2; i < list.getChildCount() - list.getFooterViewsCount(); i++) {
			assertLines(texts(list.getChildAt(i)), "¥ 12000以上/月");
			assertTrue(texts(list.getChildAt(i)).contains("|5-10年 | 硕士"));
		}

		tap(main, R.id.home_page, seeker[2]);
		// The row click starts the resume screen with the resume id and the seeker's uid, and is
		// read as an intent, not opened.
		Intent resume = shadowOf(main).getNextStartedActivity();
		assertEquals(Z_PERSON_DESCActivity.class.getName(), resume.getComponent().getClassName());
		assertEquals(Arrays.asList(id, uid(seeker)),
				Arrays.asList(resume.getStringExtra("JIANID"), resume.getStringExtra("UID")));
	}

	/** P2: candidates are searched by keyword from the talent tab; load more adds no row twice; a row opens the resume. */
	@Test
	public void candidatesAreSearchedByKeyword() throws Exception {
		String[] seeker = user("1", "搜到");
		post(seeker, "useraccount/opinfo", "op", "2", "sex", "女", "birthday", "1992-02-02", "exp", "3");
		String id = resume(seeker, "搜索简历", "zhiye", "6", "sheng", "2", "shi", "3838", "qu", "503", "xinzi", "2");
		user("2", "搜索方");
		Activity main = Robolectric.buildActivity(P_MainPageActivity.class).setup().get();
		// The main page's startup work is drained before the search button is tapped.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.hg_serch).performClick();
		Activity search = TestServer.next(main);
		((EditText) search.findViewById(R.id.et_text)).setText(seeker[2]);
		// Drains anything the text change posts before searching.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		search.findViewById(R.id.img_search_result).performClick();
		TestServer.waitFor(screenHas(search, "设计/朝阳区"));
		// A result row shows job and district, then sex, age, experience and salary.
		assertLines(texts(row(search, R.id.dv_search_result, seeker[2])), "设计/朝阳区",
				"女/" + age(1992, 2, 2) + "岁/3-5年 2000-3000");
		ListView results = search.findViewById(R.id.dv_search_result);
		// The adapter is kept so the wait can see the load-more reply replace it.
		Object shown = results.getAdapter();
		// The adapter's last row is the load-more row; tapping it fetches the next page.
		results.getAdapter().getView(results.getAdapter().getCount() - 1, null, results).performClick();
		TestServer.waitFor(() -> results.getAdapter() != shown);
		// With one match, the next page adds nothing, and the seeker is still listed once.
		assertEquals(1, rows(results));
		tap(search, R.id.dv_search_result, seeker[2]);
		Intent resume = shadowOf(search).getNextStartedActivity();
		assertEquals(Z_PERSON_DESCActivity.class.getName(), resume.getComponent().getClassName());
		assertEquals(Arrays.asList(id, uid(seeker)),
				Arrays.asList(resume.getStringExtra("JIANID"), resume.getStringExtra("UID")));
	}

	/**
	 * P3, Z18: from a talent row the employer reads the resume, built from the seeker's resume and personal
	 * information; the seeker then finds that employer among the visitors, whose row opens the company page.
	 */
	@Test
	public void candidateResumeIsReadAndTheEmployerListedAsVisitor() throws Exception {
		String[] seeker = user("1", "候选");
		post(seeker, "useraccount/opinfo", "op", "2", "sex", "女", "height", "160cm", "birthday", "1998-02-03", "edu",
				"3", "exp", "1");
		String id = resume(seeker, "候选简历", "hangye", "7", "zhiye", "1", "sheng", "2", "shi", "3838", "qu", "501",
				"xinzi", "3", "xingzhi", "2", "daogang", "2", "zhuangtai", "1");
		post(seeker, "useraccount/jianli_project", "op", "add", "jianli_id", id, "name", "门店项目", "sdate",
				"2020-01-01", "edate", "2021-01-01", "sys", "收银系统", "position", "组长", "content", "开店");
		String[] com = user("2", "访客公司");
		// pr 2 and mun 3 are shown in the visitor row as 国企 and 100-499人.
		post(com, "Comaccount/opcom_info", "op", "edit", "pr", "2", "mun", "3");
		post(com, "Comaccount/op_job", "op", "add", "jobname", "店员");
		// The company's uid is the UID that the visitor row must open.
		String comUid = post(com, "Comaccount/opcom_info", "op", "view").getJSONObject("data").getString("uid");
		Activity main = Robolectric.buildActivity(P_MainPageActivity.class).setup().get();
		TestServer.waitFor(screenHas(main, seeker[2]));
		tap(main, R.id.home_page, seeker[2]);
		Activity resume = TestServer.next(main);
		// The project line comes last in the reply, so its presence means the resume is fully
		// shown.
		TestServer.waitFor(screenHas(resume, "项目名称：门店项目"));
		// Codes shown: edu 3 is 大专, exp 1 is 1年以下, hangye 7 is 零售, zhiye 1 is 销售, qu 501 is 西城区.
		assertLines(screen(resume), seeker[2], "女 160cm " + age(1998, 2, 3) + "岁", "北京 1年以下 大专", "期望职位：销售",
				"待遇要求：3000-5000", "期望行业：零售", "工作地点：北京北京市西城区", "到职事件：一周内", "求职状态：离职，随时到岗",
				"职位性质：兼职", "2020-01-01~2021-01-01", "项目环境：收银系统", "担任职位：组长", "项目描述：开店");

		// The app moves to the seeker's session to see who visited.
		U.U_SID = seeker[1];
		Activity centre = centre();
		centre.findViewById(R.id.ll_mine_visitor).performClick();
		Activity visitors = TestServer.next(centre);
		TestServer.waitFor(screenHas(visitors, com[2]));
		assertLines(texts(row(visitors, R.id.dv_collect, com[2])), "国企|100-499人|1");
		tap(visitors, R.id.dv_collect, com[2]);
		// peek leaves the intent in place, so TestServer.next can still open the company page from
		// it.
		Intent page = shadowOf(visitors).peekNextStartedActivity();
		assertEquals(comUid, page.getStringExtra("UID"));
		Activity company = TestServer.next(visitors);
		assertEquals(Z_CompanyActivity.class, company.getClass());
		// The company page loads its jobs and lists the one just posted.
		TestServer.waitFor(screenHas(company, "店员"));
	}

	/**
	 * Rules of the resume list: the first resume is the default and deleting the default hands it to the one left;
	 * another seeker's resume cannot be renamed; an expired session gets the server's message.
	 */
	@Test
	public void resumeRules() throws Exception {
		String[] other = user("1", "他人");
		// A resume of another seeker, used below to try renaming it under a different session.
		String theirs = resume(other, "他人简历");
		String[] me = user("1", "默认");
		resume(me, "第一份");
		resume(me, "第二份");
		Activity list = Robolectric.buildActivity(Z_PResumeActivity.class).setup().get();
		TestServer.waitFor(screenHas(list, "第二份"));
		// The first resume is the default; after it is deleted, the one left becomes the default.
		assertEquals(R.drawable.defult_pre, icon(row(list, R.id.dv_collect, "第一份"), R.id.btn_jianli));
		row(list, R.id.dv_collect, "第一份").findViewById(R.id.tv_delect).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> screen(list).contains("第二份") && !screen(list).contains("第一份"));
		assertEquals(R.drawable.defult_pre, icon(row(list, R.id.dv_collect, "第二份"), R.id.btn_jianli));

		// The hub is opened with the other seeker's resume id while the app is on this seeker's
		// session.
		Activity hub = Robolectric.buildActivity(Z_PResumeRevampActivity.class,
				new Intent().putExtra("JIANID", theirs).putExtra("NAME", "他人简历")).setup().get();
		hub.findViewById(R.id.tv_jianli_name).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("抢来的");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The server refuses, the screen says 修改失败, and the other seeker's resume keeps its name.
		TestServer.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("他人简历", post(other, "useraccount/opjianli").getJSONArray("data").getJSONObject(0)
				.getString("name"));

		// A sid the server does not know stands for an expired session; the list screen shows the
		// server's 请先登录.
		U.U_SID = "expired";
		Robolectric.buildActivity(Z_PResumeActivity.class).setup();
		TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Rules of the photo and the personal information: a cancelled camera opens no cropper; a cropper that returns
	 * no picture uploads nothing; with an expired session the upload and the save show the server's message.
	 */
	@Test
	public void photoAndInformationRules() throws Exception {
		String[] me = user("1", "相机");
		Activity info = Robolectric.buildActivity(Z_MyMineInformationActivity.class).setup().get();
		info.findViewById(R.id.img_change).performClick();
		// Item 0 of the photo dialog is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A cancelled camera result starts nothing more, so there is no cropper.
		shadowOf(info).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(info).getNextStartedActivityForResult());

		// A crop result without a data bitmap uploads nothing, and the stored photo stays empty.
		TestServer.cropFromGallery(info, new Intent().putExtra("outputX", 300));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("", post(me, "useraccount/opinfo", "op", "1").getJSONObject("data").getString("resume_photo"));

		U.U_SID = "expired";
		// With an unknown sid, the upload shows the server's login message.
		TestServer.cropFromGallery(info, new Intent().putExtra("data", photo()));
		TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// Toasts are reset, so the wait below sees the save's toast, not the upload's.
		ShadowToast.reset();
		// The same edit then save taps as in personalInformationIsEditedAndSaved, now under the
		// unknown sid.
		info.findViewById(R.id.img_insert).performClick();
		info.findViewById(R.id.img_insert1).performClick();
		TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Rules of the talent list and search (S12): a page past the end adds no placeholder; a filter nobody matches
	 * shows one blank row that opens nothing; a search that finds nobody, or only a seeker without a resume, hides
	 * the list and says so, also on a pull.
	 */
	@Test
	public void talentRules() throws Exception {
		String[] seeker = user("1", "博士");
		// edu 6 is 博士, exp 1 is 1年以下, and xinzi 1 is 2000以下, so the three filters below match this
		// seeker.
		post(seeker, "useraccount/opinfo", "op", "2", "edu", "6", "exp", "1");
		resume(seeker, "博士简历", "xinzi", "1");
		// A seeker with no resume; searching for this name finds no talent.
		String[] lone = user("1", "无简历");
		user("2", "规则公司");
		Activity main = Robolectric.buildActivity(P_MainPageActivity.class).setup().get();
		ListView list = main.findViewById(R.id.home_page);
		TestServer.waitFor(screenHas(main, seeker[2]));
		filter(list, main.findViewById(R.id.tv_hg_money), "博士");
		filter(list, main.findViewById(R.id.tv_hg_age), "2000以下");
		filter(list, main.findViewById(R.id.tv_hg_litter), "1年以下");
		// Only this seeker matches the three filters.
		assertEquals(1, rows(list));
		// Lays the list out, so its children exist before the last one is tapped.
		screen(main);
		// The list's last child is the load-more footer; a page past the end adds no placeholder
		// row.
		filter(list, list.getChildAt(list.getChildCount() - 1), null);
		assertEquals(1, rows(list));
		assertTrue(screen(main).contains(seeker[2]));

		filter(list, main.findViewById(R.id.tv_show3), null);
		// With 10年以上, nobody matches.
		filter(list, main.findViewById(R.id.tv_hg_litter), "10年以上");
		assertEquals(1, rows(list));
		screen(main);
		// Adapter position 2 is turned into a child index by subtracting the first visible
		// position.
		View blank = list.getChildAt(2 - list.getFirstVisiblePosition());
		assertEquals("", texts(blank).trim());
		// The blank row's click starts no screen.
		list.performItemClick(blank, 2, list.getItemIdAtPosition(2));
		assertNull(shadowOf(main).getNextStartedActivity());

		Activity search = Robolectric.buildActivity(P_SearchJopActivity.class).setup().get();
		((EditText) search.findViewById(R.id.et_text)).setText(lone[2]);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		search.findViewById(R.id.img_search_result).performClick();
		TestServer.waitFor(() -> "没有找到相关人才".equals(ShadowToast.getTextOfLatestToast()));
		// With no results, the list is hidden and a toast says so.
		assertEquals(View.GONE, search.findViewById(R.id.dv_search_result).getVisibility());
		int toasts = ShadowToast.shownToastCount();
		// A pull on the hidden list searches again and shows the same toast once more.
		TestServer.pull(search.findViewById(R.id.dv_search_result));
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * The six sections: edit-hub row, its completeness mark, the editor's text fields and the preview label of
	 * each (work, education, training, projects, skills, certificates).
	 */
	private static final Object[][] SECTIONS = {
			{ R.id.ll_experience, R.id.tv_o_o_3, new int[] { R.id.et1, R.id.et2, R.id.et3, R.id.tv_jop },
					new String[] { "单位名称：", "所在部门：", "工作内容：", "担任职位：" } },
			{ R.id.ll_education, R.id.tv_o_o_4, new int[] { R.id.et1, R.id.et2, R.id.et3, R.id.tv_jop },
					new String[] { "学校名称：", "所学专业：", "担任职位：", "专业描述：" } },
			{ R.id.ll_train, R.id.tv_o_o_5, new int[] { R.id.et1, R.id.et2, R.id.et3 },
					new String[] { "培训中心：", "培训方向：", "培训描述：" } },
			{ R.id.ll_items, R.id.tv_o_o_6, new int[] { R.id.et1, R.id.et2, R.id.et3, R.id.tv_jop },
					new String[] { "项目名称：", "项目环境：", "担任职位：", "项目描述：" } },
			{ R.id.ll_major, R.id.tv_o_o_7, new int[] { R.id.et1, R.id.et2 }, new String[] { "技能名称：", "熟练时间：" } },
			{ R.id.ll_led, R.id.tv_o_o_8, new int[] { R.id.et1, R.id.et2, R.id.et3 },
					new String[] { "证书名称：", "颁发单位：", "证书描述：" } } };

	private static String value(int section, int field) {
		// Values are unique per section and field, such as 项21 for section 2, field 1; the skill
		// duration (section 4, field 1) is 24, to which the preview adds 月.
		return section == 4 && field == 1 ? "24" : "项" + section + field;
	}
	// ---------------------------------------------------------------- helpers

	/** Registers and logs in a user with a name of its own; {phone, sid, name}; the app's sid is this user's. */
	private static String[] user(String usertype, String name) {
		// Name, counter and five digits of microseconds: 简历 as the third user at 123456789000 ns
		// gives 简历356789.
		name = name + (++users) + (System.nanoTime() / 1000 % 100000);
		String phone = TestServer.user(usertype, name);
		// TestServer.user logs the user in, so U.U_SID read right after is this user's sid.
		return new String[] { phone, U.U_SID, name };
	}

	/** Posts to the server with that user's session, as that user's other device would. */
	private static JSONObject post(String[] user, String path, String... kv) {
		// Puts the sid pair after the caller's pairs: {op, 1} becomes {op, 1, sid, <sid>}.
		String[] all = Arrays.copyOf(kv, kv.length + 2);
		all[kv.length] = "sid";
		all[kv.length + 1] = user[1];
		return TestServer.post(path, all);
	}

	private static String uid(String[] user) throws Exception {
		// The user's uid comes from their own information read (op 1).
		return post(user, "useraccount/opinfo", "op", "1").getJSONObject("data").getString("uid");
	}

	/** Creates a resume through the server; returns its id. */
	private static String resume(String[] user, String name, String... intention) throws Exception {
		// Builds op 1 (create) with the name, followed by any intention pairs.
		String[] kv = Arrays.copyOf(new String[] { "op", "1", "name", name }, 4 + intention.length);
		System.arraycopy(intention, 0, kv, 4, intention.length);
		post(user, "useraccount/opjianli", kv);
		// The new resume is taken as the last row of a list of up to 50, so it must be listed
		// last.
		JSONArray list = post(user, "useraccount/opjianli", "num", "50").getJSONArray("data");
		return list.getJSONObject(list.length() - 1).getString("id");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The job seeker's main page on its personal-centre tab. */
	private static Activity centre() {
		Activity main = Robolectric.buildActivity(Z_MainPageActivity.class).setup().get();
		// tab_item_4 is the personal-centre tab; its contents load after the posted tab switch,
		// hence the idle.
		main.findViewById(R.id.tab_item_4).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main;
	}

	/** A cropped photo as the cropper hands it back. */
	private static Bitmap photo() {
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		// An opaque fill gives the upload real pixels; the 300 × 300 size is what the photo checks
		// look for.
		photo.eraseColor(0xff3366cc);
		return photo;
	}

	/** Taps a picker and chooses that item of its list dialog, once the dialog has its items. */
	private static void pick(View picker, String label) {
		// Whole attempts repeat inside waitFor: each tap opens a new dialog, and one with no items
		// yet is dismissed so the next tap starts clean.
		TestServer.waitFor(() -> {
			picker.performClick();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// A list dialog has no list view until its items have arrived from the server.
			CharSequence[] items = d.getListView() == null ? null : shadowOf(d).getItems(); // no list before the reply
			if (items == null || items.length == 0) {
				d.dismiss();
				return false;
			}
			for (int i = 0; i < items.length; i++) {
				if (label.equals(items[i].toString())) {
					shadowOf(d).clickOnItem(i);
					return true;
				}
			}
			// Items that have arrived without the label raise an AssertionError listing them.
			throw new AssertionError(label + " not in " + Arrays.toString(items));
		});
	}

	/** Taps a date field and sets that date in its picker. */
	private static void date(View field, int year, int month, int day) {
		field.performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so the 1-based month is lowered by one.
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Saves an entry editor; it reopens its list in place of the old one (S25) and closes; returns that list. */
	private static Activity save(Activity editor) {
		editor.findViewById(R.id.img_insert).performClick();
		TestServer.waitFor(editor::isFinishing);
		Intent list = shadowOf(editor).peekNextStartedActivity();
		// The editor reopens the list with FLAG_ACTIVITY_CLEAR_TOP, so the new list replaces the
		// old one.
		assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		return TestServer.next(editor);
	}

	/** The preview of a resume as Z_PResumeDescActivity shows it. */
	private static String preview(String id) {
		// A fresh preview screen is built each time, so it shows the server's current data.
		Activity desc = Robolectric.buildActivity(Z_PResumeDescActivity.class, new Intent().putExtra("JIANID", id))
				.setup().get();
		// The title fills in when the reply arrives, and the rest of the screen is read after
		// that.
		TestServer.waitFor(() -> text(desc, R.id.tv_biz_title).length() > 0);
		return screen(desc);
	}

	private static void assertLines(String screen, String... lines) {
		// Lines are matched whole: 期望职位：技术 does not match the line 期望职位：技术员.
		List<String> shown = Arrays.asList(screen.split("\n"));
		for (String line : lines) {
			assertTrue(line + " not in\n" + screen, shown.contains(line));
		}
	}

	private static java.util.function.BooleanSupplier screenHas(Activity a, String text) {
		return () -> screen(a).contains(text);
	}

	/** The laid-out row of that list that shows the text. */
	private static View row(Activity a, int listId, String text) {
		// Lays the screen out first; only laid-out children are searched, so a row scrolled out of
		// view is not found.
		screen(a);
		ListView list = a.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder sb = new StringBuilder();
			collect(list.getChildAt(i), sb);
			if (sb.toString().contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not in the list of\n" + screen(a));
	}

	/** Taps the row of that list that shows the text. */
	private static void tap(Activity a, int listId, String text) {
		View row = row(a, listId, text);
		ListView list = a.findViewById(listId);
		// getPositionForView counts header rows too, which is what performItemClick expects.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The drawable resource an image of a row shows. */
	private static int icon(View row, int id) {
		// Robolectric's drawable shadow records which resource each drawable was made from.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Every text a view shows, one line each. */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	/** Chooses a talent filter (taps a chip or the footer when label is null) and waits for the reply. */
	private static void filter(ListView list, View chip, String label) {
		// The old adapter is kept, because each filter reply sets a new one, and that is the sign
		// the reply has arrived.
		Adapter old = list.getAdapter();
		if (label == null) {
			chip.performClick();
		} else {
			pick(chip, label);
		}
		TestServer.waitFor(() -> list.getAdapter() != old);
	}

	/** The data rows of a list, without its headers and footers. */
	private static int rows(ListView list) {
		// A list with no adapter has no rows; otherwise, for example, 4 entries with 2 headers and
		// 1 footer give 1.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String age(int year, int month, int day) {
		// Whole years between the birthday and today, the same count the screens show.
		return String.valueOf(java.time.Period.between(java.time.LocalDate.of(year, month, day),
				java.time.LocalDate.now()).getYears());
	}

	/** Lays the screen out and returns every text it shows, list rows included (one line each). */
	private static String screen(Activity a) {
		// TestServer.layout lays the window out, so ListViews create their row children before
		// they are read.
		View root = TestServer.layout(a);
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Hidden or gone views are skipped with all their children, so only what is on screen
		// counts.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditTexts and buttons are TextViews too, so their text is collected.
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
