/*
 * Shows the user's job applications as a paged list with pull-to-refresh and load-more. indata
 * sends the page number, a page size and the session id through Https.web_access. The callback
 * passes the JSON to inijson, which appends one ApplyManageBean per record to mList, installs a
 * new adapter over the whole list and stops the drag indicators. A refresh resets the page counter
 * and clears mList before the request, while load-more advances the counter, so mList collects
 * pages in order. The adapter receives the handler, and a message with what 1 reloads from page 1.
 */
package cn.bd.jop;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_ApplyManageAdapter;
import cn.bd.jop.bean.ApplyManageBean;
import cn.bd.jop.means.Verdict;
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

/*
 * 申请职位
 */
public class Z_ApplyManageActivity extends BaseActivity {

	DragListView dv_collect;
	TextView tv_title;
	ImageView iv_back;
	List<ApplyManageBean> mList;
	Z_ApplyManageAdapter mAdapter;
	Boolean isRefresh;
	/**
	 * cpage is the text sent as "page" and satrt is the counter behind it; starting satrt at 1
	 * makes the first load-more ask for page 2.
	 */
	String cpage = "1";
	int satrt = 1;
	/**
	 * Handed to the adapter; only what == 1 is acted on, reloading from page 1 and redrawing the
	 * list, and other values are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				indata(true);
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_apply_manage_layout);
		dv_collect = (DragListView) findViewById(R.id.dv_collect);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("申请职位");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// Both drag directions are enabled here; Listener routes them to indata through a
		// DragListViewListener.
		dv_collect.setPullLoadEnable(true);
		dv_collect.setPullRefreshEnable(true);
		mList = new ArrayList<ApplyManageBean>();
		// mList must already exist at this point, because a refresh call clears it before sending
		// the request.
		indata(true);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		dv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String tag = (String) view.getTag(R.id.jopId);
				
				
			}
		});
		dv_collect.setDragListViewListener(new DragListViewListener() {

			@Override
			public void onRefresh() {

				indata(true);
				// mAdapter stays null until the first response is parsed; this only redraws the
				// current rows, and new rows appear when inijson installs a fresh adapter.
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
	 * 申请职位
	 */
	private void indata(boolean refresh) {
		// Example: after a refresh satrt is 1, so two load-mores send pages "2" and then "3".
		if (refresh) {
			cpage = "1";
			satrt = 1;
			mList.clear();
		} else {
			cpage = String.valueOf(++satrt);
		}
		// Saved in a field because inijson runs later, from the request callback, and needs to
		// know which kind of load produced the response.
		isRefresh = refresh;
		String url = "http://203.0.113.10/index.php/home/useraccount/apply";
		RequestParams params = new RequestParams();
		params.add("page", cpage);
		// Ten records are requested per page.
		params.add("num", "10");
		params.add("sid", U.U_SID);
		Https.web_access(Z_ApplyManageActivity.this,

		url, params, new Https.async() {

			@Override
			public void asy(String json) {
				inijson(json);
			}
		});
	}

	protected void inijson(String json) {

		try {
			JSONObject object = new JSONObject(json);
			Log.e("TAG", json);
			String pages = object.getString("pages");
			// Verdict.Is_Data is given the page count returned by the server and the page that was
			// requested; when it returns false no rows are read and a toast reports that all data
			// is loaded.
			Boolean c = Verdict.Is_Data(Z_ApplyManageActivity.this, pages, cpage);
			if (c) {
				JSONArray jo = object.getJSONArray("data");
				for (int i = 0; i < jo.length(); i++) {
					JSONObject object2 = jo.getJSONObject(i);
					String job_id = object2.getString("job_id");// 职位ID
					String id = object2.getString("id");// 申请记录ID
					String job_name = object2.getString("job_name");// 职位名称
					String datetime = object2.getString("datetime");// 申请时间
					String is_browse = object2.getString("is_browse");// 是否查看
					String com_moblie = object2.getString("com_moblie");

					ApplyManageBean bean = new ApplyManageBean();
					bean.setJob_id(job_id);
					bean.setIs_browse(is_browse);
					bean.setDatetime(datetime);
					bean.setJob_name(job_name);
					bean.setCom_moblie(com_moblie);
					bean.setId(id);
					mList.add(bean);
				}

			} else {
				U_Method.toast(Z_ApplyManageActivity.this, "数据加载完毕！");
			}

			// The adapter is rebuilt over the whole of mList after every parsed response,
			// including the no-more-data case.
			mAdapter = new Z_ApplyManageAdapter(Z_ApplyManageActivity.this,
					handler, mList);
			dv_collect.setAdapter(mAdapter);
			// Only a load-more changes the selection; after a refresh the position is left to
			// setAdapter.
			if (!isRefresh) {
				dv_collect.setSelection(dv_collect.getBottom());
			}
		} catch (Exception e) {
		} finally {
			// Runs even when parsing throws, for example when "pages" is missing, so the refresh
			// header and load-more footer always stop.
			onLoad();
		}
	}

	/**
	 * Stops both indicators, whichever one was active, and sets the refresh time label.
	 */
	private void onLoad() {

		dv_collect.stopRefresh();
		dv_collect.stopLoadMore();
		dv_collect.setRefreshTime("刚刚");
	}
}
