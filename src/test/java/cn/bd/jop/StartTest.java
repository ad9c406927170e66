/*
 * Drives app start in Robolectric: a launcher intent builds the splash, the test waits for the
 * static session id U.U_SID, idles the main looper, then takes the next started activity. A first
 * run must reach the guide, whose start button opens login and clears isFirstIn in first_pref.
 */
package cn.bd.jop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bd.jop.utils.U;

/** C1: the launcher starts the splash, which gets a session and leads to the guide, then to the landing page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReachesGuideThenLoginOnLaterRuns() {
		TestServer.start();
		Activity guide = launch();
		assertEquals(GuideActivity.class.getName(), guide.getClass().getName());
		// launch cleared the session id, so a non-empty value was set during this launch.
		assertFalse(U.U_SID.isEmpty());
		print(guide);
		guide.findViewById(R.id.btn_start).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
				.getBoolean("isFirstIn", true));
		// The second launch runs with isFirstIn already false; its screen is printed, not
		// asserted.
		print(launch());
	}

	private static Activity launch() {
		// Clearing the id makes the wait below end only when this launch sets a new one, not on a
		// leftover value.
		U.U_SID = "";
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), Welcome_PageActivity.class.getName());
		Activity welcome = Robolectric.buildActivity(Welcome_PageActivity.class, main).setup().get();
		TestServer.waitFor(() -> !U.U_SID.isEmpty());
		// Idling three seconds lets delayed posts from the splash run before the next activity is
		// taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return TestServer.next(welcome);
	}

	/** Prints the screen: its activity and the texts on it. */
	private static void print(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("Screen: " + screen.getClass().getName() + texts);
	}

	private static void collect(View v, StringBuilder texts) {
		// Empty texts are skipped; each kept text goes on its own indented line, in depth-first
		// view order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			texts.append("\n  ").append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
