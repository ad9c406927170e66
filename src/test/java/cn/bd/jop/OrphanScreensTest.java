/*
 * Robolectric tests that drive screens from the settings, screens with no in-app entry point, and
 * local-only screens against the test server that TestServer.start() brings up before each test.
 * Each test builds an activity, or hosts a fragment in a bare FragmentActivity, then clicks,
 * touches or posts. It waits with TestServer.waitFor for the asynchronous replies and checks
 * views, toasts, started intents, or what the server kept through Db and TestServer.post. Sessions
 * switch through U.U_SID, which TestServer.user sets for the user it logs in. The private helpers
 * read a list row by building it fresh from the adapter, so rows can be read without laying the
 * list out.
 */
package cn.bd.jop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import cn.bd.jop.Fragment.P_MsgFragment;
import cn.bd.jop.Fragment.P_RecruitFragment;
import cn.bd.jop.Fragment.Z_MsgFragment;
import cn.bd.jop.utils.U;
import jopserver.Db;

/** C6, C7 from the settings, and the screens that nothing in the app starts (§2.4), started as the host would. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

	@Before
	public void server() {
		// Every test relies on the server being up, so start() runs before each test, not once for
		// the class.
		TestServer.start();
	}

	/** C6: feedback from the settings; the server keeps the text and the e-mail apart (S4). */
	@Test
	public void feedbackFromSettings() {
		// name() adds digits from a fresh phone number, so each run submits and looks for its own
		// user and text.
		TestServer.user("1", name("反馈"));
		Activity settings = Robolectric.buildActivity(Z_SystemSettingActivity.class).setup().get();
		settings.findViewById(R.id.ll_opinion).performClick();
		// The settings click only starts an intent; TestServer.next hands back the screen it
		// opened.
		Activity opinion = TestServer.next(settings);
		// Adding the phone number makes the text unique, so the loop below finds this run's row
		// among rows that earlier runs left in the table.
		String content = "希望多些职位" + TestServer.phone();
		((EditText) opinion.findViewById(R.id.et_content)).setText(content);
		((EditText) opinion.findViewById(R.id.et_emal)).setText("me@example.com");
		opinion.findViewById(R.id.btn_submit).performClick();
		// Submitting is asynchronous and the screen finishes only after the reply, so the toast is
		// read only after it finishes.
		TestServer.waitFor(opinion::isFinishing);
		assertEquals("您的意見已提交", ShadowToast.getTextOfLatestToast());
		// Scans every kept feedback row; if several had this content, the last match would win.
		JSONObject kept = null;
		for (JSONObject row : Db.all("feedback"))
			if (Db.s(row, "content").equals(content))
				kept = row;
		// The e-mail is kept in a column of its own, apart from the text it came with.
		assertEquals("me@example.com", Db.s(kept, "email"));
	}

	/** C7: "about us" from the settings shows the app's name and version. */
	@Test
	public void aboutUsFromSettings() {
		Activity settings = Robolectric.buildActivity(Z_SystemSettingActivity.class).setup().get();
		settings.findViewById(R.id.about_us).performClick();
		Activity about = TestServer.next(settings);
		assertEquals(AboutUsActivity.class, about.getClass());
		assertEquals(about.getString(R.string.app_name), text(about, R.id.tv_app_name));
		assertEquals("版本：1.0", text(about, R.id.tv_version));

		// the back button shows its word, and a finger on the word goes back
		View root = TestServer.layout(about);
		ArrayList<View> words = new ArrayList<View>();
		root.findViewsWithText(words, "返回", View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view shows the back word, so the touch lands on a single target.
		assertEquals(1, words.size());
		int[] at = new int[2];
		words.get(0).getLocationInWindow(at);
		// Centre of the word: a word at (10, 20) that is 40 × 30 gives x = 30, y = 35.
		float x = at[0] + words.get(0).getWidth() / 2f, y = at[1] + words.get(0).getHeight() / 2f;
		// The touch goes in at the root, so it reaches whichever view under the word handles it,
		// not just the word's own view.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		// A view runs its click from a posted message after ACTION_UP, so the looper must drain
		// before the screen is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(about.isFinishing());
	}

	/** Province, then city, then district, each list from allclass/city_v2. */
	@Test
	public void cityChooseProvinceCityDistrict() {
		Activity a = Robolectric.buildActivity(CityChooseActivity.class).setup().get();
		ListView provinces = a.findViewById(R.id.dv_01), cities = a.findViewById(R.id.dv_02),
				districts = a.findViewById(R.id.dv_03);
		// The province list gets its adapter only when the server replies, so each list is awaited
		// before it is read.
		TestServer.waitFor(() -> provinces.getAdapter() != null);
		assertEquals("北京", rowText(provinces, 1, R.id.p_name));
		// Choosing the province loads its cities, and choosing a city loads its districts, so each
		// step waits on the one before.
		click(provinces, 1);
		TestServer.waitFor(() -> cities.getAdapter() != null);
		assertEquals("北京市", rowText(cities, 1, R.id.c_name));
		click(cities, 1);
		TestServer.waitFor(() -> districts.getAdapter() != null);
		assertEquals("东城区", rowText(districts, 1, R.id.a_name));
		assertTrue(districts.getAdapter().getCount() > 10);
		// The loading dialog is dismissed once the last reply is in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** IMG: an image that the server serves is shown; a tap closes the screen. */
	@Test
	public void imageShowShowsTheImageAndTapCloses() throws Exception {
		// The picture URL comes from the server's own ad list, so the screen downloads an image
		// the server really serves.
		String url = TestServer.post("index/ad", "type", "53").getJSONArray("data").getJSONObject(0)
				.getString("pic_url");
		Activity a = Robolectric.buildActivity(ImageShowActivity.class, new Intent().putExtra("IMG", url)).setup()
				.get();
		ImageView img = a.findViewById(R.id.img_show);
		// The check passes once the downloaded bitmap is in the view; its width is the served
		// image's 320 pixels.
		TestServer.waitFor(() -> ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 320);
		img.performClick();
		assertTrue(a.isFinishing());
	}

	/** VID: the interview details of an invitation (useraccount/invitinfo). */
	@Test
	public void jobDetailsShowTheInvitation() throws Exception {
		// The invitation is built end to end: the company posts a job, the seeker writes a resume
		// and applies, and the company invites the applicant with interview details.
		TestServer.user("2", name("面试公司"));
		// U.U_SID is copied after each TestServer.user call, because the next call moves the app's
		// session to the new user.
		String com = U.U_SID;
		TestServer.post("comaccount/op_job", "sid", com, "op", "add", "jobname", "前台接待");
		String job = first(TestServer.post("comaccount/pos_list", "sid", com)).getString("id");
		TestServer.user("1", name("应聘"));
		String me = U.U_SID;
		TestServer.post("useraccount/opjianli", "sid", me, "op", "1", "name", "我的简历");
		TestServer.post("useraccount/opzhiwei", "sid", me, "op", "1", "id", job);
		String app = first(TestServer.post("comaccount/op_apply", "sid", com, "op", "list")).getString("id");
		TestServer.post("comaccount/op_apply", "sid", com, "op", "invite", "id", app, "linkman", "王经理", "linktel",
				"01062345678", "intertime", "2030-01-02 10:00", "address", "中关村大街1号", "content", "请带简历");
		// The first invitation the seeker sees gives the id that the screen gets as its VID extra.
		String vid = first(TestServer.post("useraccount/invitation", "sid", me)).getString("id");
		Activity a = Robolectric.buildActivity(Z_JobDetailsActivity.class, new Intent().putExtra("VID", vid)).setup()
				.get();
		// Fields fill in from the server reply, so the test waits for the job name before reading
		// the rest.
		TestServer.waitFor(() -> text(a, R.id.tv_id_jop).length() > 0);
		assertEquals("前台接待", text(a, R.id.tv_id_jop));
		assertEquals("联系人：王经理", text(a, R.id.tv_id_username));
		assertEquals("联系电话：01062345678", text(a, R.id.tv_id_tel));
		assertEquals("面试时间：2030-01-02 10:00", text(a, R.id.tv_id_data));
		assertEquals("面试地址：中关村大街1号", text(a, R.id.tv_id_adress));
		assertEquals("面试备注：请带简历", text(a, R.id.tv_id_note));
	}

	/** The "add resume" form: its pickers from useraccount/eclass and the arrays, and the date picker. */
	@Test
	public void addResumeFormPickers() throws Exception {
		TestServer.user("1", name("简历"));
		Z_PAddResumeEducationActivity a = Robolectric
				.buildActivity(Z_PAddResumeEducationActivity.class, new Intent().putExtra("JIANID", "1")).setup().get();
		// The activity's exp field is set once the eclass reply arrives; the education and
		// experience pickers need it.
		TestServer.waitFor(() -> a.exp != null);
		JSONObject eclass = TestServer.post("useraccount/eclass", "sid", U.U_SID).getJSONObject("data");
		Resources res = a.getResources();
		// ids and want pair up by index: each picker's row 1 must show the second entry of its
		// source, from a resource array or from the eclass reply.
		int[] ids = { R.id.et_v_02, R.id.et_v_05, R.id.et_v_06, R.id.et_v_09, R.id.et_v_12 };
		String[] want = { res.getStringArray(R.array.item)[1],
				eclass.getJSONArray("edu").getJSONObject(1).getString("name"),
				eclass.getJSONArray("exp").getJSONObject(1).getString("name"),
				res.getStringArray(R.array.item_cm)[1], res.getStringArray(R.array.sp_marry)[1] };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			// Item 1 of each picker's list dialog is chosen, matching index 1 in want.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertEquals(want[i], text(a, ids[i]));
		}
		a.findViewById(R.id.et_v_03).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date reaches the field through a posted callback, so the looper is drained first.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(a, R.id.et_v_03).matches("\\d{4}-\\d{2}-\\d{2}"));
	}

	/** The local message list opens the local chat with the row's title; send adds the message. */
	@Test
	public void localMessagesAndChat() {
		FragmentActivity host = host(new Z_MsgFragment());
		ListView list = host.findViewById(R.id.dv_msg);
		// The fragment lists local rows only, with no server call, so the count is fixed at 2 + 5.
		assertEquals(2 + 5, list.getAdapter().getCount());
		// Position 2 opens the chat, whose title must be the title of that row.
		click(list, 2);
		Activity chat = TestServer.next(host);
		assertEquals("天机楼下0", text(chat, R.id.tv_title));
		ListView talk = chat.findViewById(R.id.dv_send);
		((EditText) chat.findViewById(R.id.input_text)).setText("明天见");
		chat.findViewById(R.id.send).performClick();
		// Sending adds one row right away, so 6 rows become 7; the new message sits at position 6,
		// on the sender's side, and the input is cleared.
		assertEquals(1 + 6, talk.getAdapter().getCount());
		assertEquals("明天见", rowText(talk, 6, R.id.right_msg));
		assertEquals("", text(chat, R.id.input_text));
	}

	/** The job seekers who viewed the company (comaccount/user_view) in both visitor screens (S22). */
	@Test
	public void employerVisitors() throws Exception {
		TestServer.user("2", name("被访公司"));
		String com = U.U_SID;
		// The company's uid is what com/cominfo needs to record the seeker's visit.
		String comid = TestServer.post("comaccount/opcom_info", "sid", com, "op", "view").getJSONObject("data")
				.getString("uid");
		String seeker = name("访客");
		TestServer.user("1", seeker);
		// exp id 3 is what the caller list later shows as 3-5年.
		TestServer.post("useraccount/opinfo", "sid", U.U_SID, "op", "2", "sex", "1", "exp", "3");
		// The seeker opening the company page is the visit both visitor screens list.
		TestServer.post("com/cominfo", "sid", U.U_SID, "comid", comid);
		// The app switches back to the company's session, so the screens below list its visitors.
		U.U_SID = com;
		Activity visitors = Robolectric.buildActivity(P_Mine_VisitorActivity.class).setup().get();
		ListView list = visitors.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> list.getAdapter() != null);
		assertEquals(seeker, rowText(list, 1, R.id.tv_name));
		click(list, 1);
		// The row click only starts an intent; its UID must resolve, through comaccount/info, to
		// the seeker's name.
		Intent next = shadowOf(visitors).getNextStartedActivity();
		assertEquals(Z_PERSON_DESCActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(seeker, TestServer.post("comaccount/info", "sid", com, "user_id", next.getStringExtra("UID"))
				.getJSONObject("info").getString("name"));
		Activity callers = Robolectric.buildActivity(P_MyCallerActivity.class).setup().get();
		ListView list2 = callers.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> list2.getAdapter() != null);
		assertEquals(seeker, rowText(list2, 1, R.id.tv_name));
		assertEquals("3-5年", rowText(list2, 1, R.id.tv_exp));
	}

	/**
	 * Employer log out: index/loginout, IM logout, then System.exit(0). A security manager turns the exit into an
	 * exception (which the screen's own catch swallows), so the test JVM lives on and the exit is seen.
	 */
	@Test
	public void employerLogout() throws Exception {
		String phone = TestServer.user("2", name("退出公司"));
		String sid = U.U_SID;
		// Logs the IM client in as this company, so the logout has a current user to clear; the
		// callbacks are left empty.
		EMClient.getInstance().login(phone, "", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		Activity a = Robolectric.buildActivity(P_SystemSettingActivity.class).setup().get();
		// A one-element array lets the security manager's callback hand the exit status back to
		// the test.
		Integer[] exit = new Integer[1];
		// Every permission check is allowed, so only System.exit is blocked: checkExit records the
		// status and throws instead of ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		// The manager is removed in finally, so later tests and the runner can exit normally even
		// if the wait fails.
		try {
			a.findViewById(R.id.button1).performClick();
			TestServer.waitFor(() -> exit[0] != null);
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, exit[0].intValue());
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertNull(EMClient.getInstance().getCurrentUser());
		// After logout the old sid no longer works, and the server answers user_view with status
		// 101.
		assertEquals("101", TestServer.post("comaccount/user_view", "sid", sid).getString("status"));
	}

	/** Screens that only show what they set: the two employer fragments' dummy lists and three empty screens. */
	@Test
	public void openAndShow() {
		FragmentActivity msg = host(new P_MsgFragment());
		// These fragments set their title and row text as the escaped characters written here, and
		// the test compares them character for character.
		assertEquals("\ufffd\ufffd\u03e2", text(msg, R.id.tv_title));
		ListView rows = msg.findViewById(R.id.dv_msg);
		// The employer fragments fill their lists locally, so the count is fixed at 1 + 5.
		assertEquals(1 + 5, rows.getAdapter().getCount());
		assertEquals("\ufffd\ufffd\ufffd\u00a5\ufffd\ufffd0", rowText(rows, 1, R.id.tv_name));
		FragmentActivity recruit = host(new P_RecruitFragment());
		assertEquals("\ufffd\ufffd\u01b8", text(recruit, R.id.tv_title));
		assertEquals(1 + 5, ((ListView) recruit.findViewById(R.id.join_us)).getAdapter().getCount());
		// These screens set no data of their own, so showing their title anywhere in the window is
		// enough.
		assertTrue(shows(Robolectric.buildActivity(Register.class).setup().get(), "注册"));
		assertTrue(shows(Robolectric.buildActivity(Z_InterlocutorsActvity.class).setup().get(), "沟通对象"));
		assertTrue(shows(Robolectric.buildActivity(P_jopsmangerDescActivity.class).setup().get(), "职位详情"));
	}

	private static String name(String prefix) {
		// Drops the first five characters of a fresh phone number: phone 13812345678 and prefix 反馈
		// give 反馈345678.
		return prefix + TestServer.phone().substring(5);
	}

	private static JSONObject first(JSONObject reply) throws Exception {
		// Fails with a JSONException when the reply has no data array or it is empty.
		return reply.getJSONArray("data").getJSONObject(0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String rowText(ListView list, int position, int id) {
		// getView with no recycled view builds a fresh row from the adapter, so any position can
		// be read without the list being laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** A tap on a row, as the list reports it. */
	private static void click(ListView list, int position) {
		// Passes the position as the row id too, instead of the adapter's item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The fragment fills the activity's content area like a full screen.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the commit now, so the fragment's views exist when this returns.
		host.getSupportFragmentManager().executePendingTransactions();
		// Drains work the fragment posts while it starts, such as filling its list.
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	private static boolean shows(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches text that contains the word, ignoring case, anywhere in the
		// window, title bar included.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}
}
