/*
 * Shows the first-run guide. Tapping the start button stores isFirstIn = false in the private
 * "first_pref" preferences, opens LoginActivity and finishes this screen so Back cannot return to
 * it.
 */
package cn.bd.jop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

/**
 * 引导页（首次运行）
 */
public class GuideActivity extends BaseActivity {

	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	Button btn_start;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_guide);
		btn_start = (Button) findViewById(R.id.btn_start);
	}

	@Override
	public void Listener() {
		btn_start.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			// 记录已经看过引导页，下次启动直接进入登录
			SharedPreferences.Editor editor = getSharedPreferences(
					SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit();
			editor.putBoolean("isFirstIn", false);
			// commit() writes synchronously, so the flag is saved before LoginActivity starts.
			editor.commit();
			Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
}
