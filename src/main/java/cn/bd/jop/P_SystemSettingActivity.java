/*
 * Settings screen whose only action besides going back is logging out. Both tv_change and button1
 * call exit, which posts the session id to the logout endpoint. Only on status 100 does it show a
 * toast, call the application's exit, log out of the Hyphenate chat client and end the process.
 * Any other status or an unparseable response leaves the user on this screen with nothing shown.
 */
package cn.bd.jop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Application.MyApplication;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class P_SystemSettingActivity extends BaseActivity {
	TextView tv_change;
	ImageView iv_back;
	Button button1;
	TextView tv_title;
	MyApplication app;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_p_system_setting);
		tv_change = (TextView) findViewById(R.id.tv_change);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		button1 = (Button) findViewById(R.id.button1);
		app = (MyApplication) getApplication();
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		tv_change.setOnClickListener(this);
		button1.setOnClickListener(this);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.tv_change:
			exit();
			break;
		case R.id.button1:
			exit();
			break;
		}

	}

	private void exit() {
		String url = "http://203.0.113.1/index.php/home//index/loginout";
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {

			@Override
			public void asy(String json) {
				try {
					JSONObject object = new JSONObject(json);
					String status = object.getString("status");
					if (status.equals("100")) {
						U_Method.toast(P_SystemSettingActivity.this, "退出成功");
						app.exit();
						// Chat logout comes before System.exit, which ends the process and does
						// not return, so any step that must run at logout has to sit above that
						// call.
						EMClient.getInstance().logout(true);
						System.exit(0);
						finish();
					}
				} catch (Exception e) {

				}

			}
		});
	}
}
