/*
 * Fetches a page of visitor records from the server with Https.web_access, turns each JSON entry
 * into a CollectJopsBean and shows them in a DragListView through P_ShowMineEntryAdapter.
 * initWidet starts the first fetch, and the asynchronous callback passes the body to inijsons.
 * inijsons appends to the shared mList, rebuilds the adapter and ends the list's refresh state. A
 * message with what equal to 1 on handler, which is passed to the adapter, restarts loading from
 * page one.
 */
package cn.bd.jop;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.P_ShowMineEntryAdapter;
import cn.bd.jop.bean.CollectJopsBean;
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
 * 
 * @Description 最近访客
 */
public class P_MyCallerActivity extends BaseActivity {

	DragListView dv_collect;
	TextView tv_title;
	ImageView iv_back;

	P_ShowMineEntryAdapter mAdapter;

	List<CollectJopsBean> mList;
	/**
	 * Set by inidata before each request and read by inijsons: true means the request was a reset,
	 * so inijsons does not move the list position.
	 */
	Boolean refreshing;
	String url = "http://203.0.113.10/index.php/home/comaccount/user_view";
	/**
	 * cpage is the page number actually sent; satrt is the counter that inidata uses to derive it.
	 */
	String cpage = "1";
	int satrt = 0;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_collect_jops);
		dv_collect = (DragListView) findViewById(R.id.dv_collect);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("最近访客");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// Both pull gestures are turned off, so only inidata calls load data, never the list
		// itself.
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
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
	
	/**
	 * b true resets paging and empties mList; b false asks for the next page and appends to what
	 * is already loaded.
	 */
	private void inidata(boolean b) {
		if (b) {
			cpage = "1";
			satrt = 0;
			// Cleared before the request goes out, so a reset replaces the old rows instead of
			// adding duplicates to them.
			mList.clear();
		} else {
			// Pre-increment: with satrt at 0 this sends "1", and the next call sends "2".
			cpage = String.valueOf(++satrt);
		}
		refreshing = b;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.add("page", cpage);
		// Page size is fixed at 10 rows, and the session id comes from U.U_SID.
		params.add("num", "10");
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {

			@Override
			public void asy(String response) {
				inijsons(response);
			}
		});

	}

	protected void inijsons(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String code = object.getString("status");
			// Only a status of "100" is parsed as data; any other status shows the server's "mess"
			// text as a toast.
			if (code.equals("100")) {
				JSONArray jo = object.getJSONArray("data");
				for (int i = 0; i < jo.length(); i++) {
					JSONObject obj = jo.getJSONObject(i);
					String uid = obj.getString("uid");
					String resume_photo = obj.getString("resume_photo");
					String name = obj.getString("name");
					String exp = obj.getString("exp");
					String tt = obj.getString("tt");
					String def_id = obj.getString("def_id");
				
					CollectJopsBean bean = new CollectJopsBean();
					bean.setC_j_3(name);
					bean.setC_j_4(exp);
					bean.setC_j_5(tt);
					bean.setC_j_1(uid);
					bean.setC_j_6(def_id);
					bean.setC_j_2(resume_photo);

					mList.add(bean);
				}
			} else {
				String mess = object.getString("mess");
				U_Method.toast(this, mess);
			}
			// A new adapter is built over the same mList after every parsed response, including
			// error statuses, so the list always shows everything collected so far.
			mAdapter = new P_ShowMineEntryAdapter(this,handler,mList);
			dv_collect.setAdapter(mAdapter);
			if (!refreshing) {
				dv_collect.setSelection(dv_collect.getBottom());
			}

		} catch (Exception e) {
			// On a parse failure, such as a missing key, the method stops without touching the
			// adapter, but the finally block still runs.
			return;
		} finally {
			// In finally, so the list's refresh and load-more indicators stop whatever the
			// response was.
			onLoad();
		}
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The reload clears mList at once but fills it asynchronously, so this notify
				// shows the emptied list until inijsons sets a new adapter.
				inidata(true);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private void onLoad() {
		dv_collect.stopRefresh();
		dv_collect.stopLoadMore();
		dv_collect.setRefreshTime("刚刚");
	}

}
