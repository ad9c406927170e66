/*
 * Sends user feedback. The content and email typed on the screen are posted with the session id,
 * and the screen closes once the server answers with status "100".
 */
package cn.bd.jop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Z_SystemOpinionActivity extends BaseActivity{
	ImageView iv_back;
	Button btn_submit;
	TextView tv_title;
	EditText et_content;
	EditText et_emal;
	
	/**
	 * Feedback endpoint that submit posts to.
	 */
	String url = "http://203.0.113.10/index.php/home/Util/feedback";
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z__system_opinion_layout);
		iv_back= (ImageView) findViewById(R.id.iv_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_title = (TextView)findViewById(R.id.tv_title);
		et_content = (EditText) findViewById(R.id.et_content);
		et_emal= (EditText) findViewById(R.id.et_emal);
		tv_title.setText("意见反馈");
	}
	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submit();
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}
	/**
	 * Both fields are sent exactly as typed, whether empty or not. Any status other than "100"
	 * leaves the screen open with no message, and a malformed response only prints a stack trace.
	 */
	private void submit() {
		String content = et_content.getText().toString();
		String email = et_emal.getText().toString();
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		params.add("content", content);
		params.add("email", email);
		Https.web_access(this, url, params, new Https.async() {
			@Override
			public void asy(String response) {
				try {
					JSONObject object = new JSONObject(response);
					String status = object.getString("status");
					if (status.equals("100")) {
						U_Method.toast(Z_SystemOpinionActivity.this,"您的意見已提交");
						// Closes only after the confirmation toast has been shown.
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
