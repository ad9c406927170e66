/*
 * Shows one interview invitation in detail. initWidet reads the "VID" intent extra and binds every
 * view, then calls inidata. inidata posts that id with the session id U.U_SID, and its callback
 * fills the text views from the returned "data" object. The back arrow closes the screen.
 */
package cn.bd.jop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class Z_JobDetailsActivity extends BaseActivity {
	ImageView iv_back;
	TextView tv_title;
	TextView tv_id_jop, tv_id_biz_title, tv_id_username, tv_id_tel,
			tv_id_data, tv_id_adress, tv_id_note;
	String vid;
	LinearLayout ll_show_gone;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_job_details_layout);
		// Read before inidata() runs, because the request sends this value as its "vid" parameter.
		vid = getIntent().getStringExtra("VID");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_id_jop = (TextView) findViewById(R.id.tv_id_jop);
		tv_id_biz_title = (TextView) findViewById(R.id.tv_id_biz_title);
		tv_id_username = (TextView) findViewById(R.id.tv_id_username);
		tv_id_tel = (TextView) findViewById(R.id.tv_id_tel);
		tv_id_data = (TextView) findViewById(R.id.tv_id_data);
		tv_id_adress = (TextView) findViewById(R.id.tv_id_adress);
		tv_id_note = (TextView) findViewById(R.id.tv_id_note);
		ll_show_gone = (LinearLayout) findViewById(R.id.ll_show_gone);
		tv_title.setText("报名职位详情");
		// The request goes out only after every view is bound, because the asynchronous callback
		// writes straight into these fields.
		inidata();
	}

	private void inidata() {
		String url = "http://203.0.113.10/index.php/home/useraccount/invitinfo";
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		params.add("vid", vid);
		Https.web_access(Z_JobDetailsActivity.this, url, params,
				new Https.async() {
					@Override
					public void asy(String result) {
						try {
							JSONObject object = new JSONObject(result);
							String status = object.getString("status");
							// Only status "100" fills the views. getString throws when a key is
							// absent, and the empty catch then leaves the layout's default text. A
							// reply with any other status also leaves that text.
							if (status.equals("100")) {
								JSONObject jo = object.getJSONObject("data");
								String id = jo.getString("id");
								String isb = jo.getString("is_browse");
								String jonname = jo.getString("jobname");
								String biz = jo.getString("linkman");
								String tel = jo.getString("linktel");
								String data = jo.getString("datetime");
								String adress = jo.getString("address");
								String note = jo.getString("content");
								// The job name is shown bare. The other fields each get a fixed
								// Chinese label in front, for example "联系人：" before the contact
								// name.
								tv_id_jop.setText(jonname);
								tv_id_username.setText("联系人：" + biz);
								tv_id_tel.setText("联系电话：" + tel);
								tv_id_data.setText("面试时间：" + data);
								tv_id_adress.setText("面试地址：" + adress);
								tv_id_note.setText("面试备注：" + note);
							}
						} catch (Exception e) {

						}

					}
				});
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View view) {
		// Only the back arrow is registered in Listener(), so every other id falls through to the
		// default.
		switch (view.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}

	}
}
