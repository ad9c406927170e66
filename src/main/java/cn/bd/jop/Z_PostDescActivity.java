/*
 * Shows one job's details; the job id comes in the UID extra. initWidet inflates a header for the
 * job fields, adds it above a list of recent viewers, and then starts two independent requests.
 * inidata fills the header from U.Z_JOPINFO and stores the company id in comid, while inimember
 * appends viewer rows to mList for Z_PostDesc_Adapter. A response counts as success only when its
 * status is "100"; otherwise inidata and apply show the server's mess text as a toast. Tapping the
 * company name opens Z_CompanyActivity with comid, collecting goes through Del.COLLECT with the
 * handler, and applying posts to U.Z_APPLY_USERACCOUNT.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_PostDesc_Adapter;
import cn.bd.jop.bean.PostDescBean;
import cn.bd.jop.means.Del;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;
import cn.bd.jop.utils.Utils;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 职位详情
 */
public class Z_PostDescActivity extends BaseActivity {
	ImageView iv_back;
	TextView tv_title;
	ListView dv_post;
	View header;
	ImageView img_logo;
	TextView tv_jop_name, tv_salary, tv_require, tv_welfare, tv_desc,
			tv_comname, tv_update;
	TextView tv_collect, tv_apply;
	String jopid;
	/**
	 * Stays "" until inidata's response arrives, so tapping the company name before then sends an
	 * empty UID.
	 */
	String comid = "";
	List<PostDescBean> mList;
	Z_PostDesc_Adapter mAdapter;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_post_desc);
		jopid = getIntent().getStringExtra("UID");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("职位详情");
		dv_post = (ListView) findViewById(R.id.dv_post);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_apply = (TextView) findViewById(R.id.tv_apply);
		header = LayoutInflater.from(this).inflate(R.layout.z_post_desc_head, null);
		img_logo = (ImageView) header.findViewById(R.id.img_logo);
		tv_jop_name = (TextView) header.findViewById(R.id.tv_jop_name);
		tv_salary = (TextView) header.findViewById(R.id.tv_salary);
		tv_require = (TextView) header.findViewById(R.id.tv_require);
		tv_welfare = (TextView) header.findViewById(R.id.tv_welfare);
		tv_desc = (TextView) header.findViewById(R.id.tv_desc);
		tv_comname = (TextView) header.findViewById(R.id.tv_comname);
		tv_update = (TextView) header.findViewById(R.id.tv_update);
		// The header is added before setAdapter; on Android versions before 4.4, adding a header
		// after the adapter is set throws.
		dv_post.addHeaderView(header);
		mList = new ArrayList<PostDescBean>();
		// The adapter is built on the empty mList. inimember later appends to this same list
		// object and notifies, so mList must not be replaced.
		mAdapter = new Z_PostDesc_Adapter(Z_PostDescActivity.this, handler, mList);
		dv_post.setAdapter(mAdapter);
		inidata();
		// The two requests run at once and may answer in either order. They write to separate
		// views, so the order does not matter.
		inimember();
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		tv_comname.setOnClickListener(this);
		tv_collect.setOnClickListener(this);
		tv_apply.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_comname:
			Intent intent = new Intent(Z_PostDescActivity.this, Z_CompanyActivity.class);
			intent.putExtra("UID", comid);
			startActivity(intent);
			break;
		case R.id.tv_collect:
			Del.COLLECT(Z_PostDescActivity.this, jopid, handler);
			break;
		case R.id.tv_apply:
			apply();
			break;
		}
	}

	/**
	 * 职位信息
	 */
	private void inidata() {
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		params.add("id", jopid);
		Https.web_access(Z_PostDescActivity.this, U.Z_JOPINFO, params, new Https.async() {
			@Override
			public void asy(String result) {
				try {
					JSONObject object = new JSONObject(result);
					String status = object.getString("status");
					if (status.equals("100")) {
						JSONObject jo = object.getJSONObject("data");
						String name = jo.getString("name");
						comid = jo.getString("uid");
						String comname = jo.getString("comname");
						String logo = jo.getString("logo");
						String salary = jo.getString("salary");
						String edu = jo.getString("edu");
						String exp = jo.getString("exp");
						String age = jo.getString("age");
						String sex = jo.getString("sex");
						String type = jo.getString("type");
						String welfare = jo.getString("welfare");
						String description = jo.getString("description");
						String cityid = jo.getString("cityid");
						String lastupdate = jo.getString("lastupdate");
						String hits = jo.getString("hits");
						tv_jop_name.setText(name);
						tv_salary.setText(salary);
						// Joins the six raw values with "|" in this order: cityid "a", exp "b",
						// edu "c", age "d", sex "e" and type "f" show as "a|b|c|d|e|f". cityid is
						// shown as received, not turned into a name.
						tv_require.setText(cityid + "|" + exp + "|" + edu + "|" + age + "|" + sex + "|" + type);
						tv_welfare.setText("福利：" + welfare);
						tv_desc.setText(description);
						tv_comname.setText(comname);
						tv_update.setText("更新：" + lastupdate + "  浏览：" + hits);
						Utils.ImageLoper(logo, img_logo);
					} else {
						String mess = object.getString("mess");
						U_Method.toast(Z_PostDescActivity.this, mess);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 最近查看
	 */
	private void inimember() {
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		params.add("id", jopid);
		Https.web_access(Z_PostDescActivity.this, U.Z_WORK_WORKMEMBER, params, new Https.async() {
			@Override
			public void asy(String result) {
				try {
					JSONObject object = new JSONObject(result);
					String status = object.getString("status");
					// A status other than "100" here leaves the viewer list empty and shows no
					// toast.
					if (status.equals("100")) {
						JSONArray jo = object.getJSONArray("data");
						for (int i = 0; i < jo.length(); i++) {
							JSONObject obj = jo.getJSONObject(i);
							PostDescBean bean = new PostDescBean();
							bean.setUid(obj.getString("uid"));
							bean.setName(obj.getString("name"));
							bean.setDatetime(obj.getString("datetime"));
							bean.setPhoto(obj.getString("photo"));
							mList.add(bean);
						}
						// Notified once after the whole array is appended, not once per row.
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 申请职位
	 */
	private void apply() {
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		// Sends op "1" with the job id; only a "100" status shows the success toast.
		params.add("op", "1");
		params.add("id", jopid);
		Https.web_access(Z_PostDescActivity.this, U.Z_APPLY_USERACCOUNT, params, new Https.async() {
			@Override
			public void asy(String result) {
				try {
					JSONObject object = new JSONObject(result);
					String status = object.getString("status");
					if (status.equals("100")) {
						U_Method.toast(Z_PostDescActivity.this, "申请成功");
					} else {
						String mess = object.getString("mess");
						U_Method.toast(Z_PostDescActivity.this, mess);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Created while the activity is built, so its messages are handled on the main thread. It is
	 * given to both the adapter and Del.COLLECT, and only what == 2 is acted on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 收藏成功
			if (msg.what == 2) {
				tv_collect.setText("已收藏");
			}
		}
	};
}
