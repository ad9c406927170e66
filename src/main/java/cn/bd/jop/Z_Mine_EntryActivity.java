/*
 * Shows the user's entry records as a single list, with pull-to-refresh and load-more turned off.
 * inidata(true) clears mList and posts op=list for page 1 with the session id. inijsons turns each
 * returned row into a bean and rebuilds the adapter. The adapter gets a Handler, and a message
 * with what 1 reloads the list. Tapping a row opens Z_ApplyManageDescActivity with the record id.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_MineEntryAdaoter;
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

/**
 * 入职档案
 *
 */
public class Z_Mine_EntryActivity extends BaseActivity {
	ImageView iv_back;
	DragListView dv_collect;
	TextView tv_title;
	Z_MineEntryAdaoter mAdapter;
	List<Z_ShouCangBean> mList;
	/**
	 * One endpoint for this screen; the request selects the listing with the "op" parameter set to
	 * "list".
	 */
	String url = "http://203.0.113.10/index.php/home/Useraccount/op_dangan";
	Boolean lastRefresh;
	String cpage = "1";
	int satrt = 1;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_collect_jops);
		dv_collect = (DragListView) findViewById(R.id.dv_collect);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("入职档案");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// With both pulls disabled, inidata is only ever called with true here, so cpage and satrt
		// stay at page 1.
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
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				// The record id is read from the row's tag under R.id.jopId, which the adapter
				// must set; it is passed on as "JOPID".
				String uid = (String) view.getTag(R.id.jopId);
				Intent intent = new Intent(Z_Mine_EntryActivity.this,
						Z_ApplyManageDescActivity.class);
				intent.putExtra("JOPID", uid);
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
		default:
			break;
		}
	}

	private void inidata(boolean isrefresh) {
		if (isrefresh) {
			cpage = "1";
			satrt = 1;
			mList.clear();
		} else {
			satrt = satrt + 1;
			cpage = String.valueOf(satrt);
		}
		lastRefresh = isrefresh;
		RequestParams params = new RequestParams();
		params.add("op", "list");
		params.add("page", cpage);
		params.add("sid", U.U_SID);
		Https.web_access(Z_Mine_EntryActivity.this, url, params,
				new Https.async() {
					@Override
					public void asy(String result) {
						inijsons(result);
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
					// Only some fields reach the bean. d1 is the job name and d2 joins com_name
					// and com_pr, while d3 joins salary and city. d4 is the entry time, d5 the
					// logo, d6 pj and d7 the record id. A missing key throws, which skips the
					// adapter rebuild but still runs onLoad in finally.
					String d7 = obj.getString("id");
					String d0 = obj.getString("com_id");
					String d1 = obj.getString("job_name");
					String d4 = obj.getString("entrytime");
					String d2 = obj.getString("com_name");
					String d5 = obj.getString("com_logo");
					String d0t = obj.getString("com_mun");
					String d2t = obj.getString("com_pr");
					String d6 = obj.getString("pj");
					String d1t = obj.getString("salary");
					String d3t = obj.getString("province");
					String d3 = obj.getString("city");
					String d7t = obj.getString("com_moblie");
					Z_ShouCangBean bean = new Z_ShouCangBean();
					bean.setR_z_d1(d1);
					bean.setR_z_d2(d2 + " " + d2t);
					bean.setR_z_d3(d1t + " " + d3);
					bean.setR_z_d4(d4);
					bean.setR_z_d5(d5);
					bean.setR_z_d6(d6);
					bean.setR_z_d7(d7);
					mList.add(bean);
				}
			} else {
				String mess = object.getString("mess");
				U_Method.toast(Z_Mine_EntryActivity.this, mess);
			}
			mAdapter = new Z_MineEntryAdaoter(Z_Mine_EntryActivity.this,
					handler, mList);
			dv_collect.setAdapter(mAdapter);
			if (!lastRefresh) {
				dv_collect.setSelection(dv_collect.getBottom());
			}
		} catch (Exception e) {
		} finally {
			onLoad();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// mAdapter is set before the handler is handed out, so it is non-null here. The
				// notify runs after mList is cleared but before the new reply arrives.
				inidata(true);
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	private void onLoad() {
		dv_collect.stopRefresh();
		dv_collect.stopLoadMore();
		dv_collect.setRefreshTime("刚刚");
	}

	protected void onRestart() {
		// Reloads page 1 each time the activity returns to the foreground after being stopped.
		super.onRestart();
		inidata(true);
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}
}
