/*
 * Entry screen with two buttons. btn_register opens ChooseRole and keeps this screen underneath.
 * btn_turn_login opens LoginSureActivity and finishes this one.
 */
package cn.bd.jop;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/**
 * 登陆的主界面
 */
public class LoginActivity extends BaseActivity {

	private Button btn_register, btn_turn_login;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_main);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_turn_login = (Button) findViewById(R.id.btn_turn_login);
	}

	@Override
	public void Listener() {
		btn_register.setOnClickListener(this);
		btn_turn_login.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register://跳转到选择身份的页面
			Intent intent = new Intent(this,ChooseRole.class);
			startActivity(intent);
			break;
		case R.id.btn_turn_login:
			Intent intent1 = new Intent(this,LoginSureActivity.class);
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * super.onKeyDown is never called, so the Activity's default key handling, including the Back
	 * key's, is not run from here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
}
