/*
 * Shows a company search screen with two views: a grid of keywords loaded from the server at
 * start, and a pull-to-refresh list of paged results. Typing in the text box brings the grid back,
 * while tapping a keyword or the search icon hides the grid and runs a search. Both search paths
 * go through inSRData, which picks the keyword by the gjz_b flag and the page by the paging
 * counters. When the response arrives, it rebuilds the result adapter from srList. Tapping a
 * result opens the company screen with the uid held in the row's tag.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import cn.bd.jop.Adapter.GridViewsAdapter;
import cn.bd.jop.Adapter.Z_SerchResult_Adapter;
import cn.bd.jop.bean.Classbean;
import cn.bd.jop.bean.SearchResultBean;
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

public class Z_ServiceMsgActivity2 extends BaseActivity {
	GridView gridViews;
	DragListView dv_search_result;
	ImageView iv_back;
	EditText et_text;
	ImageView img_search_result;
	List<Classbean> gList;
	GridViewsAdapter gAdapter;
	List<SearchResultBean> srList;
	Z_SerchResult_Adapter mAdapter;
	/**
	 * Page number sent to the server; inSRData sets it to "1" on refresh and derives it from satrt
	 * on load more.
	 */
	String cpage = "1";// 第几页
	/**
	 * Last page requested: refresh resets it to 1 and each load more pre-increments it, so pages
	 * run 1, 2, 3 and on.
	 */
	int satrt = 0;
	String url = "http://203.0.113.10/index.php/home/seach/searchqi";
	String gjz;// 关键字
	/**
	 * True when the keyword comes from the text box, false when it comes from a tapped grid
	 * keyword kept in gjzdesc.
	 */
	Boolean gjz_b = true;
	String gjzdesc = "";
	Boolean isRefresh;
	@Override
	public void initWidet() {

		setContentView(R.layout.activity_z_search_jop);
		gridViews = (GridView) findViewById(R.id.gridViews);
		dv_search_result = (DragListView) findViewById(R.id.dv_search_result);
		// Both gestures reach the DragListViewListener set in Listener, which calls inSRData.
		dv_search_result.setPullRefreshEnable(true);
		dv_search_result.setPullLoadEnable(true);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		et_text = (EditText) findViewById(R.id.et_text);
		img_search_result = (ImageView) findViewById(R.id.img_search_result);
		gList = new ArrayList<Classbean>();
		srList = new ArrayList<SearchResultBean>();
		// The lists must exist before this request, since its callback appends to gList.
		ingvData();
	}

	/**
	 * Fetches the keywords with the session id; on status "100" each "key_name" in the "comname"
	 * array becomes one Classbean appended to gList.
	 */
	private void ingvData() {
		String url = "http://203.0.113.10/index.php/home/seach/index";
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {

			@Override
			public void asy(String response) {
				try {
					JSONObject object = new JSONObject(response);
					String status = object.getString("status");
					if (status.equals("100")) {
						JSONArray jo = object.getJSONArray("comname");
						for (int i = 0; i < jo.length(); i++) {
							JSONObject json = jo.getJSONObject(i);
							String name = json.getString("key_name");
							Classbean classbean = new Classbean();
							classbean.setTv_title(name);
							gList.add(classbean);
						}
					}
					// Attached even when the status is not "100", so the grid then shows whatever
					// gList holds; a parse failure skips this and leaves the grid without an
					// adapter.
					gAdapter = new GridViewsAdapter(Z_ServiceMsgActivity2.this, gList);
					gridViews.setAdapter(gAdapter);
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		img_search_result.setOnClickListener(this);
		et_text.addTextChangedListener(textWatcher);
		dv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's R.id.jopId tag is cast to String and passed on as the "UID" extra.
				String ud = (String) view.getTag(R.id.jopId);
				Intent intent = new Intent(Z_ServiceMsgActivity2.this, Z_CompanyActivity.class);
				intent.putExtra("UID", ud);
				startActivity(intent);
			}
		});
		dv_search_result.setDragListViewListener(new DragListViewListener() {
			@Override
			public void onRefresh() {
				inSRData(true);
				// Notifies with the list as it stands when the request is sent; results that
				// arrive later are shown through the new adapter set in the callback.
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
			}
			@Override
			public void onLoadMore() {
				inSRData(false);
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
			}
		});
		gridViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped cell's R.id.desc tag becomes the keyword, and gjz_b false makes
				// inSRData use it instead of the text box.
				gjzdesc = (String) view.getTag(R.id.desc);
				gjz = gjzdesc;
				gjz_b = false;					
				gridViews.setVisibility(View.GONE);
				dv_search_result.setVisibility(View.VISIBLE);
				inSRData(true);
			}
		});
	}

	/**
	 * 关键字输入变化
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any edit returns the screen to the grid; inSRData later rereads the text box itself,
			// untrimmed, when gjz_b is true.
			gjz = et_text.getText().toString().trim();
			handler.sendMessage(handler.obtainMessage(1));
		}
	};
	/**
	 * Handles only message 1, which shows the grid and hides the result list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				gridViews.setVisibility(View.VISIBLE);
				dv_search_result.setVisibility(View.GONE);
			}
		};
	};
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.img_search_result:
			gridViews.setVisibility(View.GONE);
			dv_search_result.setVisibility(View.VISIBLE);
			// Makes the text box the keyword source again, so a keyword tapped earlier no longer
			// applies.
			gjz_b = true;
			inSRData(true);
			break;
		}
	}

	/**
	 * b true starts a fresh search with page 1 and an emptied srList, while false appends the next
	 * page. Example: after a refresh satrt is 1, so two load-mores request pages "2" and then "3".
	 */
	private void inSRData(boolean b) {
		if (b) {
			cpage = "1";
			satrt = 1;
			srList.clear();
		} else {
			cpage = String.valueOf(++satrt);
		}
		isRefresh = b;
		if (gjz_b) {
			gjz = et_text.getText().toString();
		} else {
			gjz = gjzdesc;
		}
		RequestParams params = new RequestParams();
		params.add("page", cpage);
		params.add("kw", gjz);
		params.add("sid", U.U_SID);
		params.add("num", "6");
		Https.web_access(Z_ServiceMsgActivity2.this, url, params, new Https.async() {
			@Override
			public void asy(String response) {
				try {
					JSONObject object = new JSONObject(response);
					String status = object.getString("status");
					if (status.equals("100")) {
						JSONArray jo = object.getJSONArray("data");
						for (int i = 0; i < jo.length(); i++) {
							JSONObject object2 = jo.getJSONObject(i);
							String zid = object2.getString("uid");
							String name = object2.getString("name");
							String cityid = object2.getString("cityid");
							String salary = object2.getString("mun");
							String logo = object2.getString("logo");
							SearchResultBean bean = new SearchResultBean();
							bean.setSr_name(name);
							bean.setSr_cityid(cityid);
							bean.setSr_zid(zid);
							bean.setSr_salary(salary);
							bean.setSr_logo(logo);
							srList.add(bean);
						}
						// A new adapter is built over the whole srList each time, so appended
						// pages stay below the earlier ones.
						mAdapter = new Z_SerchResult_Adapter(Z_ServiceMsgActivity2.this, null, srList);
						dv_search_result.setAdapter(mAdapter);
					}
					// Status "501" hides the result list and shows the server's "mess" text as a
					// toast.
					if (status.equals("501")) {
						String msg2 = object.getString("mess");
						dv_search_result.setVisibility(View.GONE);
						U_Method.toast(Z_ServiceMsgActivity2.this, msg2);
					}
				} catch (Exception e) {
				} finally {
					// Runs after every response, parse errors included, so the pull and load
					// indicators are stopped either way.
					onLoad();
				}
			}
		});
	}
	/**
	 * Stops both indicators because one callback serves both refresh and load more, then sets the
	 * header's refresh time text.
	 */
	private void onLoad() {
		dv_search_result.stopRefresh();
		dv_search_result.stopLoadMore();
		dv_search_result.setRefreshTime("刚刚");
	}
}
