/*
 * Shows the user's chat records as a paged list with pull-to-refresh and load-more. indata posts
 * op "list" with a page of ten and the session id, and inijson appends one CollectJopsBean per
 * record to mList before installing a new adapter over it. A refresh clears mList and restarts at
 * page 1, while load-more advances the counter. Tapping a row opens ChatActivity with two values
 * taken from the row's tags. The adapter receives the handler, and only what 2 triggers a reload.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_Collect_Jops_Adapter;
import cn.bd.jop.bean.CollectJopsBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.ui.DragListViewListener;
import cn.bd.jop.ui.main.ChatActivity;
import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 沟通记录
 */
public class Z_CommunicationRecordActivity extends BaseActivity {
	DragListView dv_collect;
	TextView tv_title;
	ImageView iv_back;
	List<CollectJopsBean> mList;
	Z_Collect_Jops_Adapter mAdapter;
	Boolean isRefresh;
	String cpage = "1";
	/**
	 * The counter behind cpage; starting at 1 makes the first load-more ask for page 2.
	 */
	int satrt = 1;
	/**
	 * Unlike the other list screens, this handler reacts to what == 2; that value reloads from
	 * page 1 and redraws.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				indata(true);
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_communication_record_layout);
		dv_collect = (DragListView) findViewById(R.id.dv_collect);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("沟通记录");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		dv_collect.setPullLoadEnable(true);
		dv_collect.setPullRefreshEnable(true);
		mList = new ArrayList<CollectJopsBean>();
		indata(true);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		dv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The two tags under R.id.jopId and R.id.jopId1 become the "userId" and "username"
				// extras; a missing tag passes null.
				String uid = (String) view.getTag(R.id.jopId);
				String name = (String) view.getTag(R.id.jopId1);
				Intent intent = new Intent(
						Z_CommunicationRecordActivity.this, ChatActivity.class);
				intent.putExtra("userId", uid);
				intent.putExtra("username", name);
				startActivity(intent);
			}
		});
		dv_collect.setDragListViewListener(new DragListViewListener() {
			@Override
			public void onRefresh() {
				indata(true);
				// mAdapter is null before the first response; new rows show up only when inijson
				// sets a fresh adapter.
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLoadMore() {
				indata(false);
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
	 * 沟通记录
	 */
	private void indata(boolean refresh) {
		if (refresh) {
			cpage = "1";
			satrt = 1;
			mList.clear();
		} else {
			// Example: after a refresh satrt is 1, so the next load-more sends "2" and the one
			// after that sends "3".
			cpage = String.valueOf(++satrt);
		}
		// Read later by inijson, from the callback, to decide whether to move the selection.
		isRefresh = refresh;
		String url = "http://203.0.113.10/index.php/home/huanxin/record";
		RequestParams params = new RequestParams();
		// The "op" value "list" selects the listing action on the record endpoint, alongside the
		// usual paging parameters.
		params.add("op", "list");
		params.add("page", cpage);
		params.add("num", "10");
		params.add("sid", U.U_SID);
		Https.web_access(Z_CommunicationRecordActivity.this, url, params,
				new Https.async() {
					@Override
					public void asy(String json) {
						inijson(json);
					}
				});
	}

	protected void inijson(String json) {
		try {
			Log.e("TAG", json);
			JSONObject object = new JSONObject(json);
			// "status" is read before "data", so a response without it throws and no rows are
			// added; its value does not decide whether rows are parsed.
			String code = object.getString("status");
			JSONArray jo = object.getJSONArray("data");
			for (int i = 0; i < jo.length(); i++) {
				JSONObject obj = jo.getJSONObject(i);
				String name = obj.getString("name");
				String con = obj.getString("con");// 内容
				String tt = obj.getString("tt");// 时间
				String avatar = obj.getString("avatar");// 头像
				// Each record's "id" is stored with setId, and its name, content, time and avatar
				// go into the C_j fields.
				String usid = obj.getString("id");// 唯一id
				CollectJopsBean bean = new CollectJopsBean();
				bean.setC_j_2(name);
				bean.setC_j_3(con);
				bean.setC_j_4(tt);
				bean.setC_j_5(avatar);
				bean.setId(usid);
				mList.add(bean);
			}
			// The adapter is rebuilt over all accumulated rows after every parsed response.
			mAdapter = new Z_Collect_Jops_Adapter(
					Z_CommunicationRecordActivity.this, handler, mList);
			dv_collect.setAdapter(mAdapter);
			// Only a load-more moves the selection; a refresh leaves it to setAdapter.
			if (!isRefresh) {
				dv_collect.setSelection(dv_collect.getBottom());
			}
		} catch (Exception e) {
		} finally {
			// Runs even when parsing fails, so the refresh header and load-more footer always
			// stop.
			onLoad();
		}
	}

	private void onLoad() {
		dv_collect.stopRefresh();
		dv_collect.stopLoadMore();
		dv_collect.setRefreshTime("刚刚");
	}

}
