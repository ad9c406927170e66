/*
 * Registration form: it collects a phone number, a verification code, a display name and two
 * password entries, requests an SMS code for a valid 11-digit phone, and submits everything
 * through cn.bd.jop.means.Register. The account type arrives as the STYLE extra and the session id
 * comes from MyApplication; both are passed to the register call, and type is also forwarded to
 * LoginSureActivity. A 60-second TimeCount locks the code button once a code has been sent. Each
 * server reply is read by its status field and shown as a toast.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bd.jop.Application.MyApplication;
import cn.bd.jop.ui.ClassPathResource;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSureActivity extends BaseActivity{
	EditText et_rg_username,et_rg_code,et_rg_pwd,et_rg_sure_pwd,et_rg_use; 
	Button btn_login,btn_redister;
	/**
	 * Request values are refilled from the inputs on each click, while type and sid are set once
	 * in initWidet.
	 */
	String username,name,code,pwd,sure_pwd,type,sid;
	private TimeCount time;
	TextView tv_code;
	MyApplication myApp;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_register_sure_layout);
		type=getIntent().getStringExtra("STYLE");
		myApp=(MyApplication) getApplication();
		// The session id is read only once here, so an id stored in MyApplication after this
		// screen opens is not picked up.
		sid=myApp.getServe_msg();
		btn_login=(Button)findViewById(R.id.btn_login);
		// Counts down 60 s in 1 s ticks, and it is started only after the server confirms that a
		// code was sent.
		time = new TimeCount(60000, 1000);
		btn_redister=(Button)findViewById(R.id.btn_redister);
		tv_code=(TextView) findViewById(R.id.tv_code);
		et_rg_username=(EditText) findViewById(R.id.et_rg_username);
		et_rg_code=(EditText) findViewById(R.id.et_rg_code);
		et_rg_pwd=(EditText) findViewById(R.id.et_rg_pwd);
		et_rg_sure_pwd=(EditText) findViewById(R.id.et_rg_sure_pwd);
		et_rg_use=(EditText) findViewById(R.id.et_rg_use);
		
	}

	@Override
	public void Listener() {
		// All three views use the activity itself as their click listener.
		btn_login.setOnClickListener(this);
		btn_redister.setOnClickListener(this);
		tv_code.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_code:
			getcode();
			break;
		case R.id.btn_redister:
			// Username and code are sent untrimmed, while the name and both passwords are trimmed;
			// this activity does not compare the two passwords itself.
			username = et_rg_username.getText().toString();
			code = et_rg_code.getText().toString();
			name = et_rg_use.getText().toString().trim();
			pwd = et_rg_pwd.getText().toString().trim();
			sure_pwd = et_rg_sure_pwd.getText().toString().trim();
			cn.bd.jop.means.Register.Register(this, sid, username, code, name, pwd, sure_pwd, type, new cn.bd.jop.means.Register.Callback() {
				@Override
				public void callback(String result) {
					Log.e("TAG", result);
					try {
						JSONObject object = new JSONObject(result);
						String status = object.getString("status");
						// Status 100 opens login with the same STYLE. Statuses 3, 1, 6, 0 and 18
						// each show their own message, and any other status shows nothing.
						if (status.equals("100")) {
							U_Method.toast(RegisterSureActivity.this, "注册成功");
							Intent intent=new Intent(RegisterSureActivity.this,LoginSureActivity.class);
							intent.putExtra("STYLE", type);
							startActivity(intent);
						}else if (status.equals("3")) {
							U_Method.toast(RegisterSureActivity.this, "用户名已存在");
						}else if (status.equals("1")) {
							U_Method.toast(RegisterSureActivity.this, "手机号已被注册");
						}else if (status.equals("6")) {
							U_Method.toast(RegisterSureActivity.this, "验证码错误");
						}else if (status.equals("0")) {
							U_Method.toast(RegisterSureActivity.this, "手机号格式错误");
						}else if (status.equals("18")) {
							U_Method.toast(RegisterSureActivity.this, "所有参数不能为空");
						}
						
					} catch (JSONException e1) {
						// A reply that is not JSON or has no status field is only printed, and the
						// user sees no toast.
						e1.printStackTrace();
					}
				}
			});
			break;
		case R.id.btn_login:
			Intent intent = new Intent(RegisterSureActivity.this,LoginSureActivity.class);
			intent.putExtra("STYLE", type);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * The checks run in order: empty input, length not 11, then the mobile-number test. A
	 * 10-character entry stops at the length toast, and only input that passes all three checks
	 * reaches the network.
	 */
	private void getcode() {
		username = et_rg_username.getText().toString();
		if (username.equals("")) {
			U_Method.toast(this, "用户名不能为空");
		}else {
			if (username.length()==11) {
				boolean bane = ClassPathResource.isMobileNO(username);
				if (bane) {//sendcode
					String url="http://203.0.113.10/index.php/home//index/sendcode";
					RequestParams params=new RequestParams();
					// Only the phone number is posted; the sid is not included in this request.
					params.add("phone",username);
					Https.web_access(RegisterSureActivity.this, url, params, new Https.async() {
						@Override
						public void asy(String a) {
							// Any error while reading this reply is swallowed without a toast.
							try {
								JSONObject object=new JSONObject(a);
								String status=object.getString("status");
								if (status.equals("100")) {
									U_Method.toast(RegisterSureActivity.this, "验证码已发送，请注意查收！");
									// The countdown starts only on status 100, so a failed send
									// leaves tv_code clickable for another try.
									time.start();
								}else if (status.equals("0")) {
									U_Method.toast(RegisterSureActivity.this, "手机号码格式错误！");
								}else if (status.equals("1")){
									U_Method.toast(RegisterSureActivity.this, "号码已存在！");
								}else if (status.equals("2")){
									U_Method.toast(RegisterSureActivity.this, "短信发送失败！");
								}
							} catch (Exception e) {
							}
						}
					});
				}else {
					U_Method.toast(this, "请输入正确手机号");
				}
				
			}else {
				U_Method.toast(this, "手机号必须11位");
			} 
		}
		
	}
	
	/**
	 * Drives tv_code: each tick disables it and shows the whole seconds left, so 42500 ms
	 * remaining shows 42秒. When the count finishes it reads 重新验证 and becomes clickable again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_code.setText("重新验证");
			tv_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_code.setClickable(false);
			tv_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
