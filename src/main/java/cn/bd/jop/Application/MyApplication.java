/*
 * The application class. onCreate sets up PreferenceManager and then DemoHelper before any
 * activity runs. It also keeps a session sid string and a list of registered activities, which
 * exit() finishes all at once.
 */
package cn.bd.jop.Application;

import android.app.Activity;
import android.app.Application;

import cn.bd.jop.utils.PreferenceManager;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	public static String currentUserNick = "";
	private String serve_msg;// 服务器会话 sid
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceManager.init(this);
		DemoHelper.getInstance().init(this);
	}

	public String getServe_msg() {
		return serve_msg;
	}

	public void setServe_msg(String serve_msg) {
		this.serve_msg = serve_msg;
	}

	/** 添加 Activity 到容器中 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭所有登记的 Activity */
	public void exit() {
		// Finishes each registered activity and then empties the list, so a second exit() finds
		// nothing to finish.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
