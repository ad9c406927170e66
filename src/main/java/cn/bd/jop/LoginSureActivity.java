/*
 * Runs the login screen: it restores saved credentials, lets the user pick a login role, and signs
 * in first to the app server and then to the Hyphenate IM client. On submit, widgetClick saves or
 * clears the credentials according to the checkbox, shows a LoadingDialog and calls logins. logins
 * validates the input, then calls Login.Login with sid, username, pwd and the selected type. On
 * status "100" it logs into EMClient; on IM success it posts message 1 to handler, which fetches
 * the avatar and nickname, and it opens the main page that matches the returned usertype. The
 * dialog must exist before logins runs, because logins and its callbacks cancel it on their
 * handled paths.
 */
package cn.bd.jop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.bd.jop.Application.DemoHelper;
import cn.bd.jop.Application.MyApplication;
import cn.bd.jop.means.Login;
import cn.bd.jop.utils.LoadingDialog;
import cn.bd.jop.utils.PreferenceManager;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSureActivity extends BaseActivity {
	Button btn_register;
	EditText et_username;
	TextView tv_1, tv_2;
	EditText et_pwd;
	CheckBox cb;
	Button btn_submit, forget_pwd;
	LoadingDialog dialog;

	String username;
	String pwd;
	String usertype;
	String sid;
	SharedPreferences sp;
	MyApplication myApp;
	/**
	 * Read from the "STYLE" intent extra in initWidet; it only chooses which role tab starts
	 * selected.
	 */
	String utype; // 角色类型
	/**
	 * Sent as the login role; it starts at "2" to match the tv_2 tab, and widgetClick sets it to
	 * "1" or "2".
	 */
	String type = "2";// 登录角色类型

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_login_sure_layout);
		myApp = (MyApplication) getApplication();
		utype = getIntent().getStringExtra("STYLE");
		sid = U.U_SID;
		myApp.setServe_msg(sid);
		forget_pwd = (Button) findViewById(R.id.forget_pwd);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_register = (Button) findViewById(R.id.btn_register);
		et_username = (EditText) findViewById(R.id.et_username);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		cb = (CheckBox) findViewById(R.id.cb);
		// Reuses the tab-click styling to preselect a role: "1" picks tv_1 and any other non-null
		// value picks tv_2. When the extra is null, the fields keep type "2" and the layout's
		// default look.
		if (utype != null)
			widgetClick(utype.equals("1") ? tv_1 : tv_2);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		initSaveData();
	}

	private void initSaveData() {
		// "save" defaults to true, so on first launch both fields are filled with "" and the
		// checkbox starts checked.
		Boolean save = sp.getBoolean("save", true);
		if (save) {
			username = sp.getString("et_username", "");
			pwd = sp.getString("et_pwd", "");
			et_username.setText(username);
			et_pwd.setText(pwd);
			cb.setChecked(true);
		}
	}

	@Override
	public void Listener() {
		forget_pwd.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_1:
			tv_1.setBackgroundResource(R.color.bd_btn_login);
			tv_1.setTextColor(Color.parseColor("#FFFFFF"));
			tv_2.setBackgroundResource(R.color.bd_while);
			tv_2.setTextColor(Color.parseColor("#EB4000"));
			type = "1";
			break;
		case R.id.tv_2:
			tv_1.setBackgroundResource(R.color.bd_while);
			tv_1.setTextColor(Color.parseColor("#EB4000"));
			tv_2.setBackgroundResource(R.color.bd_btn_login);
			tv_2.setTextColor(Color.parseColor("#FFFFFF"));
			type = "2";
			break;
		case R.id.btn_submit:
			username = et_username.getText().toString();
			pwd = et_pwd.getText().toString();

			// Preferences are written before validate runs, so whatever was typed is stored when
			// the box is checked; when it is unchecked, both keys are overwritten with "".
			SharedPreferences.Editor editor = sp.edit();
			if (cb.isChecked()) {
				editor.putBoolean("save", true);
				editor.putString("et_username", username);
				editor.putString("et_pwd", pwd);
				et_username.setSelection(username.length());
				et_username.requestFocus();
			} else {
				editor.putBoolean("save", false);
				editor.putString("et_username", "");
				editor.putString("et_pwd", "");
			}
			editor.commit();
			// A new dialog is made on each submit; logins and its callbacks close it through the
			// dialog field.
			dialog = new LoadingDialog(this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			logins();
			break;
		case R.id.btn_register:
			Intent intent2 = new Intent(LoginSureActivity.this, ChooseRole.class);
			startActivity(intent2);
			break;
		case R.id.forget_pwd:
			Intent intent = new Intent(LoginSureActivity.this, ForgetPWDActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * validate re-reads both fields trimmed and overwrites username and pwd, so the server gets
	 * trimmed values. A status other than "100" shows the server's "mess" text and closes the
	 * dialog.
	 */
	private void logins() {
		if (validate()) {
			cn.bd.jop.means.Login.Login(LoginSureActivity.this, sid, username, pwd, type, new Login.Callback() {
				@SuppressWarnings("static-access")
				@Override
				public void callback(String result) {
					try {
						JSONObject object = new JSONObject(result);
						if (object.getString("status").equals("100")) {
							usertype = object.getString("usertype");
							SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("statis", true);
							editor.commit();
							// 登录环信后 开启页面
							EMClient.getInstance().login(username, "YOUR_IM_PASSWORD", new EMCallBack() {
								@Override
								public void onSuccess() {
									EMClient.getInstance().chatManager().loadAllConversations();
									EMClient.getInstance().updateCurrentUserNick(myApp.currentUserNick.trim());
									DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfos(
											LoginSureActivity.this, username);
									// Message 1 makes handler fetch the avatar and name for this
									// username.
									handler.sendMessage(handler.obtainMessage(1));
									// 按用户类型打开对应的主页
									if (usertype.equals("1")) {
										Intent intent1 = new Intent(LoginSureActivity.this, Z_MainPageActivity.class);
										startActivity(intent1);

									}
									else {
										Intent intent1 = new Intent(LoginSureActivity.this, P_MainPageActivity.class);
										startActivity(intent1);
									}
									finish();
									dialog.cancel();
								}

								@Override
								public void onProgress(int arg0, String arg1) {

								}

								@Override
								public void onError(int arg0, String arg1) {
									dialog.cancel();
									U_Method.toast(LoginSureActivity.this, "登录失败");
								}
							});
						} else {
							String mess = object.getString("mess");
							U_Method.toast(LoginSureActivity.this, mess);
							dialog.cancel();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			dialog.cancel();
		}
	}

	/**
	 * Checks run in order and only the first failure is toasted. For example, "1380013800" is not
	 * empty but has 10 characters, so the phone-length message shows and false is returned. Only
	 * the length is checked, not whether the characters are digits.
	 */
	private boolean validate() {
		boolean valid = false;
		username = et_username.getText().toString().trim();
		pwd = et_pwd.getText().toString().trim();

		if (username.equals("")) {
			U_Method.toast(this, "用户名不能为空");
		} else if (username.length() != 11) {
			U_Method.toast(this, "手机号必须11位");
		} else if (pwd.equals("")) {
			U_Method.toast(this, "密码不能为空");
		} else {
			valid = true;
		}
		return valid;
	}

	private EaseUser currentUser;
	/**
	 * Handler() with no Looper binds to the thread that creates this field, here the activity's
	 * main thread, so handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Posts the sid and username, then reads data.avatar and data.name from the reply.
				String url = "http://203.0.113.10/index.php/home/huanxin/get_avatar";
				RequestParams params = new RequestParams();
				params.add("sid", U.U_SID);
				params.add("id", username);
				Https.web_access(LoginSureActivity.this, url, params, new Https.async() {

					@Override
					public void asy(String response) {
						try {
							JSONObject object = new JSONObject(response);
							String avatar = object.getJSONObject("data").getString("avatar");
							String name = object.getJSONObject("data").getString("name");
							PreferenceManager.getInstance().setCurrentUserNick(name);
							PreferenceManager.getInstance().setCurrentUserAvatar(avatar);
							// This local shadows the username field and takes the name from the IM
							// client's current user instead.
							String username = EMClient.getInstance().getCurrentUser();
							currentUser = new EaseUser(username);
							currentUser.setNick(name);
							currentUser.setAvatar(avatar);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("TAG", "onDestroy");
	}
}
