/*
 * Shows the project entries of one resume as a list and opens the project form in add or edit
 * mode. On start it requests the entries once with op "view", the resume id from the JIANID extra
 * and the session id. Each element of the response's data array becomes a ListBean, and a new
 * Z_AllListAdapter is set on every load. The list handler answers message 1 by clearing mList and
 * fetching again. After a successful save, the form restarts this screen with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_AllListAdapter;
import cn.bd.jop.bean.ListBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Z_PResumeExperienceF extends BaseActivity {
	DragListView dv_list;
	Z_AllListAdapter mAdapter;
	List<ListBean> mList;
	ImageView iv_back, img_insert;
	TextView tv_title;
	String jianid;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z__presume_train_f);
		jianid = getIntent().getStringExtra("JIANID");
		dv_list = (DragListView) findViewById(R.id.dv_list);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("工作经历");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// 设置分页
		dv_list.setPullLoadEnable(false);
		dv_list.setPullRefreshEnable(false);
		mList = new ArrayList<ListBean>();

		img_insert = (ImageView) findViewById(R.id.img_insert);
		img_insert.setVisibility(View.VISIBLE);
		img_insert.setImageResource(R.drawable.icobtn_add);

		// Called last, since inijsons needs mList and dv_list to exist.
		inidata(true);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		img_insert.setOnClickListener(this);
		dv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The server id of the tapped entry comes from the row view's tag under R.id.jopId
				// and goes to the form as ID.
				String uid = (String) view.getTag(R.id.jopId);
				// Position minus one is sent as P, so tapping position 3 sends "2".
				int positions = (position - 1);

				Intent intent = new Intent(Z_PResumeExperienceF.this, Z_PResumeExperienceActivity.class);
				intent.putExtra("JIANID", jianid);
				intent.putExtra("DC", "edit");
				intent.putExtra("ID", uid);
				intent.putExtra("P", "" + positions);
				startActivity(intent);

			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.img_insert:
			// Add mode sends only JIANID and DC "add"; this list is finished rather than kept
			// below the form.
			Intent intent = new Intent(Z_PResumeExperienceF.this, Z_PResumeExperienceActivity.class);
			intent.putExtra("JIANID", jianid);
			intent.putExtra("DC", "add");
			startActivity(intent);
			// 结束相关Activity
			finish();
			break;
		}
	}

	String url = "http://203.0.113.10/index.php/home/useraccount/jianli_work";
	String cpage = "1";
	int satrt = 0;

	/**
	 * The response string goes from the Https.async callback straight to inijsons.
	 */
	private void inidata(final boolean refresh) {
		RequestParams params = new RequestParams();
		params.add("op", "view");
		params.add("jianli_id", jianid);
		params.add("sid", U.U_SID);

		Https.web_access(Z_PResumeExperienceF.this, url, params, new Https.async() {

			@Override
			public void asy(String result) {
				inijsons(result);
			}
		});

	}

	/**
	 * Each entry gets num "3", and name fills both the title and D_d_d. Rows are appended, so
	 * mList must be cleared before a reload to avoid duplicates. If parsing fails partway, the
	 * rows already added stay but no new adapter is set.
	 */
	protected void inijsons(String json) {
		try {
			JSONObject jsonAll = new JSONObject(json);
			JSONArray jo = jsonAll.getJSONArray("data");
			for (int i = 0; i < jo.length(); i++) {
				JSONObject obj = jo.getJSONObject(i);
				String job_id = obj.getString("id");
				obj.getString("title");
				String com_name = obj.getString("content");
				String name = obj.getString("name");
				String sdate = obj.getString("sdate");
				String edate = obj.getString("edate");
				String department = obj.getString("department");
				ListBean mitem = new ListBean();
				mitem.setNum("3");
				mitem.setJianliid(jianid);
				mitem.setId(job_id);
				mitem.setD_start(sdate);
				mitem.setD_end(edate);

				mitem.setD_d_d(name);
				mitem.setTitle(name);
				mitem.setDesc(com_name);

				mitem.setD_q_z_w(department);

				mList.add(mitem);

			}
			// 添加数据
			mAdapter = new Z_AllListAdapter(Z_PResumeExperienceF.this, handler, mList);
			dv_list.setAdapter(mAdapter);
		} catch (Exception e) {

		} finally {
			// Runs whether parsing succeeded or threw, so the list header always leaves its
			// loading state.
			onLoad();
		}
	}

	/**
	 * 停止刷新、加载
	 */
	private void onLoad() {
		dv_list.stopRefresh();
		dv_list.stopLoadMore();
		dv_list.setRefreshTime("刚刚");
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Relies on mAdapter having been set by an earlier inijsons. Notifying before
			// refetching empties the visible list until the new data arrives.
			if (msg.what == 1) {
				mList.clear();
				mAdapter.notifyDataSetChanged();
				inidata(true);
			}
		};
	};
}
