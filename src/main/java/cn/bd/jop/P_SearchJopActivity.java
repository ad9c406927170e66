/*
 * Searches candidates by keyword and pages the results into a pull-to-refresh list, starting from
 * a grid of recommended keywords loaded in initWidet. A search starts from the search button,
 * which uses the typed text, or from a grid tap, which uses the cell's desc tag; gjz_b records
 * which of the two inSRData reads. inSRData resets or advances the page, posts the keyword and
 * session id, and rebuilds the adapter over the growing srList. Any typing in the box hides the
 * results and shows the keyword grid again through the handler.
 */
package cn.bd.jop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class P_SearchJopActivity extends BaseActivity {
	DragListView dv_search_result;
	ImageView iv_back;
	EditText et_text;
	ImageView img_search_result;
	List<SearchResultBean> srList;
	Z_SerchResult_Adapter Adapter;
	GridView gridViews;
	GridViewsAdapter gAdapter;
	List<Classbean> gList;
	String gjz;

	Boolean isRefresh;
	String cpage = "1";
	/**
	 * Page counter for the results list: a refresh sets it to 1 and each load-more increments it
	 * before it is sent as page, so a refresh followed by two load-mores requests pages 1, 2 and
	 * 3.
	 */
	int satrt = 0;

	String url = "http://203.0.113.1/index.php/home/Comaccount/get_search_job_user_list";

	/**
	 * Chooses the keyword source for inSRData: true takes the edit text, false takes gjzdesc from
	 * the last tapped grid cell.
	 */
	Boolean gjz_b = true;
	String gjzdesc = "";

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_search_jop);
		gridViews = (GridView) findViewById(R.id.gridViews);
		dv_search_result = (DragListView) findViewById(R.id.dv_search_result);
		dv_search_result.setPullRefreshEnable(true);
		dv_search_result.setPullLoadEnable(true);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		et_text = (EditText) findViewById(R.id.et_text);
		img_search_result = (ImageView) findViewById(R.id.img_search_result);
		gList = new ArrayList<Classbean>();
		srList = new ArrayList<SearchResultBean>();
		// Fills only the recommended keyword grid here; the results list stays empty until a
		// search or a grid tap.
		ingvData();

	}

	/**
	 * Posts the session id and, on status 100, appends each returned name as a Classbean title to
	 * gList.
	 */
	private void ingvData() {
		String url = "http://203.0.113.1/index.php/home/Util/rec_job";
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {
			@Override
			public void asy(String result) {
				try {
					JSONObject object = new JSONObject(result);
					String status = object.getString("status");
					if (status.equals("100")) {
						JSONArray jo = object.getJSONArray("data");
						for (int i = 0; i < jo.length(); i++) {
							JSONObject object2 = jo.getJSONObject(i);
							String name = object2.getString("name");
							Classbean classbean = new Classbean();
							classbean.setTv_title(name);
							gList.add(classbean);
						}
					}
					// The adapter is set even when status is not 100, so the grid shows whatever
					// gList holds; a parse exception skips this and leaves the grid with no
					// adapter.
					gAdapter = new GridViewsAdapter(P_SearchJopActivity.this,
							gList);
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
		dv_search_result
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> partent, View v,
							int position, long id) {
						// The tapped row view must carry the candidate uid and resume id as string
						// tags under these ids; both go to the detail screen as extras.
						String uid = (String) v.getTag(R.id.jopId);
						String jianid = (String) v.getTag(R.id.jopId1);
						Intent intent = new Intent(P_SearchJopActivity.this,
								Z_PERSON_DESCActivity.class);
						intent.putExtra("UID", uid);
						intent.putExtra("JIANID", jianid);
						startActivity(intent);
					}
				});
		dv_search_result.setDragListViewListener(new DragListViewListener() {
			@Override
			public void onRefresh() {
				inSRData(true);
				if (Adapter != null)
					Adapter.notifyDataSetChanged();
			}

			@Override
			public void onLoadMore() {
				inSRData(false);
				if (Adapter != null)
					Adapter.notifyDataSetChanged();
			}
		});
		gridViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				// The tapped cell's desc tag becomes the keyword, and clearing gjz_b makes the
				// request use it instead of the edit text; the grid then gives way to the results
				// list.
				gjzdesc = (String) v.getTag(R.id.desc);
				gjz = gjzdesc;
				gjz_b = false;
				gridViews.setVisibility(View.GONE);
				dv_search_result.setVisibility(View.VISIBLE);
				inSRData(true);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			hintKbTwo();
			this.finish();
			break;
		case R.id.img_search_result:
			gridViews.setVisibility(View.GONE);
			dv_search_result.setVisibility(View.VISIBLE);
			// Setting gjz_b back to true makes the typed text the keyword again after an earlier
			// grid tap.
			gjz_b = true;
			inSRData(true);
			break;

		}

	}

	/**
	 * r true starts a new search from page 1 and clears srList; r false fetches the next page and
	 * appends to it.
	 */
	private void inSRData(boolean r) {
		if (r) {
			cpage = "1";
			satrt = 1;
			srList.clear();
		} else {
			satrt++;
			cpage = String.valueOf(satrt);
		}
		isRefresh = r;
		// The typed text is sent as it stands, without the trim that the text watcher applies.
		if (gjz_b) {
			gjz = et_text.getText().toString();
		} else {
			gjz = gjzdesc;
		}
		RequestParams params = new RequestParams();
		params.add("page", cpage);
		params.add("keyword", gjz);
		params.add("sid", U.U_SID);
		// Ten rows per page.
		params.add("num", "10");
		Https.web_access(this, url, params, new Https.async() {
			@Override
			public void asy(String json) {
				try {
					JSONObject object = new JSONObject(json);
					String status = object.getString("status");
					if (status.equals("100")) {
						JSONArray jo = object.getJSONArray("data");
						for (int i = 0; i < jo.length(); i++) {
							JSONObject job = jo.getJSONObject(i);
							String uid = job.getString("uid");
							String id = job.getString("id");
							String name = job.getString("name");
							String sex = job.getString("sex");
							String address = job.getString("address");
							String exp = job.getString("exp");
							String photo = job.getString("resume_photo");
							String age = job.getString("age");
							String salary = job.getString("salary");
							String job_class = job.getString("job_class");
							SearchResultBean srb = new SearchResultBean();
							srb.setSr_name(name);
							srb.setSr_id(id);
							// Joins sex, age with a fixed suffix, and exp, separated by slashes,
							// into one summary line.
							srb.setSr_cityid(sex + "/" + age + "岁/" + exp);
							srb.setSr_zid(uid);
							// With an empty address only job_class is shown; otherwise the line
							// reads job_class, a slash, then the address.
							if (address.equals("")) {
								srb.setSr_com_name(job_class);
							} else {
								srb.setSr_com_name(job_class + "/" + address);
							}

							srb.setSr_salary(salary);
							srb.setSr_logo(photo);
							srList.add(srb);

						}
						// A new adapter wraps the whole srList on each response, so a load-more
						// result shows the earlier pages plus the new rows.
						Adapter = new Z_SerchResult_Adapter(
								P_SearchJopActivity.this, null, srList);
						dv_search_result.setAdapter(Adapter);
					}
					// Status 501 hides the results list and toasts the server's mess text.
					if (status.equals("501")) {
						String mess = object.getString("mess");
						dv_search_result.setVisibility(View.GONE);
						U_Method.toast(P_SearchJopActivity.this, mess);
					}

				} catch (Exception e) {
				} finally {
					// Runs even on a parse failure, so the refresh and load-more indicators are
					// always stopped.
					onLoad();
				}

			}
		});

	}

	private TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every edit stores the trimmed text and asks the handler to bring back the keyword
			// grid, hiding the current results until the next search.
			gjz = et_text.getText().toString().trim();
			handler.sendMessage(handler.obtainMessage(1));
		}
	};

	/**
	 * Message 1 swaps the results list out for the keyword grid.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				gridViews.setVisibility(View.VISIBLE);
				dv_search_result.setVisibility(View.GONE);
			}
		};
	};

	/**
	 * Ends both pull animations and sets the refresh-time label to fixed text.
	 */
	private void onLoad() {
		dv_search_result.stopRefresh();
		dv_search_result.stopLoadMore();
		dv_search_result.setRefreshTime("刚刚");
	}

	/**
	 * Hides the soft keyboard only when the input method is active and a focused view with a
	 * window token exists; the back button calls it before finish.
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
