/*
 * Lets the user send an interview invitation for the record whose id comes from the "YAO" intent
 * extra. getInformation loads the existing details from the server and prefills the job name,
 * contact, phone and address fields. It also keeps jobid and jobname from that reply. Submit posts
 * op=invite with the edited contact, time, address and note, plus the stored jobid and jobname. On
 * status "100" it closes the screen; otherwise it shows the server's "mess" text.
 */
package cn.bd.jop;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class P_InvitedActivity extends BaseActivity {
	ImageView iv_back;
	EditText et1, et2, et3, et4, et5, et6;
	TextView tv_submit;
	String yao = "";
	String name;
	String tel;
	String time;
	String adress;
	String note;
	/**
	 * jobid and jobname are set only by getInformation's response; submit sends them as they are
	 * at that moment.
	 */
	String jobid;
	String jobname;
	String URl_information = "http://203.0.113.10/index.php/home/Comaccount/get_com_yq_info";
	String URl_information2 = "http://203.0.113.10/index.php/home/Comaccount/op_apply";

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_p_invited_layout);
		yao = getIntent().getStringExtra("YAO");
		et1 = (EditText) findViewById(R.id.et1);
		et2 = (EditText) findViewById(R.id.et2);
		et3 = (EditText) findViewById(R.id.et3);
		et4 = (EditText) findViewById(R.id.et4);
		et5 = (EditText) findViewById(R.id.et5);
		et6 = (EditText) findViewById(R.id.et6);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		getInformation();
	}

	private void getInformation() {
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		params.add("id", yao);
		Https.web_access(P_InvitedActivity.this, URl_information, params, new Https.async() {
			@Override
			public void asy(String response) {
				try {
					JSONObject object = new JSONObject(response);
					if (object.getString("status").equals("100")) {
						// yq_uid and yq_name are read but not kept; getString still requires these
						// keys, so a reply missing either one throws and nothing is prefilled.
						object.getJSONObject("data").getString("yq_uid");
						object.getJSONObject("data").getString("yq_name");
						String linkman = (object.getJSONObject("data").getString("linkman"));
						String linktel = (object.getJSONObject("data").getString("linktel"));
						String address = (object.getJSONObject("data").getString("address"));
						jobid = (object.getJSONObject("data").getString("jobid"));
						jobname = (object.getJSONObject("data").getString("jobname"));
						et1.setText(jobname);
						et2.setText(linkman);
						et3.setText(linktel);
						et5.setText(address);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_submit:
			// et1 is not read here, so edits to the job name field are not sent; the jobname from
			// the prefill reply is sent instead.
			name = et2.getText().toString().trim();
			tel = et3.getText().toString().trim();
			time = et4.getText().toString().trim();
			adress = et5.getText().toString().trim();
			note = et6.getText().toString().trim();
			RequestParams params = new RequestParams();
			params.add("sid", U.U_SID);
			params.add("op", "invite");
			params.add("id", yao);
			params.add("linkman", name);
			params.add("linktel", tel);
			params.add("intertime", time);
			params.add("address", adress);
			params.add("jobid", jobid);
			params.add("jobname", jobname);
			params.add("content", note);
			Https.web_access(P_InvitedActivity.this, URl_information2, params, new Https.async() {
				@Override
				public void asy(String response) {
					try {
						Log.e("TAG", response);
						JSONObject object = new JSONObject(response);
						// Success closes the screen; any other status keeps the form open with the
						// server's message.
						if (object.getString("status").equals("100")) {
							U_Method.toast(P_InvitedActivity.this, "邀请成功");
							finish();
						} else {
							String mess = object.getString("mess");
							U_Method.toast(P_InvitedActivity.this, mess);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			break;
		}
	}
}
