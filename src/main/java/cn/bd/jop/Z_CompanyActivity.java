/*
 * Shows a company's profile and its paged list of job posts, and lets the user follow or unfollow
 * the company and open a chat. initWidet builds a header view and attaches it to the list, then
 * starts the profile request (inidata) and the first page request (indata). inijsons parses the
 * profile and also sets the shared follow flag chooseB and the chat id moblie; inijson parses each
 * page into mList. The follow button goes through the handler: message 2 sends the toggle request
 * and message 3 repaints the heart icon from chooseB.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_Company_Adapter;
import cn.bd.jop.bean.CompanyBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.ui.main.ChatActivity;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;
import cn.bd.jop.utils.Utils;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Z_CompanyActivity extends BaseActivity {

	DragListView dv_company;
	List<CompanyBean> mList;
	Z_Company_Adapter mAdapter;
	/**
	 * Company id from the "UID" extra; it is sent as comid for both loads and as cid for the
	 * follow toggle.
	 */
	String tid;
	ImageView iv_back,img_collect;
	TextView tv_title;
	ImageView img_biz_logo,img_send;
	TextView tv_biz_title,tv_adreeas,tv_biz_url,tv_desc;
	/**
	 * Records whether the last indata call was a refresh, so inijson can decide after the callback
	 * whether to scroll.
	 */
	Boolean isRefresh;
	/**
	 * Page string sent to the server, taken from satrt; satrt is reset to 0 on refresh and
	 * incremented on each load-more.
	 */
	String cpage="1";
	View header;
	WebView webview;
	ImageView img_logo;
	RelativeLayout ll_show_head;
	LinearLayout ll_show_head2;
	/**
	 * Follow state shared by the handler and inijsons; true means followed, and message 3 chooses
	 * the icon from it.
	 */
	Boolean chooseB = false;
	String url_atn ="http://203.0.113.10/index.php/home/useraccount/atn";
	int satrt = 0;
	/**
	 * Chat user id filled from the profile response; it stays empty until inijsons succeeds, so an
	 * earlier tap on send passes an empty id.
	 */
	String moblie="";
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_company);
		tid=this.getIntent().getStringExtra("UID");
		dv_company=(DragListView) findViewById(R.id.dv_company);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("商家详情");
		
		// Both pull gestures are off, so the list is loaded only by the indata(true) call below.
		dv_company.setPullLoadEnable(false);
		dv_company.setPullRefreshEnable(false);
		mList=new ArrayList<CompanyBean>();
		header=LayoutInflater.from(this).inflate(R.layout.z_company_head, null);
		img_logo=(ImageView) header.findViewById(R.id.img_logo);
		
		img_biz_logo=(ImageView) header.findViewById(R.id.img_biz_logo);
		webview=(WebView) header.findViewById(R.id.webview);
		ll_show_head=(RelativeLayout) header.findViewById(R.id.ll_show_head);
		ll_show_head2=(LinearLayout) header.findViewById(R.id.ll_show_head2);
		tv_biz_title=(TextView) header.findViewById(R.id.tv_biz_title);
		tv_adreeas=(TextView) header.findViewById(R.id.tv_adreeas);
		tv_biz_url=(TextView) header.findViewById(R.id.tv_biz_url);
		tv_desc=(TextView) header.findViewById(R.id.tv_desc);
		img_send =(ImageView) header.findViewById(R.id.img_send);
		img_collect =(ImageView) header.findViewById(R.id.img_collect);
		// The header is added here, and the adapter is set only later in inijson; older ListView
		// versions require headers before setAdapter.
		dv_company.addHeaderView(header);
		WebSettings webs = webview.getSettings();   //加载HTML自适应屏幕
	    webs.setJavaScriptEnabled(false);
	    webs.setUseWideViewPort(false);
	    webs.setLoadWithOverviewMode(true);
	   
		// The two requests run independently, so the header and the list may fill in either order.
		inidata();
		indata(true);
	}
	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		img_collect.setOnClickListener(this);
		img_send.setOnClickListener(this);
		dv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions include the header row; the row at position 1 is skipped, and any
				// other row opens the post page using the job id stored in its view tag.
				if (position!=1) {
					String uid=(String) view.getTag(R.id.jopId);
					Intent intent =new Intent(Z_CompanyActivity.this,Z_PostDescActivity.class);
					intent.putExtra("UID", uid);
					startActivity(intent);
				}
				
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.img_collect:
			// Message 2 flips chooseB and starts the request, then message 3 repaints the icon, so
			// the icon shows the new state before the server answers.
			handler.sendMessage(handler.obtainMessage(2));
			handler.sendMessage(handler.obtainMessage(3));
			break;
		case R.id.img_send:
			Intent intent=new Intent(Z_CompanyActivity.this,ChatActivity.class);
			// moblie is passed as the chat partner id.
			intent.putExtra("userId", moblie);
			startActivity(intent);
			break;
		}
		
		
	}

	/**
	 * With isrpage true the list starts over (page "1", counter 0, list emptied); with false the
	 * counter advances and becomes the page, e.g. satrt 2 is sent as page "2".
	 */
	private void indata(boolean isrpage) {
		if (isrpage) {
			cpage = "1";
			satrt = 0;
			mList.clear();
		}else{
			satrt++;
			cpage=String.valueOf(satrt);
		
		}
		
		isRefresh = isrpage;
		String url = "http://203.0.113.10/index.php/home//com/comzplist";
		RequestParams params = new RequestParams();
		params.add("comid", tid);
		params.add("page", cpage);
		params.add("sid", U.U_SID);
		// The callback passes the raw response to inijson, which appends to mList.
		Https.web_access(Z_CompanyActivity.this,
				url, params, new Https.async() {
					@Override
					public void asy(String result) {
						inijson(result);
					}
					
				});
	}

	protected void inijson(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String code = object.getString("status");
			// Only status "100" yields rows; each field is read with getString, so a missing key
			// throws and the catch ends parsing before the adapter is rebuilt.
			if (code.equals("100")) {
				JSONArray array = object.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					String id = obj.getString("id");
					String name = obj.getString("name");
					String salary = obj.getString("salary");
					String edu = obj.getString("edu");
					String age = obj.getString("age");
					String exp = obj.getString("exp");
					String lastupdate = obj.getString("lastupdate");
					CompanyBean bean = new CompanyBean();
					bean.setKILL("1");//正常是1 返回个数为0是2//
					bean.setName(name);
					bean.setSalary("¥ " + salary + "/月");
					bean.setAge("年龄：" + age);
					bean.setEdu("学历：" + edu);
					bean.setExp("经验：" + exp);
					bean.setId(id);
					bean.setLastupdate(lastupdate);
					mList.add(bean);
				}
			} else {
				// Any other status shows the server's mess text and adds one placeholder bean
				// marked "2" for the adapter to render.
				String mess = object.getString("mess");
				U_Method.toast(Z_CompanyActivity.this, mess);
				CompanyBean bean = new CompanyBean();
				bean.setKILL("2");
				mList.add(bean);
			}
			// Every response builds a new adapter over the whole accumulated list.
			mAdapter = new Z_Company_Adapter(Z_CompanyActivity.this, null, mList);
			dv_company.setAdapter(mAdapter);
			
			// Only a load-more moves the selection, passing the list view's bottom coordinate as
			// the position.
			if (!isRefresh) {
				dv_company.setSelection(dv_company.getBottom());
			}

		} catch (Exception e) {
			// On a parse error the adapter is left as it was, but finally still runs onLoad.
			return;
		}finally{
			onLoad();
		}
		

	}

	/**
	 * Closes both the refresh and load-more indicators and stamps the refresh time label.
	 */
	private void onLoad() {
        dv_company.stopRefresh();
        dv_company.stopLoadMore();
        dv_company.setRefreshTime("刚刚");
    }
	/**
	 * Created during construction on the main thread, so its messages run on the UI thread;
	 * message 2 toggles the follow state and message 3 repaints the icon.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				Log.e("TAG", "" + chooseB);
				RequestParams params = new RequestParams();
				params.add("cid", tid);
				params.add("sid", U.U_SID);
				// The flag is flipped before the request: a followed company sends op "1" and an
				// unfollowed one sends op "0".
				if (chooseB) {
					params.add("op", "1");
					chooseB = false;
				} else {
					params.add("op", "0");
					chooseB = true;
				}
				
				Https.web_access(Z_CompanyActivity.this,
						url_atn, params, new Https.async() {
							@Override
							public void asy(String result) {
								JSONObject object;
								try {
									object = new JSONObject(result);
									String state = object.getString("status");
									// After a success chooseB already holds the new state, so it
									// selects the toast text.
									if(state.equals("100")){
										if(chooseB){
											U_Method.toast(Z_CompanyActivity.this, "已关注");
										}else{
											U_Method.toast(Z_CompanyActivity.this, "已取消关注");
										}
										handler.sendMessage(handler.obtainMessage(3));
									}else{
										// On failure the flag is flipped back and the icon is
										// repainted to the previous state.
										chooseB = !chooseB;
										handler.sendMessage(handler.obtainMessage(3));
										String mess = object.getString("mess");
										U_Method.toast(Z_CompanyActivity.this, mess);
									}
								} catch (Exception e) {
								}
							}
						});
			}
			if (msg.what == 3) {
				if (chooseB) {
					img_collect.setImageResource(R.drawable.icon_love_active);
				} else {
					img_collect.setImageResource(R.drawable.icon_love);
				}
			}
		}
	};
	/**
	 * Loads the company profile; the callback passes the response to inijsons.
	 */
	private void inidata() {
		String url ="http://203.0.113.10/index.php/home//com/cominfo";
		RequestParams params = new RequestParams();
		params.add("comid", tid);
		params.add("sid", U.U_SID);
		Https.web_access(Z_CompanyActivity.this,
				url, params, new Https.async() {
					@Override
					public void asy(String result) {
						inijsons(result);
					}
				});
	}
	protected void inijsons(String response) {
		JSONObject object;
		try {
			object = new JSONObject(response);
			String code = object.getString("status");
			if (code.equals("100")) {
				JSONObject dataObject = object.getJSONObject("data");
				String name = dataObject.getString("name");
				dataObject.getString("uid");
				String logo = dataObject.getString("logo");
				String mun = dataObject.getString("mun");
				String website = dataObject.getString("website");
				String cityid = dataObject.getString("cityid");
				String hy = dataObject.getString("hy");
				String pic = dataObject.getString("pic");
				String content = dataObject.getString("content");
				String isatn = dataObject.getString("isatn");
				moblie=dataObject.getString("moblie");
				Utils.ImageLoperone(pic, img_logo);
				Utils.ImageLoper(logo, img_biz_logo);
				tv_biz_title.setText(name);
				// The subtitle joins hy, mun and cityid with "|", e.g. "A|B|C".
				tv_adreeas.setText(hy + "|" + mun + "|" +cityid );
				tv_biz_url.setText(website);
			
				// Renders the HTML description with no base URL; JavaScript was turned off in
				// initWidet.
				webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
				// isatn "0" means not followed; any other value counts as followed.
				if (isatn.equals("0")) {
					chooseB = false;
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					chooseB = true;
					handler.sendMessage(handler.obtainMessage(3));
				}

			}
		} catch (Exception e) {
		}
	}
	
}
