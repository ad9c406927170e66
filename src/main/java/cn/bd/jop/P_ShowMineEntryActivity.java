/*
 * Lists the resumes returned for the current session and opens a resume's detail screen when a row
 * is tapped. Loading happens once in initWidet with both pull gestures turned off; inidatas resets
 * or advances the page, posts the session id, and rebuilds the adapter over mList from the data
 * array. The handler given to the adapter lets it ask for a full reload by posting a message with
 * what 1.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.bd.jop.Adapter.P_ShowMineEntryAdapter;
import cn.bd.jop.bean.CollectJopsBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投递
 */
public class P_ShowMineEntryActivity extends BaseActivity {
	DragListView dv_collect;
	ImageView iv_back;
	P_ShowMineEntryAdapter mAdapter;
	List<CollectJopsBean> mList;
	Boolean isRefresh;

	String url = "http://203.0.113.1/index.php/home/comaccount/user_view";

	ImageView img_add;

	String cpage = "1";
	/**
	 * Load-more counter: a refresh sends page 1 and sets this to 0, and a load-more increments it
	 * and sends the new value.
	 */
	int satrt = 0;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_p_show_mine_entry_layout);
		dv_collect = (DragListView) findViewById(R.id.dv_collect);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		dv_collect.setPullLoadEnable(false);
		dv_collect.setPullRefreshEnable(false);
		mList = new ArrayList<CollectJopsBean>();
		inidatas(true);
	}

	private void inidatas(boolean r) {
		if (r) {
			cpage = "1";
			satrt = 0;
			mList.clear();
		} else {
			satrt++;
			cpage = String.valueOf(satrt);
		}
		isRefresh = r;
		RequestParams params = new RequestParams();
		params.add("page", cpage);
		params.add("num", "10");
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {

			@Override
			public void asy(String result) {
				// No status check: the data array is read directly, and a JSONException from a
				// missing key is printed, with the rows added so far kept in mList and no new
				// adapter set.
				try {
					JSONObject o = new JSONObject(result);
					JSONArray jo = o.getJSONArray("data");
					for (int i = 0; i < jo.length(); i++) {
						JSONObject object = jo.getJSONObject(i);
						String uid = object.getString("uid");
						String photo = object.getString("resume_photo");
						// Each row is copied by position: uid, photo, name, exp, tt and def_id go
						// into C_j_1 to C_j_6 in that order.
						String c_m_1 = object.getString("name");
						String c_m_2 = object.getString("exp");
						String c_m_3 = object.getString("tt");
						String c_m_4 = object.getString("def_id");
						CollectJopsBean collectJopsBean = new CollectJopsBean();
						collectJopsBean.setC_j_1(uid);
						collectJopsBean.setC_j_2(photo);
						collectJopsBean.setC_j_3(c_m_1);
						collectJopsBean.setC_j_4(c_m_2);
						collectJopsBean.setC_j_5(c_m_3);
						collectJopsBean.setC_j_6(c_m_4);
						mList.add(collectJopsBean);
					}
					mAdapter = new P_ShowMineEntryAdapter(
							P_ShowMineEntryActivity.this, handler, mList);
					dv_collect.setAdapter(mAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Reloads from page 1 on what 1; mAdapter is used without a null check, so this message must
	 * arrive only after a first response has set it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				inidatas(true);
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		dv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> partent, View v,
					int position, long id) {
				// Tag JianLiID goes out as JIANID and JianLiID1 as UID; the row views must carry
				// both as strings or the cast throws.
				String jianid = (String) v.getTag(R.id.JianLiID);
				String uid = (String) v.getTag(R.id.JianLiID1);
				Intent intent = new Intent(P_ShowMineEntryActivity.this,
						Z_PERSON_DESCActivity.class);
				intent.putExtra("JIANID", jianid);
				intent.putExtra("UID", uid);
				startActivity(intent);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		}
	}
}
