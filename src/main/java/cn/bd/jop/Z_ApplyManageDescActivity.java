/*
 * Loads and shows the details of one applied job, identified by the "JOPID" intent extra. inidata
 * posts the session id, op "info" and that id. On status "100" the callback fills six text views
 * from the "data" object, and any other status or a parse error leaves the views as the layout
 * defines them.
 */
package cn.bd.jop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/*
 * 已申请职位详情
 */
public class Z_ApplyManageDescActivity extends BaseActivity {
	ImageView img_title_logo, iv_back;
	TextView tv_title, tv_id_jop, tv_id_biz_title, tv_id_username, tv_id_tel,
			tv_id_data, tv_id_adress, tv_id_note;
	private String jopid;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z__apply_manage_desc_layout);
		// Read before inidata runs, because it is sent as the "id" parameter; it is null when the
		// extra is absent.
		jopid = getIntent().getStringExtra("JOPID");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_id_jop = (TextView) findViewById(R.id.tv_id_jop);
		tv_id_biz_title = (TextView) findViewById(R.id.tv_id_biz_title);
		tv_id_username = (TextView) findViewById(R.id.tv_id_username);
		tv_id_tel = (TextView) findViewById(R.id.tv_id_tel);
		tv_id_data = (TextView) findViewById(R.id.tv_id_data);
		tv_id_adress = (TextView) findViewById(R.id.tv_id_adress);
		tv_id_note = (TextView) findViewById(R.id.tv_id_note);
		img_title_logo = (ImageView) findViewById(R.id.img_title_logo);
		tv_title.setText("入职档案详情");
		// The request is sent once during setup, and this screen has no way to refresh it.
		inidata();
	}

	private void inidata() {
		String url = "http://203.0.113.10/index.php/home/Useraccount/op_dangan";
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		params.add("op", "info");
		params.add("id", jopid);
		Https.web_access(Z_ApplyManageDescActivity.this, url, params,
				new Https.async() {

					@Override
					public void asy(String json) {
						try {
							JSONObject object = new JSONObject(json);
							String code = object.getString("status");
							// Only status "100" counts as success, and nothing is shown for any
							// other value.
							if (code.equals("100")) {
								JSONObject data = object.getJSONObject("data");
								// All eight reads come before the first setText, so a single
								// missing key makes getString throw and none of the views change;
								// id and is_browse are read but not displayed.
								String id = data.getString("id");
								String is_browse = data.getString("is_browse");//是否查看
								String jobname = data.getString("job_name");
								String type = data.getString("type");
								String salary = data.getString("salary");
								String com_mun = data.getString("com_mun");
								String com_pr = data.getString("com_pr");
								String city = data.getString("city");
								tv_id_jop.setText(jobname);
								// Each view gets the labelled field given here, whatever its id
								// suggests: type, salary, company size, company nature and city.
								tv_id_username.setText("职位性质："+type);
								tv_id_tel.setText("入职薪资："+salary);
								tv_id_data.setText("企业规模："+com_mun);
								tv_id_adress.setText("公司性质："+com_pr);
								tv_id_note.setText("入职地点："+city);
								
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
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		}

	}
}
