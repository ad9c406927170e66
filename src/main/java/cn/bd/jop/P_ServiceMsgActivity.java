/*
 * Shows a paged list of system messages for the current session. initWidet turns off both pull
 * gestures and requests the first page at once; indata sets the page and posts the request, and
 * inijson appends each returned message to mList, rebinds a new adapter over the whole list and
 * stops the list's indicators.
 */
package cn.bd.jop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_ServiceMsgAdapter;
import cn.bd.jop.bean.Z_ServerMsgBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.ui.DragListViewListener;
import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class P_ServiceMsgActivity extends BaseActivity {
	DragListView dv_server;
	ImageView iv_back;
	TextView tv_title;
	Z_ServiceMsgAdapter mAdapter;
	List<Z_ServerMsgBean> mList;
	Boolean isRefresh;
	/**
	 * Pages here count from 0: a refresh sends page 0, and each load-more increments satrt first,
	 * so the following requests send 1, 2 and so on.
	 */
	String cpage = "0";
	int satrt = 0;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_service_msg_layout);
		dv_server = (DragListView) findViewById(R.id.dv_server);
		dv_server.setPullLoadEnable(false);
		dv_server.setPullRefreshEnable(false);
		mList = new ArrayList<Z_ServerMsgBean>();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("系统消息");
		indata(true);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		dv_server.setDragListViewListener(new DragListViewListener() {
			@Override
			public void onRefresh() {
				indata(true);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLoadMore() {
				indata(false);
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

	private void indata(boolean r) {
		if (r) {
			cpage = "0";
			satrt = 0;
			mList.clear();
		} else {
			satrt++;
			cpage = String.valueOf(satrt);
		}
		isRefresh = r;
		String url = "http://203.0.113.1/index.php/home/comaccount/opmsg";
		RequestParams params = new RequestParams();
		params.add("page", cpage);
		params.add("num", "10");
		params.add("op", "1");
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {
			@Override
			public void asy(String json) {
				inijson(json);
			}

		});
	}

	/**
	 * status is read but never compared, so any response with a data array is appended; a missing
	 * key or malformed row throws, is swallowed, and leaves in mList whatever rows were added
	 * before it.
	 */
	protected void inijson(String json) {
		try {
			JSONObject mJson = new JSONObject(json);
			String status = mJson.getString("status");
			JSONArray jo = mJson.getJSONArray("data");
			for (int i = 0; i < jo.length(); i++) {
				JSONObject object = jo.getJSONObject(i);
				String conent = object.getString("content");
				String ctime = object.getString("ctime");
				Z_ServerMsgBean z_serverMsgBean = new Z_ServerMsgBean();
				z_serverMsgBean.setServer_title(conent);
				z_serverMsgBean.setServer_ctime(ctime);
				mList.add(z_serverMsgBean);
			}
			mAdapter = new Z_ServiceMsgAdapter(P_ServiceMsgActivity.this, null,
					mList);
			dv_server.setAdapter(mAdapter);
			// Only load-more results call setSelection, passing the list view's bottom coordinate;
			// a refresh keeps the position the new adapter gives.
			if (!isRefresh) {
				dv_server.setSelection(dv_server.getBottom());
			}

		} catch (Exception e) {

		} finally {
			// Runs on success and on failure, so the indicators never stay active.
			onLoad();
		}
	}

	private void onLoad() {
		dv_server.stopRefresh();
		dv_server.stopLoadMore();
		dv_server.setRefreshTime("刚刚");
	}

}
