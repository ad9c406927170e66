/*
 * A lazily created singleton that holds the application Context, a Notifier and a
 * UserProfileManager. init must run before getNotifier or getUserProfileManager return anything
 * but null, and MyApplication.onCreate calls it. Notifier posts a notification for an incoming
 * EMMessage. UserProfileManager fetches the current user's nickname and avatar from the server and
 * writes them to PreferenceManager.
 */
package cn.bd.jop.Application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cn.bd.jop.R;
import cn.bd.jop.utils.PreferenceManager;
import cn.bd.jop.utils.U;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环信帮助类：新消息通知、当前用户资料
 */
public class DemoHelper {
	private static DemoHelper instance = null;
	private Context appContext;
	private Notifier notifier;
	private UserProfileManager userProManager;

	private DemoHelper() {
	}

	/**
	 * Synchronized so that two threads calling it for the first time cannot each create an
	 * instance.
	 */
	public synchronized static DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/** 在 MyApplication.onCreate 里调用 */
	public void init(Context context) {
		// Keeps the application context rather than the one passed in, so an Activity handed to
		// init is not held for the app's lifetime.
		appContext = context.getApplicationContext();
		notifier = new Notifier(appContext);
		userProManager = new UserProfileManager();
	}

	public Notifier getNotifier() {
		return notifier;
	}

	public UserProfileManager getUserProfileManager() {
		return userProManager;
	}

	/**
	 * 新消息通知
	 */
	public static class Notifier {
		private static final String CHANNEL_ID = "new_msg";
		/**
		 * Every notify uses this same id, so a newer message replaces the earlier notification
		 * instead of adding another.
		 */
		private static final int NOTIFY_ID = 525;
		private Context context;
		private NotificationManager manager;

		Notifier(Context context) {
			this.context = context;
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Notification channels exist only from Android O (API 26); from O on, a notification
			// posted to a channel that was never created is not shown. Creating an existing
			// channel again is a no-op.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息",
						NotificationManager.IMPORTANCE_DEFAULT));
			}
		}

		public void onNewMsg(EMMessage message) {
			Notification.Builder builder;
			// This check must match the constructor's, because the channel-id builder is only
			// available from O.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder = new Notification.Builder(context, CHANNEL_ID);
			} else {
				builder = new Notification.Builder(context);
			}
			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setContentTitle("新消息");
			// Only the sender id from getFrom is shown; the message body is not put in the
			// notification.
			builder.setContentText("新消息" + message.getFrom());
			builder.setAutoCancel(true);
			manager.notify(NOTIFY_ID, builder.build());
		}
	}

	/**
	 * 当前用户资料（昵称、头像）
	 */
	public static class UserProfileManager {

		public void asyncGetCurrentUserInfos(Context context, String username) {
			String url = "http://203.0.113.10/index.php/home/huanxin/get_avatar";
			RequestParams params = new RequestParams();
			// The sid sent is whatever U.U_SID holds when this is called.
			params.add("sid", U.U_SID);
			params.add("id", username);
			Https.web_access(context, url, params, new Https.async() {

				@Override
				public void asy(String response) {
					try {
						JSONObject object = new JSONObject(response);
						JSONObject data = object.getJSONObject("data");
						PreferenceManager.getInstance().setCurrentUserNick(data.getString("name"));
						PreferenceManager.getInstance().setCurrentUserAvatar(data.getString("avatar"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
