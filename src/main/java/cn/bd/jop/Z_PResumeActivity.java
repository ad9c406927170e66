/*
 * Lists the resumes for the session in U.U_SID page by page and lets the user open one or add a
 * new one. inidata posts the page, session id and a page size of 5; the reply reaches inijsons,
 * which appends ResumeBean rows to mList and binds a fresh adapter that also receives the handler.
 * The handler lets the adapter ask for a full reload or close the screen, and onRestart reloads
 * from page one whenever the activity returns to the front.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_PResumeAdapter;
import cn.bd.jop.bean.ResumeBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Z_PResumeActivity extends BaseActivity {
	TextView tv_title;
	ImageView iv_back, img_insert1;
	DragListView dv_collect;
	Z_PResumeAdapter mAdapter;
	List<ResumeBean> mList;
	String url="http://203.0.113.10/index.php/home/useraccount/opjianli";
	String cpage = "1";
	/**
	 * Last page number requested: a refresh resets it to 1, and each load-more call increments it
	 * before use.
	 */
	int satrt = 1;
	/**
	 * Set by inidata so that inijsons, which runs when the reply arrives, knows whether the reply
	 * came from a refresh.
	 */
	Boolean isRefresh;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_presume_layout);
		dv_collect = (DragListView) findViewById(R.id.dv_collect);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个人简历");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		img_insert1 = (ImageView) findViewById(R.id.img_insert1);
		img_insert1.setVisibility(View.VISIBLE);
		img_insert1.setImageResource(R.drawable.icobtn_add);
		// 不自动加载更多
		dv_collect.setPullLoadEnable(false);
		dv_collect.setPullRefreshEnable(false);
		// 开始刷新
		mList = new ArrayList<ResumeBean>();
		inidata(true);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		img_insert1.setOnClickListener(this);
		dv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row view carries the resume id as a tag under R.id.ZId, set by the adapter;
				// it is passed on as JIANID.
				String uid=(String)arg1.getTag(R.id.ZId);
	            Intent intent=new Intent(Z_PResumeActivity.this,Z_PResumeDescActivity.class);
	            intent.putExtra("JIANID", uid);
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
		case R.id.img_insert1:
			Intent intent=new Intent(this,Z_AddJianLiActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void inidata(boolean refresh) {
		if (refresh) {
			cpage = "1";
			satrt = 1;
			// Clearing here empties the list before the reply arrives; the new rows are appended
			// once inijsons runs.
			mList.clear();
		} else {
			// Example: after a refresh satrt is 1, so the next load-more asks for page "2".
			cpage = String.valueOf(++satrt);
		}
		isRefresh = refresh;
		RequestParams params = new RequestParams();
		params.add("page", cpage);
		params.add("sid", U.U_SID);
		params.add("num", "5");
		Https.web_access(this, url, params, new Https.async() {
			@Override
			public void asy(String jsonStr) {
				inijsons(jsonStr);
			}
		});
	}

	protected void inijsons(String jsonStr) {
		try {
			JSONObject jo=new JSONObject(jsonStr);
			String status=jo.getString("status");
			if(status.equals("100")){
				JSONArray arr=jo.getJSONArray("data");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj=arr.getJSONObject(i);
					String id=obj.getString("id");
					String name=obj.getString("name");
					String hits=obj.getString("hits");
					String defaults=obj.getString("defaults");
					String lastupdate=obj.getString("lastupdate");
					ResumeBean bean=new ResumeBean();
					bean.setName(name);
					bean.setId(id);
					bean.setDefaults(defaults);
					bean.setHits(hits);
					bean.setLastupdate(lastupdate);
					
					mList.add(bean);
				}
			}else{
				// Any status other than "100" toasts the server's mess text and keeps the existing
				// rows.
				String mess=jo.getString("mess");
				U_Method.toast(this, mess);
			}
			// A new adapter is built over the same mList for every reply, whether or not the
			// status was "100".
			mAdapter = new Z_PResumeAdapter(this, handler,mList);
			dv_collect.setAdapter(mAdapter);
			if (!isRefresh) {
				// For load-more replies the list's bottom pixel coordinate is passed as the
				// position, which moves the view toward the end.
				dv_collect.setSelection(dv_collect.getBottom());
			}
		} catch (Exception e) {

		} finally {
			onLoad();
		}
	}

	private void onLoad() {
		dv_collect.stopRefresh();
		dv_collect.stopLoadMore();
		dv_collect.setRefreshTime("刚刚");
	}
    
	/**
	 * A what of 2 reloads from page one, and a what of 3 closes the activity; other codes are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				inidata(true);
				mAdapter.notifyDataSetChanged();
			}else if(msg.what==3){
				finish();
			}
		}
	};
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// mAdapter is null until the first reply is parsed; the catch absorbs the exception if the
		// activity restarts before then.
		try{
			inidata(true);
			mAdapter.notifyDataSetChanged();
		}catch(Exception e){
			
		}
		
	}
}
