// Stand-in for EaseUI (com.hyphenate.easeui.utils.EaseCommonUtils), the Hyphenate IM UI kit.
package com.hyphenate.easeui.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EaseCommonUtils {

	/** 最上层 Activity 的类名，不知道时为 "" */
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
			return tasks.get(0).topActivity.getClassName();
		}
		return "";
	}
}
