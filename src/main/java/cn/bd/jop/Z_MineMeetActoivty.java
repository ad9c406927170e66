/*
 * Lists the user's interview invitations page by page, with pull-to-refresh and load-more.
 * inidata(isrefresh) either resets to page 1 and clears mList, or advances the page counter, then
 * posts the request. inijsons appends one bean per returned row, rebuilds the adapter over mList
 * and stops the pull indicators. Tapping a row opens Z_InviteDetails with the row's id, and coming
 * back to the screen reloads from page 1.
 */
package cn.bd.jop;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_MineMeetAdapter;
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

public class Z_MineMeetActoivty extends BaseActivity {
	ImageView iv_back;
	DragListView dv_collect;
	TextView tv_title;
	List<Z_ShouCangBean> mList;
	Z_MineMeetAdapter mAdapter;
	/**
	 * Records whether the latest request was a refresh, so inijsons knows whether to move the
	 * selection after the reply.
	 */
	Boolean lastRefresh;
	/**
	 * cpage is the page number sent as text; satrt is the same number kept as an int so it can be
	 * incremented.
	 */
	String cpage = "1";
	int satrt = 1;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_mine_meet_actoivty);
		dv_collect = (DragListView) findViewById(R.id.dv_collect);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("面试邀请");
		dv_collect.setPullLoadEnable(true);
		dv_collect.setPullRefreshEnable(true);
		mList = new ArrayList<Z_ShouCangBean>();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		inidata(true);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		dv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
				// The invitation id comes from the row view's tag stored under R.id.MmId, so the
				// adapter has to set that tag on each row.
				String uid = (String) view.getTag(R.id.MmId);
				Intent intent = new Intent(Z_MineMeetActoivty.this,
						Z_InviteDetails.class);
				intent.putExtra("MID", uid);
				startActivity(intent);
			}
		});
		dv_collect.setDragListViewListener(new DragListViewListener() {
			@Override
			public void onRefresh() {
				inidata(true);
				// This notify runs as soon as the request is sent. After a refresh mList is
				// already cleared, so the list shows empty until inijsons installs a new adapter.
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
		default:
			break;
		}
	}

	private void inidata(boolean isrefresh) {
		// Example: a refresh sets page "1" and empties the list. Three load-mores in a row then
		// send pages "2", "3" and "4", each appending its rows to mList.
		if (isrefresh) {
			cpage = "1";
			satrt = 1;
			mList.clear();
		} else {
			satrt = satrt + 1;
			cpage = String.valueOf(satrt);
		}
		lastRefresh = isrefresh;
		String url = "http://203.0.113.10/index.php/home/useraccount/invitation";
		RequestParams params = new RequestParams();
		params.add("page", cpage);
		params.add("sid", U.U_SID);
		// Each page asks for 10 rows.
		params.add("num", "10");
		Https.web_access(Z_MineMeetActoivty.this, url, params,
				new Https.async() {
					@Override
					public void asy(String result) {
						inijsons(result);
						Log.e("TAG", result);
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
					String uid = obj.getString("id");
					String fname = obj.getString("fname");
					String datetime = obj.getString("datetime");
					String jobname = obj.getString("jobname");
					String jobid = obj.getString("jobid");
					String is_browse = obj.getString("is_browse");
					Z_ShouCangBean bean = new Z_ShouCangBean();
					bean.setMm_id(uid);
					bean.setMm_title(jobname);
					// The subtitle joins fname and datetime with one space. is_browse is stored as
					// the row's state.
					bean.setMm_biz(fname + " " + datetime);
					bean.setMm_state(is_browse);
					mList.add(bean);
				}
			} else {
				String mess = object.getString("mess");
				U_Method.toast(Z_MineMeetActoivty.this, mess);
			}
			// A new adapter is built on every reply, including non-100 ones. On a failure the list
			// therefore shows whatever mList already holds.
			mAdapter = new Z_MineMeetAdapter(Z_MineMeetActoivty.this, null,mList);
			dv_collect.setAdapter(mAdapter);
			// Refresh replies leave the list at its first row. Only load-more replies move the
			// selection.
			if (!lastRefresh) {
				dv_collect.setSelection(dv_collect.getBottom());
			}
		} catch (Exception e) {
		} finally {
			// In finally, so the refresh and load-more indicators stop even when parsing throws.
			onLoad();
		}
	}

	private void onLoad() {
		dv_collect.stopRefresh();
		dv_collect.stopLoadMore();
		dv_collect.setRefreshTime("刚刚");
	}


	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("TAG", "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("TAG", "onPause");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen, for example from the invitation details, reloads page 1 with
		// a fresh list.
		mList.clear();
		inidata(true);
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("TAG", "onStop");
	}
}
