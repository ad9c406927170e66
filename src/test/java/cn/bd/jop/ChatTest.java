/*
 * Robolectric tests of messaging: they create users on TestServer, log the IM client in as one
 * side or the other with im, open ChatActivity and main pages, and read rows straight from list
 * adapters. Because ChatActivity hands received messages to a Handler, the helpers idle the main
 * Looper before reading. applied sets up a company with a job and an invited seeker for the tests
 * that start from company, application and resume pages; the others check chat rows, conversation
 * tabs, notifications and communication records.
 */
package cn.bd.jop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import cn.bd.jop.ui.main.ChatActivity;
import cn.bd.jop.utils.U;

/** C10, C11, Z14, P4: chat through the IM stand-in, conversation tabs, new-message notices, communication records. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Test
	public void seekerOpensChatWithCompanyFromCompanyPageAndAppliedJob() throws Exception {
		// Indexes used: 0 company phone, 1 company sid, 2 company name, 3 seeker sid, 4 seeker
		// phone.
		String[] a = applied();
		// The company uid is found by searching for the company name.
		String comId = TestServer.post("seach/searchqi", "kw", a[2]).getJSONArray("data").getJSONObject(0).getString("uid");
		Activity company = Robolectric.buildActivity(Z_CompanyActivity.class, new Intent().putExtra("UID", comId)).setup().get();
		// Waits for the title so the page's data, needed by the chat button, is loaded.
		TestServer.waitFor(() -> ((TextView) company.findViewById(R.id.tv_biz_title)).getText().length() > 0);
		company.findViewById(R.id.img_send).performClick();
		assertChat(company, a[0]);

		Activity apps = Robolectric.buildActivity(Z_ApplyManageActivity.class).setup().get();
		ListView list = apps.findViewById(R.id.dv_collect);
		// Waits until the adapter has more than two rows, then uses the logo in row 1.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		list.getAdapter().getView(1, null, list).findViewById(R.id.img_logo).performClick();
		assertChat(apps, a[0]);
	}

	@Test
	public void employerOpensChatWithCandidateFromResume() throws Exception {
		String[] a = applied();
		String jianid = TestServer.post("useraccount/opjianli", "sid", a[3]).getJSONArray("data").getJSONObject(0).getString("id");
		// Switches to the company's session to view the seeker's resume.
		U.U_SID = a[1];
		Activity resume = Robolectric.buildActivity(Z_PERSON_DESCActivity.class, new Intent().putExtra("JIANID", jianid)).setup().get();
		TestServer.waitFor(() -> ((TextView) resume.findViewById(R.id.tv_biz_title)).getText().length() > 0);
		resume.findViewById(R.id.img_send).performClick();
		assertChat(resume, a[4]);
	}

	@Test
	public void messagesShowInChatAndInBothConversationTabs() {
		TestServer.start();
		String seeker = TestServer.user("1", name("聊天求职"));
		// Saved here so that it can be restored at the seeker's main page below.
		String seekerSid = U.U_SID;
		String com = TestServer.user("2", name("聊天公司"));
		im(seeker);
		ChatActivity chat = chat(com);
		send(chat, "你好");
		assertEquals("你好", text(chat, 0));

		// One EMClient serves both sides, so logging in as the company switches the current user.
		im(com);
		ChatActivity reply = chat(seeker);
		assertEquals("你好", text(reply, 0));
		send(reply, "欢迎");
		// The first chat is still resumed, so its listener receives the reply and shows it as row
		// 1.
		assertEquals("欢迎", text(chat, 1));

		P_MainPageActivity p = Robolectric.buildActivity(P_MainPageActivity.class).setup().get();
		// The conversation tab shows the partner and the last message.
		assertEquals(seeker + " 欢迎", conversation(p, 0));
		ChatActivity again = open(p, 0);
		assertEquals("你好", text(again, 0));

		im(seeker);
		U.U_SID = seekerSid;
		Z_MainPageActivity z = Robolectric.buildActivity(Z_MainPageActivity.class).setup().get();
		assertEquals(com + " 欢迎", conversation(z, 0));
		assertEquals("欢迎", text(open(z, 0), 1));
	}

	@Test
	public void chatSendsNoBlankTextAndShowsNoOtherPartnersMessages() {
		TestServer.start();
		String me = TestServer.phone();
		String other = TestServer.phone();
		im(me);
		ChatActivity chat = chat(TestServer.phone());
		// A blank text must not be sent, leaving the list empty.
		send(chat, "  ");
		im(other);
		// A message to this user from someone other than the chat partner must not appear in this
		// chat.
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("打扰", me));
		// Runs any posted Handler messages before the rows are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((ListView) chat.findViewById(R.id.lv_msg)).getAdapter().getCount());
	}

	@Test
	public void newMessageNotifiesMainPageAlsoWhenSentWhileLoggedOut() {
		TestServer.start();
		String seeker = TestServer.user("1", name("离线求职"));
		String com = TestServer.user("2", name("离线公司"));
		// The company sends while the seeker is logged out of the IM client.
		im(com);
		ChatActivity chat = chat(seeker);
		send(chat, "在吗");

		im(seeker);
		Z_MainPageActivity z = Robolectric.buildActivity(Z_MainPageActivity.class).setup().get();
		assertEquals(com + " 在吗", conversation(z, 0));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// notice also requires exactly one notification.
		assertTrue(notice(nm).contains(com));

		// Cleared so that the next check sees only the notification for the new message.
		nm.cancelAll();
		im(com);
		send(chat, "面试");
		assertTrue(notice(nm).contains(com));
		ListView list = z.findViewById(R.id.lv_conversation);
		// The conversation list shows the new last message without reopening the tab.
		assertEquals(com + " 面试", row(list, 0));
	}

	@Test
	public void communicationRecordsOfBothRolesShowLastMessageAndOpenChat() {
		TestServer.start();
		String seekerName = name("记录求职");
		String seeker = TestServer.user("1", seekerName);
		String seekerSid = U.U_SID;
		String comName = name("记录公司");
		String com = TestServer.user("2", comName);
		String comSid = U.U_SID;
		im(seeker);
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("第一句", com));
		// Waits until the server records each message before the next login or the record check.
		TestServer.waitFor(() -> records(comSid).contains("第一句"));
		im(com);
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("最后一句", seeker));
		TestServer.waitFor(() -> records(comSid).contains("最后一句"));

		U.U_SID = seekerSid;
		// From each side, the first record shows the partner's name and the last message and opens
		// a chat with the partner's phone.
		assertEquals(com, record(comName + " 最后一句"));
		U.U_SID = comSid;
		assertEquals(seeker, record(seekerName + " 最后一句"));
	}

	/** Opens the communication records, checks the first row and returns the userId of the chat it opens. */
	private static String record(String expected) {
		Activity records = Robolectric.buildActivity(Z_CommunicationRecordActivity.class).setup().get();
		ListView list = records.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(expected, ((TextView) row.findViewById(R.id.cj_title)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_biz_title)).getText());
		// Clicks row 1 with id 1, like a tap on that row.
		list.performItemClick(row, 1, 1);
		Intent intent = shadowOf(records).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("userId");
	}

	private static String records(String sid) {
		// The first page of ten records as JSON text, used only for contains checks.
		return TestServer.post("huanxin/record", "op", "list", "page", "1", "num", "10", "sid", sid).toString();
	}

	/** A company with a job, a seeker with a resume who applied to it and was invited (is_browse "1"):
	 * {com phone, com sid, com name, seeker sid, seeker phone}. */
	private static String[] applied() throws Exception {
		TestServer.start();
		String comName = name("公司");
		String com = TestServer.user("2", comName);
		String comSid = U.U_SID;
		// The company adds a job, the seeker makes a resume and applies, and the company invites
		// the application.
		TestServer.post("Comaccount/op_job", "op", "add", "jobname", "店员", "sid", comSid);
		String job = TestServer.post("comaccount/pos_list", "sid", comSid).getJSONArray("data").getJSONObject(0).getString("id");
		String seeker = TestServer.user("1", name("求职"));
		TestServer.post("useraccount/opjianli", "op", "1", "name", "我的简历", "sid", U.U_SID);
		TestServer.post("useraccount/opzhiwei", "op", "1", "id", job, "sid", U.U_SID);
		String app = TestServer.post("Comaccount/op_apply", "op", "list", "sid", comSid).getJSONArray("data").getJSONObject(0).getString("id");
		TestServer.post("Comaccount/op_apply", "op", "invite", "id", app, "sid", comSid);
		// U.U_SID here belongs to the seeker, the last user created.
		return new String[] { com, comSid, comName, U.U_SID, seeker };
	}

	private static String name(String prefix) {
		// Drops the first five characters of a fresh phone, so an 11-digit phone leaves six
		// characters and each run gets new names.
		return prefix + TestServer.phone().substring(5);
	}

	private static void assertChat(Activity from, String userId) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(userId, intent.getStringExtra("userId"));
	}

	/** Logs the phone into the IM stand-in, as LoginSureActivity does. */
	private static void im(String phone) {
		// Fixed password and empty callbacks; the result is not awaited.
		EMClient.getInstance().login(phone, "123456", new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private static ChatActivity chat(String userId) {
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", userId)).setup().get();
	}

	private static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_msg)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of message row i in the chat. */
	private static String text(ChatActivity chat, int i) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chat.findViewById(R.id.lv_msg);
		View row = list.getAdapter().getView(i, null, list);
		TextView left = row.findViewById(R.id.tv_left);
		// Reads whichever side of the row is visible, left for the partner and right for the
		// current user.
		return (left.getVisibility() == View.VISIBLE ? left : (TextView) row.findViewById(R.id.tv_right)).getText().toString();
	}

	/** Shows the conversation tab of a main page and reads row i: "partner last-message". */
	private static String conversation(Activity main, int i) {
		// Selects the third tab, the conversation list, and idles so it refreshes.
		main.findViewById(R.id.tab_item_3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return row(main.findViewById(R.id.lv_conversation), i);
	}

	private static String row(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		return ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_con)).getText();
	}

	/** Taps conversation row i and opens the chat it starts. */
	private static ChatActivity open(Activity main, int i) {
		ListView list = main.findViewById(R.id.lv_conversation);
		// Uses the position as the item id too.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return TestServer.next(main);
	}

	/** The text of the latest notification. */
	private static String notice(NotificationManager nm) {
		List<Notification> all = shadowOf(nm).getAllNotifications();
		// Exactly one notification must be shown.
		assertEquals(1, all.size());
		return all.get(0).extras.getString(Notification.EXTRA_TEXT);
	}
}
