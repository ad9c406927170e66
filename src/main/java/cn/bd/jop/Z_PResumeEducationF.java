/*
 * Lists the education entries of one resume from jianli_edu and opens the edit form for them.
 * inidata fetches with op=view and inijsons appends one ListBean per entry to mList, then binds a
 * new Z_AllListAdapter that is handed the handler. A message with what 1 clears mList and fetches
 * again. A row click opens Z_PResumeEducationActivity in edit mode, and the add button opens it in
 * add mode and closes this list.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_AllListAdapter;
import cn.bd.jop.bean.ListBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Z_PResumeEducationF extends BaseActivity{

    TextView tv_title;
	ImageView iv_back, img_insert;
	DragListView dv_list;
	String url = "http://203.0.113.10/index.php/home/useraccount/jianli_edu";
	String  jianid;
    String cpage = "1";
  
    int satrt = 0;
	Z_AllListAdapter mAdapter;
	List<ListBean> mList;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z__presume_train_f);
		jianid = getIntent().getStringExtra("JIANID");
		dv_list = (DragListView) findViewById(R.id.dv_list);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("教育经历");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// Both pull gestures are off, so the list is filled only by inidata.
		dv_list.setPullLoadEnable(false);
		dv_list.setPullRefreshEnable(false);
		mList = new ArrayList<ListBean>();

		img_insert = (ImageView) findViewById(R.id.img_insert);
		img_insert.setVisibility(View.VISIBLE);
		img_insert.setImageResource(R.drawable.icobtn_add);

        inidata(true);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		img_insert.setOnClickListener(this);
		dv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String uid = (String) view.getTag(R.id.jopId);
				// The click position is shifted down by one before it is sent as P: position 3
				// goes out as "2", which the form uses as an index into the fetched data array.
				int positions = position-1;
				Intent intent = new Intent(Z_PResumeEducationF.this, Z_PResumeEducationActivity.class);
				intent.putExtra("JIANID", jianid);
				intent.putExtra("DC","edit");
				intent.putExtra("ID",uid);
				intent.putExtra("P",positions+"");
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
		case R.id.img_insert:
			   Intent intent3 = new Intent(Z_PResumeEducationF.this, Z_PResumeEducationActivity.class);
               intent3.putExtra("JIANID", jianid);
               intent3.putExtra("DC", "add");
               startActivity(intent3);
               // Because this list finishes here, the form's successful save, which starts this
               // class with CLEAR_TOP, creates a new list instead of returning to this one.
               finish();
               break;
		default:
			break;
		}

	}
	private void inidata(final boolean refresh) {
		RequestParams params = new RequestParams();
		params.add("op", "view");
		params.add("jianli_id", jianid);
		params.add("sid", U.U_SID);
		Https.web_access(this,url,params, new Https.async() {
 
			@Override
			public void asy(String string) {	
				inijsons(string);
			}
		});
	}


	protected void inijsons(String string) {
		try {		
			JSONObject jsonObjects = new JSONObject(string);
			JSONArray j = jsonObjects.getJSONArray("data");
			for (int i = 0; i < j.length(); i++) {
				JSONObject jsonObject = j.getJSONObject(i);
				String job_id = jsonObject.getString("id");
				String com_name = jsonObject.getString("content");
				String name = jsonObject.getString("name");
				ListBean mListBean = new ListBean();
				// Title and D_d_d both take the entry's name, desc takes its content, and Num is
				// fixed at "4".
				mListBean.setNum("4");
				mListBean.setJianliid(jianid);
				mListBean.setId(job_id);
				mListBean.setD_d_d(name);
				mListBean.setTitle(name);
				mListBean.setDesc(com_name);
				mList.add(mListBean);
			}
			// A new adapter is built over the whole list on every load instead of reusing
			// mAdapter.
			mAdapter = new Z_AllListAdapter(Z_PResumeEducationF.this, handler, mList);
			dv_list.setAdapter(mAdapter);	

		} catch (Exception e) {

		} finally {
			// Runs after success or failure alike; any exception above is swallowed, leaving only
			// the entries appended before it.
			onLoad();
		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// inijsons appends, so the old entries are cleared first to keep a reload from
				// duplicating them; notifyDataSetChanged shows the empty list until the new
				// response arrives.
				mList.clear();
				mAdapter.notifyDataSetChanged();
				inidata(true);
				break;

			}
		}
	};
	private void onLoad() {
		dv_list.stopRefresh();
		dv_list.stopLoadMore();
		dv_list.setRefreshTime("刚刚");
	}
}
