/*
 * Lists the companies the user follows. inidata asks for a page of ten with the session id, and
 * inijsons turns each record into a Z_ShouCangBean of type "2" whose third line joins pr, hy and
 * mun. On status "100" a new adapter is installed; otherwise the server's "mess" text is shown as
 * a toast. Tapping a row opens Z_CompanyActivity with the row's tag as "UID". Both drag gestures
 * are off and no drag listener is set, so data is fetched only at setup and when the adapter's
 * handler sends what 1.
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
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 我的关注
 */
public class Z_AttionListActivity extends BaseActivity {
	DragListView dv_collect;
	ImageView iv_back;
	TextView tv_title;
	String url = "http://203.0.113.10/index.php/home/useraccount/atn_list";
	List<Z_ShouCangBean> mList;
	Z_ShouCangAdapter mAdapter;
	Boolean isRefresh;
	String cpage = "1";
	/**
	 * A refresh resets this to 0, and inidata(false) pre-increments it, so the first such call
	 * after a refresh sends page "1".
	 */
	int satrt = 0;
	/**
	 * Given to the adapter; what == 1 reloads from page 1 and redraws the list.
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
		tv_title.setText("我的关注");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// With both gestures disabled and no DragListViewListener registered, onLoad's stop calls
		// only reset the indicators.
		dv_collect.setPullLoadEnable(false);
		dv_collect.setPullRefreshEnable(false);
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
				// The row's tag under R.id.jopId is passed on as "UID"; a row without that tag
				// passes null.
				String uid = (String) view.getTag(R.id.jopId);
				Intent intent = new Intent(Z_AttionListActivity.this,
						Z_CompanyActivity.class);
				intent.putExtra("UID", uid);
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

		}

	}

	/**
	 * 获取关注企业列表
	 */
	private void inidata(boolean refresh) {
		if (refresh) {
			cpage = "1";
			satrt = 0;
			mList.clear();
		} else {
			cpage = String.valueOf(++satrt);
		}
		// Kept for inijsons, which runs later from the callback and uses it to decide whether to
		// move the selection.
		isRefresh = refresh;
		RequestParams params = new RequestParams();
		params.add("page", cpage);
		params.add("num", "10");
		params.add("sid", U.U_SID);
		Https.web_access(Z_AttionListActivity.this, url, params, new Https.async() {
			@Override
			public void asy(String json) {
				inijsons(json);
			}
		});
	}

	protected void inijsons(String json) {
		try {
			JSONObject object = new JSONObject(json);
			String code = object.getString("status");
			// The adapter is replaced only on status "100"; for any other status the existing
			// adapter stays and the "mess" text is shown instead.
			if (code.equals("100")) {
				JSONArray jo = object.getJSONArray("data");
				for (int i = 0; i < jo.length(); i++) {
					JSONObject obj = jo.getJSONObject(i);
					String id = obj.getString("cid");// 公司id
					String name = obj.getString("name");// 公司name
					String pr = obj.getString("pr");
					String hy = obj.getString("hy");// 公司行业
					String mun = obj.getString("mun");
					String logo = obj.getString("logo");// 公司图片
					Z_ShouCangBean bean = new Z_ShouCangBean();
					bean.setS_c_b2(name);
					bean.setS_c_b1(logo);
					// Example: pr "A", hy "B" and mun "C" give "A B C"; both spaces are kept even
					// when a part is empty.
					bean.setS_c_b3(pr + " " + hy + " " + mun);
					bean.setS_c_b5(id);
					// Type "2" marks followed-company rows for the shared adapter, while the
					// favourites list in Z_CollectJopsActivity uses "1".
					bean.setS_c_tyle("2");
					mList.add(bean);
				}
				mAdapter = new Z_ShouCangAdapter(Z_AttionListActivity.this,
						handler, mList);
				dv_collect.setAdapter(mAdapter);
			} else {
				String mess = object.getString("mess");
				U_Method.toast(Z_AttionListActivity.this, mess);
			}
			if (!isRefresh) {
				dv_collect.setSelection(dv_collect.getBottom());
			}
		} catch (Exception e) {
		} finally {
			// Runs even when parsing throws, so the indicators are always reset.
			onLoad();
		}
	}

	private void onLoad() {
		dv_collect.stopRefresh();
		dv_collect.stopLoadMore();
		dv_collect.setRefreshTime("刚刚");
	}
}
