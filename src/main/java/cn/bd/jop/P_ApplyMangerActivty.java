/*
 * Shows a paged list of job applications fetched from the server, 10 rows per request. inidata
 * either resets to page 1 and clears mList, or moves to the next page. It then posts the request,
 * and inijsons appends the parsed rows and rebuilds the adapter. The adapter receives handler, so
 * sending it message 1 reloads the list from page 1.
 */
package cn.bd.jop;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.P_ApplyMangerAdapter;
import cn.bd.jop.bean.CollectJopsBean;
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

public class P_ApplyMangerActivty extends BaseActivity {
	DragListView dv_collect;
	ImageView iv_back;
	String url = "http://203.0.113.10/index.php/home/Comaccount/op_apply";
	TextView tv_title;
	String cpage = "1";
	List<CollectJopsBean> mList;
	P_ApplyMangerAdapter mAdapter;
	Boolean refreshing;
	/**
	 * Holds the last page number requested. After a refresh it is 1; one load-more makes it 2 and
	 * sends page "2", and the next makes it 3.
	 */
	int satrt = 1;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_collect_jops);
		dv_collect = (DragListView) findViewById(R.id.dv_collect);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("报名管理");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		dv_collect.setPullLoadEnable(false);
		dv_collect.setPullRefreshEnable(false);
		mList = new ArrayList<CollectJopsBean>();
		inidata(true);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		dv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		dv_collect.setDragListViewListener(new DragListViewListener() {
			@Override
			public void onRefresh() {
				inidata(true);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLoadMore() {
				inidata(false);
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

		default:
			break;
		}
	}

	private void inidata(boolean refresh) {
		if (refresh) {
			cpage = "1";
			satrt = 1;
			mList.clear();
		} else {
			cpage = String.valueOf(++satrt);
		}
		// Kept for inijsons, which scrolls only after a load-more.
		refreshing = refresh;
		RequestParams params = new RequestParams();
		params.add("op", "list");
		params.add("page", cpage);
		params.add("num", "10");
		params.add("sid", U.U_SID);
		Https.web_access(P_ApplyMangerActivty.this, url, params, new Https.async() {
			@Override
			public void asy(String response) {
				inijsons(response);
				Log.e("TAG", response);
			}
		});
	}

	protected void inijsons(String json) {
		try {
			JSONObject object = new JSONObject(json);
			String code = object.getString("status");
			if (code.equals("100")) {
				JSONArray jo = object.getJSONArray("data");
				for (int i = 0; i < jo.length(); i++) {
					JSONObject obj = jo.getJSONObject(i);
					String id = obj.getString("id"); // id
					String job_name = obj.getString("job_name");// 职位
					String name = obj.getString("name");
					// These values are unused, but getString still requires the keys, so a row
					// missing "sex" or "edu" throws and ends the parse in the catch below.
					obj.getString("sex");
					obj.getString("edu");
					String exp = obj.getString("exp");// 经验
					String is_browse = obj.getString("is_browse");// 申请状态，1 已邀请
					String age = obj.getString("age");// 年龄

					CollectJopsBean bean = new CollectJopsBean();
					bean.setC_j_1(id);
					bean.setC_j_2(job_name);
					bean.setC_j_3(name);
					// Joins experience and age into one display line; for example, exp "3年" and
					// age "25" give "3年|25岁".
					bean.setC_j_4(exp + "|" + age+"岁");
					bean.setC_j_5(job_name);
					bean.setC_j_6(is_browse);

					mList.add(bean);
				}
			} else {
				String mess = object.getString("mess");
				U_Method.toast(P_ApplyMangerActivty.this, mess);
			}
			// A fresh adapter is built after every response, including a non-"100" status, so the
			// list shows whatever mList holds at that point.
			mAdapter = new P_ApplyMangerAdapter(P_ApplyMangerActivty.this, handler, mList);
			dv_collect.setAdapter(mAdapter);
			if (!refreshing) {
				dv_collect.setSelection(dv_collect.getBottom());
			}
		} catch (Exception e) {
			;
		} finally {
			// Runs on every path, so the refresh and load-more indicators always stop and the time
			// label resets.
			onLoad();
		}
	}

	private void onLoad() {
		dv_collect.stopRefresh();
		dv_collect.stopLoadMore();
		dv_collect.setRefreshTime("刚刚");
	}

	/**
	 * Given to the adapter; message 1 reloads everything from page 1.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				inidata(true);
				mAdapter.notifyDataSetChanged();
			}
		}
	};
}
