/*
 * Shows the recent visitors to the user's profile, fetched in one request when the screen opens.
 * inidata posts the page, page size and session id to the server. The async callback passes the
 * JSON to inijsons, which fills mList with VisitorBean rows and binds a new adapter. Tapping a row
 * opens Z_PERSON_DESCActivity with a uid taken from that row. Pull refresh and load-more are both
 * disabled on the list in initWidet.
 */
package cn.bd.jop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_Mine_Visitor_Adapter;
import cn.bd.jop.bean.VisitorBean;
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

public class P_Mine_VisitorActivity extends BaseActivity {

	DragListView dv_collect;
	List<VisitorBean> mList;
	Z_Mine_Visitor_Adapter mAdapter;
	TextView tv_title;
	ImageView iv_back;
	String cpage="1";
	Boolean refreshing;
	int satrt=0;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_collect_jops);
		dv_collect=(DragListView)findViewById(R.id.dv_collect);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("最近访客");
		iv_back=(ImageView)findViewById(R.id.iv_back);
		// With both gestures disabled, the screen's data comes from the inidata(true) call below.
		dv_collect.setPullLoadEnable(false);						
		dv_collect.setPullRefreshEnable(false);  
		mList=new ArrayList<VisitorBean>();
		inidata(true);
	}
	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		dv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String uid=(String) view.getTag(R.id.jopId);
				Intent intent=new Intent(P_Mine_VisitorActivity.this, Z_PERSON_DESCActivity.class);
				// The tag stored on the row view under the jopId key is forwarded as the "UID"
				// extra.
				intent.putExtra("UID", uid);
				startActivity(intent);
			}
		});
		dv_collect.setDragListViewListener(new DragListViewListener() {
			@Override
			public void onRefresh() {
				inidata(true);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLoadMore() {
				inidata(false);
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
		// A refresh restarts at page "1" and empties mList before sending, because inijsons only
		// appends; otherwise satrt is incremented and used as the page.
		if (isRefresh) {
			cpage="1";
			satrt=0;
			mList.clear();
		} else {
			cpage=String.valueOf(++satrt);
		}
		refreshing=isRefresh;
		String url="http://203.0.113.10/index.php/home/comaccount/user_view";
		RequestParams params = new RequestParams();
		params.add("page", cpage);
		params.add("num", "10");
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {
			
			@Override
			public void asy(String result) {	
				inijsons(result);
			}
		});
	}
	protected void inijsons(String json) {
		try {
			JSONObject object=new JSONObject(json);
			String code=object.getString("status");
			 // Only status "100" adds rows; any other status toasts the server's mess text, and
			 // the adapter is still rebound.
			 if (code.equals("100")) {
				 JSONArray jo=object.getJSONArray("data");
				 for (int i = 0; i < jo.length(); i++) {
					 JSONObject obj=jo.getJSONObject(i);
					 String uid=obj.getString("uid");
					 String resume_photo=obj.getString("resume_photo");
					 String name=obj.getString("name");
					 String exp=obj.getString("exp");
					 String tt=obj.getString("tt");
					 String def_id=obj.getString("def_id");
					 VisitorBean bean=new VisitorBean();
					 // Photo, name, experience, tt and uid fill slots 01 to 05 in that order.
					 bean.setG_t_01(resume_photo);
					 bean.setG_t_02(name);
					 bean.setG_t_03(exp);
					 bean.setG_t_04(tt);
					 bean.setG_t_05(uid);
					 mList.add(bean);
				}
			}
			 else {
				String mess=object.getString("mess");
				U_Method.toast(this, mess);
			}
			 // No handler is passed here, unlike the other list screens, so the adapter has no
			 // handler through which to ask this activity for a reload.
			 mAdapter=new Z_Mine_Visitor_Adapter(this, null, mList);
			 dv_collect.setAdapter(mAdapter);
			 if (!refreshing) {
				 dv_collect.setSelection(dv_collect.getBottom());
			}	
		} catch (Exception e) {
		} finally{
			// Placed in finally so the list's loading indicators stop even when parsing fails,
			// because the catch swallows every exception.
			onLoad();
		}
	}
	
	
	
	  private void onLoad() {
          dv_collect.stopRefresh();
          dv_collect.stopLoadMore();
          dv_collect.setRefreshTime("刚刚");
      }

}
