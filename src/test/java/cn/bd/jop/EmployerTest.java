/*
 * Robolectric tests that drive the company-side screens against a TestServer and then check the
 * stored results with direct posts to the same server. TestServer.user logs in an account and
 * leaves its session in U.U_SID. The screens and the post calls both act as that session. A test
 * switches accounts by assigning U.U_SID before it opens the next screen. Replies arrive
 * asynchronously, so every step that depends on one waits with TestServer.waitFor for a toast, a
 * filled field or a list size. The private helpers wrap view lookup, list-dialog pickers, list
 * rows and the gallery-then-crop upload sequence.
 */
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bd.jop.utils.U;

/** Employer jobs P6-P8, P13-P16: company profile, logo and licence, company centre, posting and managing jobs, messages. */
@RunWith(RobolectricTestRunner.class)
public class EmployerTest {

	/**
	 * Runs before each test, so the server is started before any screen or direct post in that
	 * test touches it.
	 */
	@Before
	public void server() {
		TestServer.start();
	}

	/** P13: load the profile, edit it with the size/nature pickers and save; the values are stored and show again. */
	@Test
	public void editCompanyProfile() throws Exception {
		// Account type "2" is the company account these tests use; seekerSid uses "1" for a job
		// seeker.
		TestServer.user("2", "老店");
		P_MyBusinessActivity screen = open(P_MyBusinessActivity.class, null);
		// Both conditions must hold before editing: the name field shows the loaded profile and
		// the screen's exp field has been filled by its reply.
		TestServer.waitFor(() -> text(screen, R.id.ed_vip_name).equals("老店") && screen.exp != null);
		// img_insert is clicked before typing, and img_insert1 submits; the save is confirmed only
		// by the 更新成功 toast, so the wait below is what orders the server check after it.
		screen.findViewById(R.id.img_insert).performClick();
		type(screen, R.id.ed_vip_name, "新公司");
		// Picker items are zero-based dialog positions: item 2 of the size list is expected to
		// store 100-499人 and item 1 of the nature list 国企, as asserted below.
		pick(screen, R.id.et_vip_sex, 2);
		pick(screen, R.id.et_vip_nation, 1);
		type(screen, R.id.et_vip_data, "www.new.cn");
		type(screen, R.id.et_vip_cm, "北京海淀");
		type(screen, R.id.et_vip_card, "91110000");
		screen.findViewById(R.id.img_insert1).performClick();
		TestServer.waitFor(() -> "更新成功".equals(toast()));

		// Reads the profile straight from the server with op=view, so the check does not depend on
		// what the screen still displays.
		JSONObject d = TestServer.post("Comaccount/opcom_info", "op", "view", "sid", U.U_SID).getJSONObject("data");
		assertEquals("新公司", d.getString("name"));
		assertEquals("100-499人", d.getJSONObject("mun").getString("name"));
		assertEquals("国企", d.getJSONObject("pr").getString("name"));
		assertEquals("www.new.cn", d.getString("website"));
		// A second, fresh screen instance proves the values come back from the server rather than
		// from the edited fields.
		P_MyBusinessActivity again = open(P_MyBusinessActivity.class, null);
		TestServer.waitFor(() -> text(again, R.id.ed_vip_name).equals("新公司"));
		assertEquals("100-499人", text(again, R.id.et_vip_sex));
		assertEquals("国企", text(again, R.id.et_vip_nation));
		assertEquals("北京海淀", text(again, R.id.et_vip_cm));
		assertEquals("91110000", text(again, R.id.et_vip_card));
	}

	/** P14 + P15: a gallery logo is cropped, uploaded and served back; the company-centre tab shows it with name, level, counters. */
	@Test
	public void logoFromGalleryShowsOnCompanyCentre() throws Exception {
		TestServer.user("2", "图标公司");
		// A job is posted before the centre is opened; the counters asserted at the end are
		// whatever the server reports for this account.
		postJob(U.U_SID, "店员");
		P_MyBusinessActivity screen = open(P_MyBusinessActivity.class, null);
		uploadFromGallery(screen, R.id.img_change);
		String logo = TestServer.post("Comaccount/opcom_info", "op", "view", "sid", U.U_SID).getJSONObject("data")
				.getString("logo");
		// Downloads the served logo; bytes 1 to 3 of a PNG file are the ASCII letters PNG, so this
		// shows an image file came back, not an error page.
		try (InputStream in = new URL(logo).openStream()) {
			byte[] png = in.readAllBytes();
			assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
		}

		// setup() runs the activity through create, start and resume, so the tabs exist before
		// tab_item_4 is clicked.
		P_MainPageActivity main = Robolectric.buildActivity(P_MainPageActivity.class).setup().get();
		main.findViewById(R.id.tab_item_4).performClick();
		// tv_name may not exist until the tab content is shown, hence the null check first; width
		// 300 matches the 300x300 bitmap that uploadFromGallery returns from the cropper.
		TestServer.waitFor(() -> main.findViewById(R.id.tv_name) != null
				&& text(main, R.id.tv_name).equals("图标公司") && logoWidth(main) == 300);
		assertEquals("1级", text(main, R.id.tv_dengji));
		assertEquals("10", text(main, R.id.tv_01));
		assertEquals("5", text(main, R.id.tv_02));
		assertEquals("0", text(main, R.id.tv_03));
	}

	/** P14: the business licence goes up the same way (op=add_check) and the profile then says it has one. */
	@Test
	public void licenceFromGallery() throws Exception {
		TestServer.user("2", "执照公司");
		P_MyBusinessActivity screen = open(P_MyBusinessActivity.class, null);
		// Waiting for 无执照 first makes the later 有执照 a visible change caused by the upload.
		TestServer.waitFor(() -> text(screen, R.id.et_vip_major).equals("无执照"));
		uploadFromGallery(screen, R.id.et_vip_major);
		// The server stores the licence as a path; only the /uploads/ part is checked, not the
		// full file name.
		assertTrue(TestServer.post("Comaccount/opcom_info", "op", "view", "sid", U.U_SID).getJSONObject("data")
				.getString("check").contains("/uploads/"));
		P_MyBusinessActivity again = open(P_MyBusinessActivity.class, null);
		TestServer.waitFor(() -> text(again, R.id.et_vip_major).equals("有执照"));
	}

	/** P7 + P6: post a job from my jobs with every picker; it is stored and my jobs lists it when shown again. */
	@Test
	public void postJobShowsInMyJobs() throws Exception {
		TestServer.user("2", "发布公司");
		// A controller is kept, rather than using open, so the same list instance can be paused,
		// stopped and later restarted, as when the user returns from the posting screen.
		ActivityController<P_jopsmangerActivity> list = Robolectric.buildActivity(P_jopsmangerActivity.class).setup();
		list.get().findViewById(R.id.img_add).performClick();
		// Pausing and stopping the list reproduces it going to the background while the posting
		// screen is on top.
		list.pause().stop();
		P_ReleaseActivity post = TestServer.next(list.get());
		// The pickers are used only after the screen's selected field has been filled by its
		// reply.
		TestServer.waitFor(() -> post.selected != null);
		type(post, R.id.e_t_1, "收银员");
		type(post, R.id.e_t_9, "负责收银");
		pick(post, R.id.e_t_2, 3);
		post.findViewById(R.id.e_t_3).performClick();
		// The welfare dialog is multi-choice: items 0 and 2 are ticked, and the positive button
		// confirms them; idle() runs the work the confirmation queued on the main looper.
		AlertDialog welfare = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(welfare).clickOnItem(0);
		shadowOf(welfare).clickOnItem(2);
		welfare.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pick(post, R.id.e_t_4, 3);
		pick(post, R.id.e_t_5, 1);
		pick(post, R.id.e_t_6, 0);
		pick(post, R.id.e_t_7, 2);
		pick(post, R.id.e_t_10, 0);
		pick(post, R.id.e_t_11, 2);
		post.findViewById(R.id.tv_submit).performClick();
		// Posting a new job shows the same 修改成功 toast as an edit; isFinishing shows the screen
		// closed itself after success.
		TestServer.waitFor(() -> "修改成功".equals(toast()));
		assertTrue(post.isFinishing());

		// Restart and resume are expected to make the list reload, which the row count then shows.
		list.restart().resume();
		TestServer.waitFor(() -> rows(list.get()) == 1);
		// Row 1 is the first data row, because position 0 is the list's header.
		assertEquals("收银员", rowText(list.get(), 1, R.id.cj_title));
		// The row joins salary, education and job type in one text, with two spaces after the
		// salary: 5000-8000k  本科 全职.
		assertEquals("5000-8000k  本科 全职", rowText(list.get(), 1, R.id.ct2));
		// Takes the id of item 0 in pos_list; this company has posted only this job, so there is
		// no ambiguity.
		JSONObject d = job(U.U_SID, TestServer.post("comaccount/pos_list", "sid", U.U_SID).getJSONArray("data")
				.getJSONObject(0).getString("id"));
		assertEquals("年终奖,五险一金", d.getString("welfare"));
		assertEquals("负责收银", d.getString("description"));
		// The expected cityid 3888 and district 海淀区 are the values the e_t_10 pick 0 and e_t_11
		// pick 2 are expected to store.
		assertEquals("3888", d.getString("cityid"));
		assertEquals("海淀区", d.getJSONObject("three_cityid").getString("name"));
	}

	/** P8: a row's 编辑 opens the job filled from op=view; the save sends welfare without "null" and keeps the city (S9, S20). */
	@Test
	public void editJobFromItsRow() throws Exception {
		TestServer.user("2", "修改公司");
		String id = postJob(U.U_SID, "厨师");
		P_jopsmangerActivity list = open(P_jopsmangerActivity.class, null);
		TestServer.waitFor(() -> rows(list) == 1);
		// The row is built fresh by the adapter, and its tv_edit listener opens the edit screen.
		row(list, 1).findViewById(R.id.tv_edit).performClick();
		P_RevamapJopMangerActivity edit = TestServer.next(list);
		// The job id travels to the edit screen as the TID extra.
		assertEquals(id, edit.getIntent().getStringExtra("TID"));
		TestServer.waitFor(() -> text(edit, R.id.e_t_1).equals("厨师") && edit.selected != null);
		// postJob sent welfare 1,3, and the edit screen shows them as 五险一金,年终奖.
		assertEquals("五险一金,年终奖", text(edit, R.id.e_t_3));
		assertEquals("海淀区", text(edit, R.id.e_t_11));
		type(edit, R.id.e_t_1, "主厨");
		edit.findViewById(R.id.e_t_3).performClick();
		AlertDialog welfare = ShadowAlertDialog.getLatestAlertDialog();
		// Toggling items 1 and 3 is expected to leave welfares as 4,2, with a trailing comma,
		// which the server later reports as 带薪年假,包吃住.
		shadowOf(welfare).clickOnItem(1);
		shadowOf(welfare).clickOnItem(3);
		welfare.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4,2,", edit.welfares);
		edit.findViewById(R.id.tv_submit).performClick();
		TestServer.waitFor(() -> "修改成功".equals(toast()));
		assertTrue(edit.isFinishing());

		JSONObject d = job(U.U_SID, id);
		assertEquals("主厨", d.getString("name"));
		assertEquals("带薪年假,包吃住", d.getString("welfare"));
		// The edit screen is not used to change the city, yet cityid 3888 from postJob must
		// remain.
		assertEquals("3888", d.getString("cityid"));
	}

	/** P6: a row's second button asks, then posts op=del as written; the job is gone from the list and the server. */
	@Test
	public void rowSecondButtonDeletesJob() throws Exception {
		TestServer.user("2", "删除公司");
		String id = postJob(U.U_SID, "保安");
		P_jopsmangerActivity list = open(P_jopsmangerActivity.class, null);
		TestServer.waitFor(() -> rows(list) == 1);
		Object shown = list(list).getAdapter(); // the delete empties the rows at once; the reload brings a new adapter
		row(list, 1).findViewById(R.id.tv_del).performClick();
		// The delete first asks in a dialog; only its positive button sends op=del.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// All three must hold: the refresh toast, an adapter other than the one emptied by the
		// delete, and no rows, so the wait ends on the reloaded list.
		TestServer.waitFor(() -> "刷新成功！".equals(toast()) && list(list).getAdapter() != shown && rows(list) == 0);
		assertEquals(0, TestServer.post("comaccount/pos_list", "sid", U.U_SID).getJSONArray("data").length());
		// job() returns the whole reply when it has no data, so the server's mess for a missing
		// job can be read.
		assertEquals("职位不存在", job(U.U_SID, id).getString("mess"));
	}

	/** P16: a job seeker applies to the company's job; the employer's system messages show it. */
	@Test
	public void systemMessageOnApplication() throws Exception {
		TestServer.user("2", "招聘公司");
		// Kept so the test can return to the company's session after acting as the seeker.
		String company = U.U_SID;
		String id = postJob(company, "司机");
		TestServer.user("1", "王五");
		// A resume is created before applying with op=1.
		TestServer.post("useraccount/opjianli", "op", "1", "name", "我的简历", "sid", U.U_SID);
		// Status 100 is the reply this test requires for a successful application.
		assertEquals("100", TestServer.post("useraccount/opzhiwei", "op", "1", "id", id, "sid", U.U_SID).getString("status"));
		// Switches back by assignment alone; no new login is made.
		U.U_SID = company;
		P_ServiceMsgActivity screen = open(P_ServiceMsgActivity.class, null);
		TestServer.waitFor(() -> rows(screen) == 1);
		// The message names the applicant and the job title in the form 王五申请了职位「司机」.
		assertEquals("王五申请了职位「司机」", rowText(screen, 1, R.id.tv_content));
	}

	/** Without a company session (none, or a job seeker's) posting is refused and no messages are listed. */
	@Test
	public void companyScreensNeedCompanyLogin() throws Exception {
		// Two sessions are tried: a fresh one from index/index with no login, and a job seeker's.
		for (String sid : new String[] { TestServer.post("index/index").getString("sid"), seekerSid() }) {
			U.U_SID = sid;
			ShadowToast.reset();
			P_ReleaseActivity post = open(P_ReleaseActivity.class, null);
			type(post, R.id.e_t_1, "无名");
			post.findViewById(R.id.tv_submit).performClick();
			TestServer.waitFor(() -> "请先登录".equals(toast()));
			// The screen stays open when the post is refused.
			assertFalse(post.isFinishing());
			P_ServiceMsgActivity msgs = open(P_ServiceMsgActivity.class, null);
			// Waiting for an adapter, not for rows, separates a loaded empty list from one still
			// loading.
			TestServer.waitFor(() -> ((ListView) msgs.findViewById(R.id.dv_server)).getAdapter() != null);
			assertEquals(0, rows(msgs));
		}
	}

	/** A job edit keeps what it does not send (city as posted, untouched welfare); another company's job cannot be edited. */
	@Test
	public void jobEditKeepsPostedCityAndOnlyOwnJobs() throws Exception {
		// The first company's job id is kept in other; the second company then becomes the active
		// session.
		TestServer.user("2", "别家公司");
		String other = postJob(U.U_SID, "会计");
		TestServer.user("2", "本家公司");
		String id = postJob(U.U_SID, "出纳");
		P_RevamapJopMangerActivity edit = open(P_RevamapJopMangerActivity.class, new Intent().putExtra("TID", id));
		TestServer.waitFor(() -> text(edit, R.id.e_t_1).equals("出纳"));
		type(edit, R.id.e_t_1, "总出纳");
		// Only the name is changed, so the assertions below show what the edit keeps from the
		// original post.
		edit.findViewById(R.id.tv_submit).performClick();
		TestServer.waitFor(() -> "修改成功".equals(toast()));
		JSONObject d = job(U.U_SID, id);
		assertEquals("总出纳", d.getString("name"));
		assertEquals("五险一金,年终奖", d.getString("welfare"));
		assertEquals("3888", d.getString("cityid"));
		// 3852 is the district id postJob sent as qu.
		assertEquals("3852", d.getJSONObject("three_cityid").getString("id"));

		// This opens another company's job; the submit is expected to be refused with 职位不存在 and
		// the screen left open.
		P_RevamapJopMangerActivity foreign = open(P_RevamapJopMangerActivity.class, new Intent().putExtra("TID", other));
		type(foreign, R.id.e_t_1, "偷改");
		foreign.findViewById(R.id.tv_submit).performClick();
		TestServer.waitFor(() -> "职位不存在".equals(toast()));
		assertFalse(foreign.isFinishing());
	}

	/**
	 * S31: a cancelled camera starts no cropper and uploads nothing; so does a gallery left without a picture, and a
	 * cropper that returns no picture.
	 */
	@Test
	public void cancelledPhotoStartsNoCropper() throws Exception {
		TestServer.user("2", "取消公司");
		P_MyBusinessActivity screen = open(P_MyBusinessActivity.class, null);
		// Item 0 of the photo dialog is the camera and item 1 the gallery; each is cancelled in
		// turn.
		for (int item = 0; item < 2; item++) {
			screen.findViewById(R.id.img_change).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			Intent source = shadowOf(screen).getNextStartedActivityForResult().intent;
			assertEquals(item == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, source.getAction());
			shadowOf(screen).receiveResult(source, Activity.RESULT_CANCELED, null);
			// No activity is started after a cancelled result, so no cropper was launched.
			assertNull(shadowOf(screen).getNextStartedActivityForResult());
		}
		// The crop result carries only outputX and no data bitmap, standing for a cropper that
		// returned no picture.
		TestServer.cropFromGallery(screen, new Intent().putExtra("outputX", 300));
		shadowOf(Looper.getMainLooper()).idle();
		// The logo is still empty, so nothing was uploaded by any of the three cases.
		assertEquals("", TestServer.post("Comaccount/opcom_info", "op", "view", "sid", U.U_SID).getJSONObject("data")
				.getString("logo"));
	}

	// ---------------------------------------------------------------- helpers

	/** Opens the 选择照片 list from that view, takes 相册, returns a picture, then the cropped bitmap; waits for the upload. */
	private static void uploadFromGallery(P_MyBusinessActivity screen, int view) {
		screen.findViewById(view).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择照片", shadowOf(choose).getTitle().toString());
		// Item 1 of the 选择照片 dialog is 相册.
		shadowOf(choose).clickOnItem(1);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The gallery reply is a content URI; the screen answers it by starting the crop intent
		// checked next.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A 300x300 red bitmap is returned as the cropper's data extra; its width is what
		// logoWidth later checks on the company centre.
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The upload has finished only when its toast appears; callers read the server after this
		// returns.
		TestServer.waitFor(() -> "上传成功！".equals(toast()));
	}

	/**
	 * Resets toasts before building, so toast() only sees toasts shown from this screen onward;
	 * setup() takes the activity to resumed.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ShadowToast.reset();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A job of that company posted directly to the server (district 海淀区, welfare 五险一金 and 年终奖); its id. */
	private static String postJob(String sid, String name) throws Exception {
		// Posts the job straight to op_job with the same fields the posting screen sends: welfare
		// 1,3, city 3888 and district 3852.
		TestServer.post("Comaccount/op_job", "op", "add", "sid", sid, "jobname", name, "edu", "3", "salary", "4", "exp",
				"2", "sex", "3", "type", "1", "age", "2", "welfare", "1,3,", "des", "描述", "provinceid", "2", "cityid",
				"3888", "qu", "3852");
		// Returns the id of item 0 of the company's pos_list; callers use it while this is the
		// company's only job.
		return TestServer.post("comaccount/pos_list", "sid", sid).getJSONArray("data").getJSONObject(0).getString("id");
	}

	private static JSONObject job(String sid, String id) throws Exception {
		JSONObject o = TestServer.post("Comaccount/op_job", "op", "view", "id", id, "sid", sid);
		// On a reply without data, such as a missing job, the whole object is returned, so callers
		// can read mess.
		return o.has("data") ? o.getJSONObject("data") : o;
	}

	/**
	 * Logs in a new job seeker; this leaves U.U_SID on that seeker, which the caller relies on.
	 */
	private static String seekerSid() {
		TestServer.user("1", "求职者");
		return U.U_SID;
	}

	/**
	 * Clicks the field to open its list dialog and then clicks that zero-based item.
	 */
	private static void pick(Activity screen, int field, int item) {
		screen.findViewById(field).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * Sets the text directly, without key events.
	 */
	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Callers compare with the expected text first, so a null here, before any toast, only fails
	 * the comparison.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Data rows of the screen's list (the list's own header not counted). */
	private static int rows(Activity screen) {
		// Header rows are subtracted and footers are not; for example, one job under one header
		// gives a count of 2, so 1 row.
		ListView list = list(screen);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private static View row(Activity screen, int position) {
		ListView list = list(screen);
		// A null convertView makes the adapter build a new row view; clicks on it still run the
		// row's listeners.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(Activity screen, int position, int id) {
		return ((TextView) row(screen, position).findViewById(id)).getText().toString();
	}

	private static ListView list(Activity screen) {
		// The job list uses dv_collect and the messages screen dv_server; the first one found is
		// used.
		View v = screen.findViewById(R.id.dv_collect);
		return (ListView) (v != null ? v : screen.findViewById(R.id.dv_server));
	}

	private static int logoWidth(Activity main) {
		Drawable d = ((ImageView) main.findViewById(R.id.img_vip)).getDrawable();
		// Anything other than a bitmap drawable, such as no image yet, gives -1, so a wait for 300
		// keeps waiting.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}
}
