/*
 * Settings screen that links to the password change, feedback and about pages, and logs the user
 * out. Logging out posts the session id to the server. On status "100" it also signs out of the
 * EMClient chat session, opens the login screen and closes this one. The exit button asks for
 * confirmation first, while the tv_change entry calls the same logout directly.
 */
package cn.bd.jop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class Z_SystemSettingActivity extends BaseActivity {
	TextView tv_change, about_us, tv_change_pwd, tv_title;
	ImageView iv_back;
	Button btn_exit;
	LinearLayout ll_opinion;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_system_setting);
		tv_change = (TextView) findViewById(R.id.tv_change);
		about_us = (TextView) findViewById(R.id.about_us);		
		tv_change_pwd = (TextView) findViewById(R.id.tv_change_pwd);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("系统设置");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		ll_opinion = (LinearLayout) findViewById(R.id.ll_opinion);

	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		tv_change.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
		tv_change_pwd.setOnClickListener(this);
		ll_opinion.setOnClickListener(this);
		about_us.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_change:
			// Unlike btn_exit below, no dialog is shown here; the logout request goes out at once.
			exit();
			break;
		case R.id.tv_change_pwd:
			// Password change reuses the ForgetPWDActivity screen.
			Intent intent = new Intent(this, ForgetPWDActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_opinion:
			Intent intent3 = new Intent(this, Z_SystemOpinionActivity.class);
			startActivity(intent3);
			break;
		case R.id.about_us:
			Intent intent4 = new Intent(this, AboutUsActivity.class);
			startActivity(intent4);
			break;
		case R.id.btn_exit:
			// Only "是" triggers exit(); "否" has a null listener, so that button just closes the
			// dialog.
			new AlertDialog.Builder(this).setTitle("系统提示！").setMessage("您，确定要退出？").setPositiveButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exit();
				}
			}).setNegativeButton("否", null).show();
			break;
		}
	}
	/**
	 * Any status other than "100", or a response that fails to parse, leaves the user on this
	 * screen with nothing shown.
	 */
	private void exit() {
		String url = "http://203.0.113.10/index.php/home//index/loginout";
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {
			@Override
			public void asy(String response) {
				try {
					JSONObject object = new JSONObject(response);
					String status = object.getString("status");
					if (status.equals("100")) {
						U_Method.toast(Z_SystemSettingActivity.this, "退出成功");
						// Chat logout happens only after the server confirms, so if the server
						// logout fails the chat session is kept as well.
						EMClient.getInstance().logout(true);
						Intent intent = new Intent(Z_SystemSettingActivity.this, LoginActivity.class);
						startActivity(intent);
						// Finishing removes this settings screen, so Back from the login screen
						// does not return here.
						finish();
					}
				} catch (Exception e) {
				}
			}
		});
	}
}
