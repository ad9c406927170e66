/*
 * Runs a three-level location picker across three DragListViews that have pull-to-load and
 * pull-to-refresh turned off. indata loads the first level into dv_01. Tapping a dv_01 row stores
 * its tagged id in cid and posts message 1 to the handler, which fetches the second level for that
 * cid into dv_02. Tapping a dv_02 row does the same with message 2, filling dv_03. All three
 * requests go to the same city_v2 endpoint and differ only in whether cid is sent. The cid and
 * dialog fields carry state from the tap to the response parser.
 */
package cn.bd.jop;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.bd.jop.Adapter.AreaAdapter;
import cn.bd.jop.Adapter.CityAdapter;
import cn.bd.jop.Adapter.ProvinceAdapter;
import cn.bd.jop.bean.ABean;
import cn.bd.jop.bean.CityBean;
import cn.bd.jop.bean.PBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.utils.LoadingDialog;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityChooseActivity extends BaseActivity{
	DragListView dv_01,dv_02,dv_03;
	/**
	 * Second-level CityBean rows shown in dv_02; cleared on each message 1 before the reload.
	 */
	List<CityBean> mList;
	List<ABean> mList1;
	List<PBean> mList2;
	/**
	 * Id of the last tapped row at either level. The handler reads it when building the request,
	 * so it must be set before the message is sent.
	 */
	String cid;
	LoadingDialog dialog;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_city_choose_layout);
		dv_01=(DragListView) findViewById(R.id.dv_01);
		dv_01.setPullLoadEnable(false);
		dv_01.setPullRefreshEnable(false);
		dv_02=(DragListView) findViewById(R.id.dv_02);
		dv_02.setPullLoadEnable(false);
		dv_02.setPullRefreshEnable(false);
		dv_03=(DragListView) findViewById(R.id.dv_03);
		dv_03.setPullLoadEnable(false);
		dv_03.setPullRefreshEnable(false);
		mList=new ArrayList<CityBean>();
		mList1=new ArrayList<ABean>();
		mList2=new ArrayList<PBean>();
		// Must run after the three lists are created, since the response callback appends to
		// mList2.
		indata();
	}
	private void indata() { //省
		String url = "http://203.0.113.10/index.php/home/allclass/city_v2";
        RequestParams params = new RequestParams();
        // Only sid is sent here; with no cid, the endpoint returns the first level.
        params.add("sid", U.U_SID);
        Https.web_access(this, url, params, new Https.async() {
            @Override
            public void asy(String response) {
                InJsondata(response);
            }
        });
		
	}
	protected void InJsondata(String a) {
		try {
			JSONObject object=new JSONObject(a);
			String stas=object.getString("status");
			// Only status "100" builds an adapter for dv_01. Any other status leaves the list
			// without an adapter and shows no message.
			if (stas.equals("100")) {
				JSONArray jo=object.getJSONArray("data");
				for (int i = 0; i < jo.length(); i++) {
					JSONObject object2=jo.getJSONObject(i);
					String name=object2.getString("name");
					String id=object2.getString("id");
					PBean bean=new PBean();
					bean.setP_Id(id);
					bean.setP_Name(name);
					mList2.add(bean);
			}
			mAdapter=new ProvinceAdapter(this, null, mList2);
			dv_01.setAdapter(mAdapter);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	CityAdapter mAdapter2;
	ProvinceAdapter mAdapter;
	@Override
	public void Listener() {
		dv_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			   mList1.clear();
				if (mAdapter3 != null)
					mAdapter3.notifyDataSetChanged();
				// The id comes from the row view's tag under R.id.p_id. getTag returns null if the
				// row has no such tag.
				cid=(String) view.getTag(R.id.p_id);
				// A new dialog that ignores outside touches is created for each tap. The matching
				// parser cancels it after the response is parsed.
				dialog = new LoadingDialog(CityChooseActivity.this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				// The request is started from the handler rather than in this listener; what 1
				// selects the second-level load.
				handler.sendMessage(handler.obtainMessage(1));
			}


			
		});
		dv_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				cid=(String) view.getTag(R.id.c_id);
				dialog = new LoadingDialog(CityChooseActivity.this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				handler.sendMessage(handler.obtainMessage(2));
			}
		});
		
		
	}
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			
			// what 1 reloads dv_02 and what 2 reloads dv_03. Each clears its target list first, so
			// repeated taps replace the rows instead of appending duplicates.
			if (msg.what==1) {
				mList.clear();
				String url = "http://203.0.113.10/index.php/home/allclass/city_v2";
		        RequestParams params = new RequestParams();
		        params.add("sid", U.U_SID);
		        params.add("cid", cid);
		        Https.web_access(CityChooseActivity.this, url, params, new Https.async() {
		            @Override
		            public void asy(String response) {
		                InJsondatas(response);
		            }
		        });
			}
			else if (msg.what==2) {
				mList1.clear();
				String url = "http://203.0.113.10/index.php/home/allclass/city_v2";
		        RequestParams params = new RequestParams();
		        params.add("sid", U.U_SID);
		        params.add("cid", cid);
		        Https.web_access(CityChooseActivity.this, url, params, new Https.async() {
		            @Override
		            public void asy(String response) {
		            	InJsondatass(response);
		            }
		        });	
				
				
			}
		};
	};
	

	@Override
	public void widgetClick(View v) {
		
	}
	protected void InJsondatas(String a) {
		try {
			JSONObject object=new JSONObject(a);
			String stas=object.getString("status");
			if (stas.equals("100")) {
				JSONArray jo=object.getJSONArray("data");
				for (int i = 0; i < jo.length(); i++) {
					JSONObject object2=jo.getJSONObject(i);
					String name=object2.getString("name");
					String id=object2.getString("id");
					CityBean bean=new CityBean();
					bean.setC_Id(id);
					bean.setC_Name(name);
					mList.add(bean);
			}
			}else {
				String mess=object.getString("mess");
				U_Method.toast(this, mess);
			}
			// A new adapter is set on each response rather than notifying the old one.
			mAdapter2=new CityAdapter(this, null, mList);
			dv_02.setAdapter(mAdapter2);
			dialog.cancel();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	protected void InJsondatass(String a) {
		try {
			JSONObject object=new JSONObject(a);
			String stas=object.getString("status");
			if (stas.equals("100")) {
				JSONArray jo=object.getJSONArray("data");
				for (int i = 0; i < jo.length(); i++) {
					JSONObject object2=jo.getJSONObject(i);
					String name=object2.getString("name");
					String id=object2.getString("id");
					ABean bean=new ABean();
					bean.setA_ID(id);
					bean.setA_Name(name);
					mList1.add(bean);
			}
			}else {
				String mess=object.getString("mess");
				U_Method.toast(this, mess);
			}
			// Same flow as InJsondatas, but for the third level: ABean rows go into mList1 and are
			// shown in dv_03.
			mAdapter3=new AreaAdapter(this, null, mList1);
			dv_03.setAdapter(mAdapter3);
			dialog.cancel();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Kept as a field so the dv_01 click listener can notify it after clearing mList1. It stays
	 * null until the first third-level response, which is why that listener checks it first.
	 */
	AreaAdapter mAdapter3;
	

}
