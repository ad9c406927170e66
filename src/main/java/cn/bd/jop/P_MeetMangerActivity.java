/*
 * Shows a paged, pull-to-refresh list of interview records fetched from the server. initWidet sets
 * up the list and asks for page 1. inidata builds the request from cpage and the session id
 * U.U_SID, and its async callback passes the JSON to inijsons. inijsons appends beans to mList and
 * binds a new adapter. A refresh resets paging and clears the list, while load-more moves to the
 * next page. The adapter also gets a Handler, through which a message with what 2 triggers a full
 * reload.
 */
package cn.bd.jop;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.P_MeetMangerAdapter;
import cn.bd.jop.bean.CollectJopsBean;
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

public class P_MeetMangerActivity extends BaseActivity {

	DragListView dv_collect;
	List<CollectJopsBean> mList;
	P_MeetMangerAdapter mAdapter;
	TextView tv_title;
	ImageView iv_back;
	String url="http://203.0.113.10/index.php/home/comaccount/op_inter";
	/**
	 * cpage is the page number sent to the server; satrt is its numeric counter, kept in step so
	 * that load-more can increment it.
	 */
	String cpage="1";
	int satrt=1;
	/**
	 * Records whether the pending request is a refresh, so inijsons can read it when the response
	 * arrives.
	 */
	Boolean refreshing;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_collect_jops);
		dv_collect=(DragListView)findViewById(R.id.dv_collect);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("面試管理");
		iv_back=(ImageView)findViewById(R.id.iv_back);
		dv_collect.setPullLoadEnable(true);						
		dv_collect.setPullRefreshEnable(true);  
		mList=new ArrayList<CollectJopsBean>();
		inidata(true);
	}
	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		dv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String jopid=(String) view.getTag(R.id.jopId);
			}
		});
		dv_collect.setDragListViewListener(new DragListViewListener() {
			@Override
			public void onRefresh() {
				inidata(true);
				// Runs as soon as the request is sent, not when it returns, so it only shows the
				// cleared list; the new rows arrive through inijsons.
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
	private void inidata(boolean isRefresh) {
		if (isRefresh) {
			cpage="1";
			satrt=1;
			mList.clear();
		} else {
			// Example: after a refresh satrt is 1, so the first load-more sends page "2" and the
			// next sends "3".
			cpage=String.valueOf(++satrt);
		}
		refreshing=isRefresh;
		RequestParams params = new RequestParams();
		params.add("op", "list");
		params.add("page", cpage);
		// Ten rows per page.
		params.add("num", "10");
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {
			
			@Override
			public void asy(String result) {					
				inijsons(result);
				Log.e("TAG", result);
			}
		});
	}
	protected void inijsons(String json) {
		
		try {
			JSONObject object=new JSONObject(json);
			String code=object.getString("status");
			 // Only status "100" yields rows; any other status toasts the server's mess text, and
			 // the adapter is still rebuilt from the current list.
			 if (code.equals("100")) {
				 JSONArray jo=object.getJSONArray("data");
				 for (int i = 0; i < jo.length(); i++) {
					 JSONObject obj=jo.getJSONObject(i);
					 String id=obj.getString("id");
					 String resume_photo=obj.getString("resume_photo");
					 String job_name=obj.getString("jobname");
					 String name=obj.getString("name");
					 String sex=obj.getString("sex");
					 String edu=obj.getString("edu");
					 String exp=obj.getString("exp");
					 String is_browse=obj.getString("is_browse");
					 String age=obj.getString("age");
					 CollectJopsBean bean=new CollectJopsBean();
					 bean.setC_j_1(id);
					 bean.setC_j_2(job_name);
					 bean.setC_j_3(name);
					 // Joins two fields, e.g. exp "3年" and age "25" give "3年|25岁"; job_name fills
					 // both slot 2 and slot 5.
					 bean.setC_j_4(exp+"|"+age+"岁");
					 bean.setC_j_5(job_name);
					 bean.setC_j_6(is_browse);
					 bean.setC_j_7(resume_photo);
					 mList.add(bean);
				}
			}
			 else {
				String mess=object.getString("mess");
				U_Method.toast(this, mess);
			}
			 // A new adapter is bound on every response rather than the old one being updated, so
			 // mList has to hold every page loaded so far.
			 mAdapter=new P_MeetMangerAdapter(this, handler, mList);
			 dv_collect.setAdapter(mAdapter);
			 if (!refreshing) {
				 dv_collect.setSelection(dv_collect.getBottom());
			}	
		} catch (Exception e) {
		} finally{
			// Placed in finally so the refresh and load-more indicators stop even when the JSON
			// fails to parse, because the catch swallows the exception.
			onLoad();
		}
	}
	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Sent by the adapter through the handler it was given in inijsons; reloads the list
			// from page 1.
			if (msg.what==2) {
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
