/*
 * Lists the positions returned for the current session, with a button that opens the posting
 * screen. initWidet loads page 1 with both pull gestures turned off; inidatas posts the request
 * and rebuilds the adapter over mList from the data array. onRestart posts a what 1 message to the
 * handler, which reloads from page 1, so the list is fetched again whenever this screen comes back
 * from another activity; the adapter receives the same handler.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.bd.jop.Adapter.P_JopMangerAdapter;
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
 * 职位管理
 */
public class P_jopsmangerActivity extends BaseActivity {
	DragListView dv_collect;
	ImageView iv_back;
	P_JopMangerAdapter mAdapter;
	List<CollectJopsBean> mList;
	Boolean isRefresh;

	String url = "http://203.0.113.1/index.php/home/comaccount/pos_list";

	ImageView img_add;

	/**
	 * A refresh sends page 1 and sets satrt to 0; a load-more increments satrt and sends its new
	 * value.
	 */
	String cpage = "1";
	int satrt = 0;

	@Override
	public void initWidet() {
		setContentView(R.layout.activityp_jopsmanger);
		dv_collect = (DragListView) findViewById(R.id.dv_collect);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		img_add = (ImageView) findViewById(R.id.img_add);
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
				// No status check; a JSONException is printed, and the list keeps the rows added
				// before it, with no new adapter set.
				try {
					JSONObject o = new JSONObject(result);
					JSONArray jo = o.getJSONArray("data");
					for (int i = 0; i < jo.length(); i++) {
						JSONObject object = jo.getJSONObject(i);
						String idj = object.getString("id");
						String name = object.getString("name");
						String salary = object.getString("salary");
						String edu = object.getString("edu");
						String exp = object.getString("exp");
						String sex = object.getString("sex");
						String type = object.getString("type");
						CollectJopsBean collectJopsBean = new CollectJopsBean();
						collectJopsBean.setC_j_1(idj);
						collectJopsBean.setC_j_2(name);
						// Example: salary 8, edu A and type B give "8k  A B", with two spaces
						// after the k; the next field joins sex and exp with one space.
						collectJopsBean.setC_j_3(salary + "k  " + edu + " "
								+ type);
						collectJopsBean.setC_j_4(sex + " " + exp);
						// The remark line repeats the position name after a fixed prefix.
						collectJopsBean.setC_j_5("备注：" + name);
						mList.add(collectJopsBean);
					}
					mAdapter = new P_JopMangerAdapter(
							P_jopsmangerActivity.this, handler, mList);
					dv_collect.setAdapter(mAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				inidatas(true);
				// The null check covers a restart that happens before the first response has
				// created the adapter.
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		img_add.setOnClickListener(this);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.img_add:
			Intent intent = new Intent(P_jopsmangerActivity.this,
					P_ReleaseActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Returning from the posting screen, or from any other activity, triggers the page 1 reload
	 * through the handler.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		handler.sendMessage(handler.obtainMessage(1));
	}
}
