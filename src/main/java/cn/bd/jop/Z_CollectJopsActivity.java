/*
 * Lists the jobs the user has saved, with pull-to-refresh and load-more. inidata asks for a page
 * of ten with the session id, and inijsons turns each record into a Z_ShouCangBean of type "1"
 * that carries the job id and the favourite id. The adapter is rebuilt over the whole list after
 * each response, and the drag indicators are stopped at the end. Tapping a row opens
 * Z_PostDescActivity with the row's tag as "UID". The adapter receives the handler, and what 1
 * reloads from page 1.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_ShouCangAdapter;
import cn.bd.jop.bean.Z_ShouCangBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.ui.DragListViewListener;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 我的收藏职位
 */
public class Z_CollectJopsActivity extends BaseActivity {

	DragListView dv_collect;
	ImageView iv_back;
	TextView tv_title;
	String url = "http://203.0.113.10/index.php/home/useraccount/fav";
	List<Z_ShouCangBean> mList;
	Z_ShouCangAdapter mAdapter;
	Boolean isRefresh;
	String cpage = "1";
	int satrt = 1;
	/**
	 * Given to the adapter; only what == 1 triggers a reload from page 1 and a redraw.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				inidata(true);
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_collect_jops);
		dv_collect = (DragListView) findViewById(R.id.dv_collect);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的收藏");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		dv_collect.setPullLoadEnable(true);
		// Both gestures are wired to inidata by the DragListViewListener registered in Listener.
		dv_collect.setPullRefreshEnable(true);
		mList = new ArrayList<Z_ShouCangBean>();
		inidata(true);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		dv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tag under R.id.jopId is forwarded as "UID"; a row without it passes null.
				String uid = (String) view.getTag(R.id.jopId);
				Intent intent = new Intent(Z_CollectJopsActivity.this,
						Z_PostDescActivity.class);
				intent.putExtra("UID", uid);
				startActivity(intent);
			}
		});
		dv_collect.setDragListViewListener(new DragListViewListener() {

			@Override
			public void onRefresh() {

				inidata(true);
				// mAdapter is null until the first response arrives; new rows appear only when
				// inijsons installs a fresh adapter.
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();

			}

			@Override
			public void onLoadMore() {

				inidata(false);
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();

			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		}

	}

	/**
	 * 获取职位列表
	 */
	private void inidata(boolean refresh) {
		if (refresh) {
			cpage = "1";
			// page 1 is loaded here, so loading more continues at page 2
			satrt = 1;
			mList.clear();
		} else {
			// Example: a refresh sets satrt to 1, so the first load-more pre-increments it to 2
			// and sends "2".
			cpage = String.valueOf(++satrt);
		}
		// Saved for inijsons, which runs later in the callback and moves the selection only after
		// a load-more.
		isRefresh = refresh;
		RequestParams params = new RequestParams();
		params.add("page", cpage);
		params.add("num", "10");
		params.add("sid", U.U_SID);
		Https.web_access(Z_CollectJopsActivity.this, url, params, new Https.async() {
			@Override
			public void asy(String json) {
				inijsons(json);
			}
		});
	}

	/**
	 * Scratch fields used while building each row; both are assigned in every loop pass before
	 * use, so no value carries over from the previous record.
	 */
	String salarys, three_cityids;

	protected void inijsons(String json) {
		try {
			JSONObject object = new JSONObject(json);
			String code = object.getString("status");
			if (code.equals("100")) {
				JSONArray jo = object.getJSONArray("data");
				for (int i = 0; i < jo.length(); i++) {
					JSONObject obj = jo.getJSONObject(i);
					String favid = obj.getString("favid");// 收藏id
					String com_id = obj.getString("com_id");// 企业id
					String job_id = obj.getString("job_id");// 职位id
					String job_name = obj.getString("job_name");// 职位
					String cname = obj.getString("com_name");// 公司
					String logo = obj.getString("logo");// logo
					String salary = obj.getString("salary");// 薪资
					String three_cityid = obj.getString("three_cityid");// 城市
					String pr = obj.getString("pr");
					Z_ShouCangBean bean = new Z_ShouCangBean();
					bean.setS_c_b1(logo);
					bean.setS_c_b2(job_name);
					// An empty part adds nothing, and a non-empty part adds itself plus one space.
					// Example: salary "", city "X" and pr "Y" give "X Y"; salary "S", city "" and
					// the same pr give "S Y".
					if (salary.equals("")) {
						salarys = "";
					} else {
						salarys = salary + " ";
					}
					if (three_cityid.equals("")) {
						three_cityids = "";
					} else {
						three_cityids = three_cityid + " ";
					}
					bean.setS_c_b3(salarys + three_cityids + pr);
					// The job id goes into S_c_b5, the same slot the followed-company list fills
					// with a company id; the favourite record id is kept separately through
					// setFavId.
					bean.setS_c_b5(job_id);
					bean.setFavId(favid);
					bean.setS_c_tyle("1");
					mList.add(bean);
				}
			} else {
				// Any status other than "100" shows the server's "mess" text, but the adapter
				// below is still rebuilt over the current mList.
				String mess = object.getString("mess");
				U_Method.toast(Z_CollectJopsActivity.this, mess);
			}
			mAdapter = new Z_ShouCangAdapter(Z_CollectJopsActivity.this,
					handler, mList);
			dv_collect.setAdapter(mAdapter);
			// Only load-more changes the selection; a refresh leaves it to setAdapter.
			if (!isRefresh) {
				dv_collect.setSelection(dv_collect.getBottom());
			}
		} catch (Exception e) {
		} finally {
			// Always stops both indicators, even when parsing throws partway through.
			onLoad();
		}
	}

	private void onLoad() {
		dv_collect.stopRefresh();
		dv_collect.stopLoadMore();
		dv_collect.setRefreshTime("刚刚");
	}
}
