package cn.bd.jop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.bd.jop.utils.U;
import jopserver.Server;

/** Starts the server replacement once, points the app at it (jop.server) and waits for its replies. */
public final class TestServer {
	private static Server server;
	private static final StringBuilder printed = new StringBuilder();
	private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 10000000));

	public static synchronized String start() {
		if (server == null) {
			System.setOut(new PrintStream(System.out, true) {
				@Override
				public void println(String x) {
					super.println(x);
					synchronized (printed) {
						printed.append(x).append('\n');
					}
				}
			});
			server = Server.start(0);
			System.setProperty("jop.server", server.base());
		}
		return server.base();
	}

	/** Runs the main looper until the condition holds (the server's replies arrive on other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The last SMS code that the server printed for this phone, in place of the SMS gateway. */
	public static String sms(String phone) {
		Matcher m;
		synchronized (printed) {
			m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(printed.toString());
		}
		String code = null;
		while (m.find())
			code = m.group(1);
		return code;
	}

	/** Starts the activity that this one started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Lays the activity's window out on a tall screen, as a frame would; returns its decor view. */
	public static View layout(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
		return root;
	}

	/** Pulls the list down past its threshold and lets go. */
	public static void pull(ListView list) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 50; y <= 410; y += 40)
			list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 450, MotionEvent.ACTION_UP, 10, 410, 0));
	}

	/** Taps the photo (img_change), takes 相册, returns a picture, then hands the cropper's result back. */
	public static void cropFromGallery(Activity screen, Intent cropped) {
		screen.findViewById(R.id.img_change).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, cropped);
	}

	/** A new 11-digit mobile number. */
	public static String phone() {
		return "139" + String.format("%08d", phones.incrementAndGet() % 100000000);
	}

	/** Posts to the server directly, as another device would. */
	public static JSONObject post(String path, String... keysAndValues) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < keysAndValues.length; i += 2)
				body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
						.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(start() + "/index.php/home/" + path).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Registers a user of that type through the server, logs in on a new session and makes it the app's sid. */
	public static String user(String usertype, String name) {
		String phone = phone();
		post("index/sendcode", "phone", phone);
		post("index/reg", "phone", phone, "code", sms(phone), "name", name, "password", "123456", "usertype", usertype);
		U.U_SID = post("index/index").optString("sid");
		post("index/login", "sid", U.U_SID, "phone", phone, "pass", "123456", "usertype", usertype);
		return phone;
	}
}
