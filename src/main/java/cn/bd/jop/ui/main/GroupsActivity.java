/*
 * Stores the most recently created instance in a static field so other code can reach it; onResume
 * adds nothing.
 */
package cn.bd.jop.ui.main;

import android.app.Activity;
import android.os.Bundle;

/*
 * 群组（只保留主页广播用到的部分）
 */
public class GroupsActivity extends Activity {
	public static GroupsActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
