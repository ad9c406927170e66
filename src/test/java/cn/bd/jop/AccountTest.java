/*
 * Robolectric tests that drive the register, login, password reset, logout and exit screens
 * through their widgets against TestServer, checking toasts, the next started activity, the IM
 * client's current user and server replies. Before each test the server is started and a new
 * session id from index/index is stored in U.U_SID, which the tests also send to the server to
 * check login state. Helpers fill forms, click buttons and wait with TestServer.waitFor until a
 * toast appears or the login dialog closes, so asynchronous replies are seen. Accounts come from
 * account, registered directly on the server with a fresh phone, the name "acc" + phone and the
 * password PWD.
 */
package cn.bd.jop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.hyphenate.chat.EMClient;

import cn.bd.jop.utils.PreferenceManager;
import cn.bd.jop.utils.U;

/** C2–C5, C8, C9: register, log in, reset the password, log out, leave the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The password of every account made here, so after a reset a login with it must fail.
	 */
	private static final String PWD = "abc123";

	@Before
	public void session() {
		TestServer.start();
		// Every test starts on a new session, so login state from one test cannot carry into
		// another.
		U.U_SID = TestServer.post("index/index").optString("sid");
	}

	@Test
	public void registerAsJobSeekerAndAsEmployerThenLogIn() {
		// The first role button and tab must end on Z_MainPageActivity and the second on
		// P_MainPageActivity.
		register(R.id.img_g, R.id.tv_1, Z_MainPageActivity.class);
		register(R.id.img_s, R.id.tv_2, P_MainPageActivity.class);
	}

	@Test
	public void loginOpensTheRolesPageAndRemembersTheUser() {
		String seeker = account("1"), employer = account("2");
		// every nick written (two get_avatar replies come, in either order) must be the user's name; each reply
		// writes the avatar last, which is taken away again so that the next reply's (same) write is heard too
		List<String> nicks = new ArrayList<String>();
		// An array so that the listener lambda can increase the count.
		int[] replies = { 0 };
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("saveInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.OnSharedPreferenceChangeListener heard = (p, k) -> {
			nicks.add(PreferenceManager.getInstance().getCurrentUserNick());
			// Counts only writes: the removal below fires the listener again, but then the key is
			// absent and nothing is counted.
			if ("SHARED_KEY_CURRENTUSER_AVATAR".equals(k) && p.contains(k)) {
				replies[0]++;
				// Removing the avatar means the next reply's identical write changes the value and
				// so fires the listener again.
				p.edit().remove(k).commit();
			}
		};
		saved.registerOnSharedPreferenceChangeListener(heard);
		LoginSureActivity screen = build(LoginSureActivity.class, null);
		screen.findViewById(R.id.tv_1).performClick();
		assertEquals(Z_MainPageActivity.class, login(screen, seeker, PWD).getClass());
		assertEquals(seeker, EMClient.getInstance().getCurrentUser());
		// The server reports status "100" for this session, so the login bound U.U_SID to the
		// user.
		assertEquals("100", TestServer.post("useraccount/index", "sid", U.U_SID).optString("status"));
		// Waits for both avatar writes before checking the nicknames recorded by all changes.
		TestServer.waitFor(() -> replies[0] == 2);
		// Compares with a list of the same length filled with "acc" + phone, so three recorded
		// changes must all be that one name.
		assertEquals(Collections.nCopies(nicks.size(), "acc" + seeker), nicks);
		// Unregistered so later preference writes in this test are not recorded.
		saved.unregisterOnSharedPreferenceChangeListener(heard);

		LoginSureActivity again = build(LoginSureActivity.class, null);
		// A new login screen is filled with the remembered phone and password.
		assertEquals(seeker, text(again, R.id.et_username));
		assertEquals(PWD, text(again, R.id.et_pwd));
		((CheckBox) again.findViewById(R.id.cb)).setChecked(false);
		again.findViewById(R.id.tv_2).performClick();
		assertEquals(P_MainPageActivity.class, login(again, employer, PWD).getClass());
		SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		assertFalse(config.getBoolean("save", true));
		assertEquals("", config.getString("et_username", null));
	}

	@Test
	public void forgottenPasswordIsResetBySmsCode() {
		String phone = account("1");
		LoginSureActivity screen = build(LoginSureActivity.class, null);
		screen.findViewById(R.id.forget_pwd).performClick();
		LoginSureActivity back = reset(TestServer.next(screen), phone, "new456");
		// The old password is refused after the reset, with the error toast.
		assertNull(login(back, phone, PWD));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(Z_MainPageActivity.class, login(back, phone, "new456").getClass());
	}

	@Test
	public void changePasswordFromTheSettings() {
		String phone = TestServer.user("1", "acc" + System.nanoTime());
		Z_SystemSettingActivity settings = build(Z_SystemSettingActivity.class, null);
		settings.findViewById(R.id.tv_change_pwd).performClick();
		reset(TestServer.next(settings), phone, "new789");
		// Checked directly on the server: the new password logs in and "123456" no longer does.
		assertEquals("100", TestServer.post("index/login", "phone", phone, "pass", "new789").optString("status"));
		assertNotEquals("100", TestServer.post("index/login", "phone", phone, "pass", "123456").optString("status"));
	}

	@Test
	public void logOutFromTheSettingsAndLogInAgainOnTheSameSid() {
		// The session id is kept to check it is logged out and then logged in again.
		String phone = account("1"), sid = U.U_SID;
		LoginSureActivity screen = build(LoginSureActivity.class, null);
		screen.findViewById(R.id.tv_1).performClick();
		login(screen, phone, PWD);

		Z_SystemSettingActivity settings = build(Z_SystemSettingActivity.class, null);
		settings.findViewById(R.id.btn_exit).performClick();
		// The exit button only opens a confirmation; the positive button performs the logout.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出成功", toast(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
		assertNull(EMClient.getInstance().getCurrentUser());
		assertTrue(settings.isFinishing());
		// After the logout the same sid no longer counts as logged in.
		assertNotEquals("100", TestServer.post("useraccount/index", "sid", sid).optString("status"));

		LoginActivity landing = TestServer.next(settings);
		landing.findViewById(R.id.btn_turn_login).performClick();
		LoginSureActivity again = TestServer.next(landing);
		again.findViewById(R.id.tv_1).performClick();
		assertEquals(Z_MainPageActivity.class, login(again, phone, PWD).getClass());
		// Logging in again binds the very same sid, without a new index/index call.
		assertEquals("100", TestServer.post("useraccount/index", "sid", sid).optString("status"));

		Z_SystemSettingActivity change = build(Z_SystemSettingActivity.class, null);
		// This button logs out at once, with no confirmation, and starts LoginActivity.
		assertEquals("退出成功", toast(() -> change.findViewById(R.id.tv_change).performClick()));
		assertNull(EMClient.getInstance().getCurrentUser());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		assertNotEquals("100", TestServer.post("useraccount/index", "sid", sid).optString("status"));
	}

	@Test
	public void backTwiceLeavesTheMainPage() {
		TestServer.user("2", "acc" + System.nanoTime());
		P_MainPageActivity employer = build(P_MainPageActivity.class, null);
		// The first back press only shows the hint; the second finishes the employer page.
		assertEquals("再按一次退出", toast(() -> back(employer)));
		assertFalse(employer.isFinishing());
		back(employer);
		assertTrue(employer.isFinishing());

		String phone = account("1");
		LoginSureActivity screen = build(LoginSureActivity.class, null);
		Activity seeker = login(screen, phone, PWD);
		assertEquals("再按一次退出", toast(() -> back(seeker)));
		// the second press ends the process: catch System.exit here instead (Java 17 still allows this)
		try {
			// Allows every permission except exit, which throws with its status so the test can
			// check it.
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkExit(int status) {
					throw new SecurityException("exit " + status);
				}
			});
		} catch (UnsupportedOperationException e) {
			// On a JVM that refuses a security manager the exit part of the test is skipped.
			return;
		}
		try {
			back(seeker);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so later code runs without this security manager even when the
			// assertion fails.
			System.setSecurityManager(null);
		}
		// The IM client must be logged out before the process exits.
		assertNull(EMClient.getInstance().getCurrentUser());
	}

	@Test
	public void registerShowsTheServersStatusAndRefusesBadInput() {
		String taken = account("1"), phone = TestServer.phone();
		// STYLE "1" opens the form for the first role.
		RegisterSureActivity form = build(RegisterSureActivity.class, new Intent().putExtra("STYLE", "1"));
		// Each call below changes one field from a valid form, so each toast belongs to that
		// field.
		assertEquals("手机号已被注册", registerWith(form, taken, "1234", "x" + phone));
		setText(form, R.id.et_rg_username, phone);
		assertEquals("验证码已发送，请注意查收！", toast(() -> form.findViewById(R.id.tv_code).performClick()));
		String code = TestServer.sms(phone);
		// The name "acc" + taken was given to the account made by account("1").
		assertEquals("用户名已存在", registerWith(form, phone, code, "acc" + taken));
		assertEquals("验证码错误", registerWith(form, phone, code + "9", "x" + phone));
		assertEquals("手机号格式错误", registerWith(form, "23456789012", code, "x" + phone));
		assertEquals("验证码不能为空", registerWith(form, phone, "", "x" + phone));
		setText(form, R.id.et_rg_username, "23456789012");
		assertEquals("请输入正确手机号", toast(() -> form.findViewById(R.id.tv_code).performClick()));
	}

	@Test
	public void loginRefusesWrongPasswordAndBadFieldsAndClosesTheDialog() {
		String phone = account("2");
		LoginSureActivity screen = build(LoginSureActivity.class, null);
		assertNull(login(screen, phone, "wrong"));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(login(screen, phone.substring(1), PWD));
		assertEquals("手机号必须11位", ShadowToast.getTextOfLatestToast());
		assertNull(login(screen, phone, ""));
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// The login dialog must be closed after each refused attempt, not left showing.
		assertFalse(screen.dialog.isShowing());
	}

	@Test
	public void resetToTheOldPasswordIsRefused() {
		String phone = account("1");
		ForgetPWDActivity first = build(ForgetPWDActivity.class, null);
		setText(first, R.id.et_username, phone);
		// The code is requested on one visit and used on a new one, so it must not depend on state
		// kept by the first screen.
		toast(() -> first.findViewById(R.id.et_pwd_getcode).performClick());
		// back later with the SMS, on a new visit of the screen
		ForgetPWDActivity forget = build(ForgetPWDActivity.class, null);
		setText(forget, R.id.et_username, phone);
		setText(forget, R.id.et_very_pwd, TestServer.sms(phone));
		setText(forget, R.id.et_new_pwd, PWD);
		setText(forget, R.id.et_sure_pwd, PWD);
		// Setting the new password to the current one is refused.
		assertEquals("新的密码不能和以前的密码冲突！", toast(() -> forget.findViewById(R.id.btn_sure).performClick()));
	}

	// ---------------------------------------------------------------- helpers

	/** Landing page → role → form: gets the code, registers, then logs in on the login screen that opens. */
	private static void register(int role, int tab, Class<? extends Activity> main) {
		LoginActivity landing = build(LoginActivity.class, null);
		landing.findViewById(R.id.btn_register).performClick();
		ChooseRole choose = TestServer.next(landing);
		choose.findViewById(role).performClick();
		RegisterSureActivity form = TestServer.next(choose);
		String phone = TestServer.phone();
		setText(form, R.id.et_rg_username, phone);
		assertEquals("验证码已发送，请注意查收！", toast(() -> form.findViewById(R.id.tv_code).performClick()));
		assertEquals("注册成功", registerWith(form, phone, TestServer.sms(phone), "acc" + phone));
		LoginSureActivity screen = TestServer.next(form);
		// The tab picked by the chosen role is shown in white on the login screen that opens.
		assertEquals(Color.WHITE, ((TextView) screen.findViewById(tab)).getCurrentTextColor());
		assertEquals(main, login(screen, phone, PWD).getClass());
	}

	/**
	 * Sets all five fields on every call, so a result never depends on values left by an earlier
	 * call.
	 */
	private static String registerWith(RegisterSureActivity form, String phone, String code, String name) {
		setText(form, R.id.et_rg_username, phone);
		setText(form, R.id.et_rg_code, code);
		setText(form, R.id.et_rg_use, name);
		setText(form, R.id.et_rg_pwd, PWD);
		setText(form, R.id.et_rg_sure_pwd, PWD);
		return toast(() -> form.findViewById(R.id.btn_redister).performClick());
	}

	/** Gets the code on the reset screen, sets the new password; returns the login screen it opens. */
	private static LoginSureActivity reset(ForgetPWDActivity forget, String phone, String pwd) {
		setText(forget, R.id.et_username, phone);
		assertEquals("验证码已发送，请注意查收！", toast(() -> forget.findViewById(R.id.et_pwd_getcode).performClick()));
		setText(forget, R.id.et_very_pwd, TestServer.sms(phone));
		setText(forget, R.id.et_new_pwd, pwd);
		setText(forget, R.id.et_sure_pwd, pwd);
		assertEquals("修改成功", toast(() -> forget.findViewById(R.id.btn_sure).performClick()));
		return TestServer.next(forget);
	}

	/** Submits the login form; returns the main page it opens, or null when it stays. */
	private static Activity login(LoginSureActivity screen, String phone, String pwd) {
		// Cleared first so that a caller reading the latest toast sees this attempt's toast.
		ShadowToast.reset();
		setText(screen, R.id.et_username, phone);
		setText(screen, R.id.et_pwd, pwd);
		screen.findViewById(R.id.btn_submit).performClick();
		// The closed progress dialog marks that the reply was handled.
		TestServer.waitFor(() -> !screen.dialog.isShowing());
		// peek leaves the started intent in place; only when one exists is it passed to
		// TestServer.next.
		return shadowOf(screen).peekNextStartedActivity() == null ? null : TestServer.next(screen);
	}

	/** A user registered through the server (name "acc" + phone, password PWD). */
	private static String account(String usertype) {
		String phone = TestServer.phone();
		// Requests a code and registers with the code TestServer received for this phone.
		TestServer.post("index/sendcode", "phone", phone);
		TestServer.post("index/reg", "phone", phone, "code", TestServer.sms(phone), "name", "acc" + phone, "password",
				PWD, "usertype", usertype);
		return phone;
	}

	/** Runs the action and returns the first toast it shows (now or with a server reply). */
	private static String toast(Runnable action) {
		// Cleared before the action so a count above zero comes only from it.
		ShadowToast.reset();
		action.run();
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void back(Activity page) {
		// Calls onKeyDown directly with a back key press, as the page would receive it.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static <T extends Activity> T build(Class<T> screen, Intent intent) {
		// setup takes the activity through its creation and resume steps, so its views and
		// listeners are ready.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void setText(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
