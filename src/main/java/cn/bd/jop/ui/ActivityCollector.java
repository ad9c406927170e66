/*
 * Keeps every Activity passed to addActivity in one static list shared by the whole process.
 */
package cn.bd.jop.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Activity 管理 */
public class ActivityCollector {
	public static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}
}
