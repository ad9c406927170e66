/*
 * Resets a password through phone verification. getcode checks the phone number and asks the
 * findpass endpoint to send a code; on status "100" it starts a 60-second TimeCount that relabels
 * the code button and locks it. btn_sure validates the fields with verson, then posts phone, code,
 * new password and sid to the same endpoint and maps the returned status to toasts. sid is read
 * from MyApplication once, in initWidet.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bd.jop.Application.MyApplication;
import cn.bd.jop.ui.ClassPathResource;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ForgetPWDActivity extends BaseActivity{
	EditText et_username,et_very_pwd,et_new_pwd,et_sure_pwd;
	TextView et_pwd_getcode;
	String phone,ver_code,newpwd,surepwd;
	Button btn_sure,back_login;
	 MyApplication myApp;
	 String sid;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_forget_pwd_layout);
		// 60000 ms total in 1000 ms steps, so the label counts down by one second per tick from
		// about 60.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		myApp=(MyApplication) getApplication();
		sid=myApp.getServe_msg();
		et_username=(EditText) findViewById(R.id.et_username);
		et_very_pwd=(EditText) findViewById(R.id.et_very_pwd);
		et_pwd_getcode=(TextView) findViewById(R.id.et_pwd_getcode);
		et_new_pwd=(EditText) findViewById(R.id.et_new_pwd);
		et_sure_pwd=(EditText) findViewById(R.id.et_sure_pwd);
		btn_sure=(Button) findViewById(R.id.btn_sure);
		back_login=(Button) findViewById(R.id.back_login);
		et_pwd_getcode.setFocusable(false);
	}

	@Override
	public void Listener() {
		et_pwd_getcode.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		back_login.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.et_pwd_getcode:
			getcode();

			break;
		case R.id.btn_sure:
			// The fields are read and the params built before verson runs. verson rereads the same
			// fields, and the request is sent only if it returns true.
			ver_code=et_very_pwd.getText().toString().trim();
			newpwd=et_new_pwd.getText().toString().trim();
			surepwd=et_sure_pwd.getText().toString().trim();
			phone = et_username.getText().toString();
			String url="http://203.0.113.10/index.php/home/index/findpass";
			RequestParams params=new RequestParams();
			params.add("phone", phone);
			params.add("code",ver_code);
			params.add("password",newpwd);
			params.add("sid",sid);
			if (verson()) {
				Https.web_access(this, url, params, new Https.async() {
					
					@Override
					public void asy(String response) {
						try {
							JSONObject object=new JSONObject(response);
							String stats=object.getString("status");
							// Status "100" toasts and opens LoginSureActivity without finishing
							// this screen. "6" and "20" only toast. Any other status, or a parse
							// failure, shows nothing.
							if (stats.equals("100")) {
								U_Method.toast(ForgetPWDActivity.this, "修改成功");
								Intent intent=new Intent(ForgetPWDActivity.this,LoginSureActivity.class);
								startActivity(intent);
							}else if (stats.equals("6")) {
								U_Method.toast(ForgetPWDActivity.this, "验证码错误");
							}else if (stats.equals("20")) {
								U_Method.toast(ForgetPWDActivity.this, "新的密码不能和以前的密码冲突！");
							}
						} catch (Exception e) {
						}
						
					}
				});
			}
			break;
		case R.id.back_login:
			Intent intent=new Intent(this,LoginSureActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	/**
	 * Checks run in order: code empty, password empty, then passwords equal. The first failure
	 * toasts and returns false; for example, an empty code with mismatched passwords shows only
	 * the empty-code message. The confirm field may be empty only if the new password also is,
	 * which is caught earlier.
	 */
	private Boolean verson(){
		Boolean bs=false;
		ver_code=et_very_pwd.getText().toString().trim();
		newpwd=et_new_pwd.getText().toString().trim();
		surepwd=et_sure_pwd.getText().toString().trim();
		if (ver_code.equals("")) {
			U_Method.toast(this, "验证码不能为空");
		}else if (newpwd.equals("")) {
			U_Method.toast(this, "密码不能为空");
		}else if (newpwd.equals(surepwd)) {
			bs=true;
		}else{
			U_Method.toast(this, "两次密码不一致");
		}
		return bs;
		
	}
	private void getcode() {
		phone = et_username.getText().toString();
		// The phone must be non-empty, exactly 11 characters, and pass
		// ClassPathResource.isMobileNO before any request is sent. Each failure shows its own
		// toast.
		if ("".equals(phone)) {
			U_Method.toast(this,"用户名不能为空");
		}else{
			if(phone.length() == 11){
				boolean bane = ClassPathResource.isMobileNO(phone);
				if(bane){
					String url="http://203.0.113.10/index.php/home/index/findpass";
					RequestParams params=new RequestParams();
					params.add("sid", sid);
					// Sending sendcode, without code or password, asks the same findpass endpoint
					// to send a verification code.
					params.add("sendcode", phone);
					Https.web_access(this, url, params, new Https.async() {
						
						@Override
						public void asy(String response) {
							try {
								JSONObject object=new JSONObject(response);
								String status=object.getString("status");
								if (status.equals("100")) {
									U_Method.toast(ForgetPWDActivity.this,"验证码已发送，请注意查收！");
									// The countdown starts only after the server returns "100", so
									// a failed send leaves the label clickable.
									time.start();
								}
							} catch (Exception e) {
							}
							
						}
					});
					
				}else{
					U_Method.toast(this,"请输入正确手机号");
				}
			}else{
				U_Method.toast(this,"手机号必须11位");
			}
			
		}
	}
	/**
	 * Assigned in initWidet, before any click can reach getcode.
	 */
	private TimeCount time;

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Once the countdown ends, the label changes to a retry prompt and accepts clicks
			// again.
			et_pwd_getcode.setText("重新验证");
			et_pwd_getcode.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickability is cleared on every tick, so the label stays locked for the whole
			// countdown. For example, 45000 ms remaining shows "45秒".
			et_pwd_getcode.setClickable(false);
			et_pwd_getcode.setText(millisUntilFinished / 1000 +"秒");
		}
	}

}
