/*
 * Lists employee entry records with paging and pull-to-refresh, and opens a person's detail page
 * when a row is tapped. inidata sends the page request, and its async callback passes the JSON to
 * inijsons. inijsons appends CollectJopsBean rows to mList and binds a new P_MyCEDPAdapter that
 * carries a Handler. Three things reload the list from page 1: a message with what 1 on that
 * handler, a pull refresh, and each return to the screen through onRestart.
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

import cn.bd.jop.Adapter.P_MyCEDPAdapter;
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

public class P_MyCEDP extends BaseActivity {

	DragListView dv_collect;
	List<CollectJopsBean> mList;
	P_MyCEDPAdapter  mAdapter;
	TextView tv_title;
	ImageView iv_back;
	String url="http://203.0.113.10/index.php/home/comaccount/op_dangan";
	String cpage="1";
	Boolean refreshing;
	/**
	 * Page counter behind cpage; it is 1 after a refresh, so the first load-more asks for page 2.
	 */
	int satrt=1;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_p_my_cedp_layout);
		dv_collect=(DragListView)findViewById(R.id.dv_collect);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("入职档案");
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
				String jianid=(String) view.getTag(R.id.JianLiID);
				// Two tags are read from the row view, under the JianLiID and JianLiID1 keys, and
				// forwarded as the "JIANID" and "UID" extras.
				String uid=(String) view.getTag(R.id.JianLiID1);
				Intent intent=new Intent(P_MyCEDP.this, Z_PERSON_DESCActivity.class);
				intent.putExtra("JIANID", jianid);
				intent.putExtra("UID", uid);
				startActivity(intent);		
			}
		});
		dv_collect.setDragListViewListener(new DragListViewListener() {
			@Override
			public void onRefresh() {
				inidata(true);
				// The null check covers a refresh that fires before the first response has created
				// the adapter; this call only shows the cleared list, and new rows come later
				// through inijsons.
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
	private Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Sent by the adapter through the handler it was given in inijsons; reloads the list
			// from page 1.
			if (msg.what==1) {
				inidata(true);
				mAdapter.notifyDataSetChanged();
			}
		}
		
	};
	private void inidata(boolean isRefresh) {
		// A refresh restarts at page "1" and empties mList before sending, because inijsons only
		// appends to it.
		if (isRefresh) {
			cpage="1";
			satrt=1;
			mList.clear();
		} else {
			cpage=String.valueOf(++satrt);
		}
		refreshing=isRefresh;
		RequestParams params = new RequestParams();
		params.add("op", "list");
		params.add("page", cpage);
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
			 if (code.equals("100")) {
				 JSONArray jo=object.getJSONArray("data");
				 for (int i = 0; i < jo.length(); i++) {
					 JSONObject obj=jo.getJSONObject(i);
					 String id=obj.getString("id");
					 String uid=obj.getString("uid");
					 String jobname=obj.getString("jobname");
					 String name=obj.getString("name");
					 String resume_photo=obj.getString("resume_photo");
					 String exp=obj.getString("exp");
					 String salary=obj.getString("salary");
					 String jianli_id=obj.getString("jianli_id");
					 String pj=obj.getString("pj");
					 String entrytime=obj.getString("entrytime");
					 CollectJopsBean bean=new CollectJopsBean();
					 bean.setCe1(name);
					 bean.setCe2(entrytime);
					 bean.setCe3(jobname);
					 // Joins two fields, e.g. salary "5000" and exp "3年" give "5000|3年". The
					 // display fields go into Ce1 to Ce6, while pj, id and jianli_id reuse the
					 // c_j_7, c_j_6 and c_j_5 slots.
					 bean.setCe4(salary+"|"+exp);
					 bean.setCe5(resume_photo);
					 bean.setCe6(uid);
					 bean.setC_j_7(pj);
					 bean.setC_j_6(id);
					 bean.setC_j_5(jianli_id);
					 mList.add(bean);
				}
			}
			 else {
				String mess=object.getString("mess");
				U_Method.toast(this, mess);
			}
			 // Rebuilt on each response from the whole of mList, and given this handler so the
			 // adapter can ask for a reload.
			 mAdapter=new P_MyCEDPAdapter(this, handler, mList);
			 dv_collect.setAdapter(mAdapter);
			 // Only load-more moves the selection; after a refresh the new adapter keeps its
			 // default position.
			 if (!refreshing) {
				 dv_collect.setSelection(dv_collect.getBottom());
			}	
		} catch (Exception e) {
		} finally{
			// Stops both indicators in every case, including a parse error that the catch has
			// swallowed.
			onLoad();
		}
	}
	  private void onLoad() {
          dv_collect.stopRefresh();
          dv_collect.stopLoadMore();
          dv_collect.setRefreshTime("刚刚");
      }

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads page 1 each time the activity comes back to the front, for instance after the
		// detail page opened from a row is closed.
		inidata(true);
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}
}
