/*
 * Activity that shows a resume's saved job-intention record. On setup it reads the resume id from
 * the intent extra "JIANID" and posts it, with the session id, to a server endpoint. It then fills
 * the text views from the "name" field of each nested object under "data". Another method can load
 * option lists into parallel name/id arrays. A Handler, on message 2, posts the chosen values to a
 * save endpoint and closes the activity when the reply status is "100".
 */
package cn.bd.jop;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Z_PResumePurposeActivity extends BaseActivity {

	String jianid;
	ImageView iv_back,img_insert1;
	 TextView tv_title,tv_business,tv_jop,tv_adress,tv_prise,tv_nature,tv_dutytime,tv_state;
	 /**
	  * Selected values that message 2 of the handler sends as form fields when saving.
	  */
	 String zhangye,zzhiwei,zcity,zxingzhi,zxinzi,zdaogang,zzhuangtai;
	/*求职意向*/
	 String[] hangye;
	  /**
	   * Each name array is paired with the id array beside it: index i of both comes from the same
	   * JSON item, so both always have the same length.
	   */
	  String[] hangyeid;
	 String[] zhiwei;
	  String[] zhiweiid;
	 String[] xinzi;
	  String[] xinziid;
	 String[] xingzhi;
	  String[] xingzhiid;
	 String[] daogang;
	  String[] daogangid;
	 String[] zhuangtai;
	  String[] zhuangtaiid;

	@Override
	public void initWidet() {

		setContentView(R.layout.activity_z_presume_purpose);
		// This id is used as "jianli_id" when loading and as "jianid" when saving.
		jianid = getIntent().getStringExtra("JIANID");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("求职意向");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		img_insert1 = (ImageView) findViewById(R.id.img_insert1);
		img_insert1.setImageResource(R.drawable.img_save);
		// The save icon is hidden, so although Listener registers it, it receives no taps while
		// GONE.
		img_insert1.setVisibility(View.GONE);
		tv_business = (TextView) findViewById(R.id.tv_business);
		tv_jop = (TextView) findViewById(R.id.tv_jop);
		tv_adress = (TextView) findViewById(R.id.tv_adress);
		tv_prise = (TextView) findViewById(R.id.tv_prise);
		tv_nature = (TextView) findViewById(R.id.tv_nature);
		tv_dutytime = (TextView) findViewById(R.id.tv_dutytime);
		tv_state = (TextView) findViewById(R.id.tv_state);
		// The request is issued only after every view is bound, because the callback writes
		// straight into these fields.
		inidatas();
	}
private void inidatas()
{
	 
	String	url = "http://203.0.113.1/index.php/home/useraccount/jianli_expect";
		RequestParams params = new RequestParams();
		params.add("jianli_id", jianid);
		params.add("sid", U.U_SID);
		Https.web_access(this, url,params, new Https.async() {

			@Override
			public void asy(String response) {
				try
				{	  
					Log.e("TAG", response);
				JSONObject object = new JSONObject(response);
				// All eight lookups run before any setText, so if any key under "data" is missing,
				// or lacks "name", the JSONException skips every view update rather than showing
				// partial data.
				String hy=object.getJSONObject("data").getJSONObject("hy").getString("name");
				String salary=object.getJSONObject("data").getJSONObject("salary").getString("name");
				String jobstatus=object.getJSONObject("data").getJSONObject("jobstatus").getString("name");
				String provinceid=object.getJSONObject("data").getJSONObject("provinceid").getString("name");
				String cityid=object.getJSONObject("data").getJSONObject("cityid").getString("name");
				String three_cityid=object.getJSONObject("data").getJSONObject("three_cityid").getString("name");
				String type=object.getJSONObject("data").getJSONObject("type").getString("name");
				String report=object.getJSONObject("data").getJSONObject("report").getString("name");
				tv_business.setText(hy);
				// Three address parts are joined with two spaces, e.g. "A", "B", "C" shows as "A
				// B  C".
				tv_adress.setText(provinceid+"  "+cityid+"  "+three_cityid);
				tv_prise.setText(salary);
				tv_nature.setText(type);
				tv_dutytime.setText(report);
				tv_state.setText(jobstatus);
				}catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
}
	String url = "http://203.0.113.1/index.php/home/useraccount/getallclass";

	private void inidata() {

		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {

			@Override
			public void asy(String response) {
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("status");
					Log.e("TAG", response);
					// Only status "100" fills the arrays; any other status leaves them as they
					// were, possibly null.
					if (code.equals("100")) {
						JSONArray jo = object.getJSONArray("hangye");
						JSONArray jo1 = object.getJSONArray("zhiwei");
						JSONArray jo2 = object.getJSONArray("xinzi");
						JSONArray jo3 = object.getJSONArray("xingzhi");
						JSONArray jo4 = object.getJSONArray("daogang");
						JSONArray jo5 = object.getJSONArray("zhuangtai");
						// Each pair of arrays is sized from its JSON list before filling. If an
						// item lacks "name" or "id", the exception is swallowed by the empty catch
						// below, leaving later arrays partly filled or unset.
						hangye = new String[jo.length()];
						hangyeid = new String[jo.length()];
						zhiwei = new String[jo1.length()];
						zhiweiid = new String[jo1.length()];
						xinzi = new String[jo2.length()];
						xinziid = new String[jo2.length()];
						xingzhi = new String[jo3.length()];
						xingzhiid = new String[jo3.length()];
						daogang = new String[jo4.length()];
						daogangid = new String[jo4.length()];
						zhuangtai = new String[jo5.length()];
						zhuangtaiid = new String[jo5.length()];
						for (int i = 0; i < jo.length(); i++) {
							JSONObject obj = jo.getJSONObject(i);
							String name = obj.getString("name");
							String id = obj.getString("id");
							hangye[i] = name;
							hangyeid[i] = id;
						}
						for (int i = 0; i < jo1.length(); i++) {
							JSONObject obj = jo1.getJSONObject(i);
							String name = obj.getString("name");
							String id = obj.getString("id");
							zhiwei[i] = name;
							zhiweiid[i] = id;
						}
						for (int i = 0; i < jo2.length(); i++) {
							JSONObject obj = jo2.getJSONObject(i);
							String name = obj.getString("name");
							String id = obj.getString("id");
							xinzi[i] = name;
							xinziid[i] = id;
						}
						for (int i = 0; i < jo3.length(); i++) {
							JSONObject obj = jo3.getJSONObject(i);
							String name = obj.getString("name");
							String id = obj.getString("id");
							xingzhi[i] = name;
							xingzhiid[i] = id;
						}
						for (int i = 0; i < jo4.length(); i++) {
							JSONObject obj = jo4.getJSONObject(i);
							String name = obj.getString("name");
							String id = obj.getString("id");
							daogang[i] = name;
							daogangid[i] = id;
						}
						for (int i = 0; i < jo5.length(); i++) {
							JSONObject obj = jo5.getJSONObject(i);
							String name = obj.getString("name");
							String id = obj.getString("id");
							zhuangtai[i] = name;
							zhuangtaiid[i] = id;
						}

					}
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Fixed district names, paired by index with cityid below: 18 entries each, so "海淀区" at index
	 * 2 maps to "502".
	 */
	String city[] = { "东城区", "西城区", "海淀区", "朝阳区", "崇文区", "宣武区", "丰台区", "石景山区",
			"房山区", "门头沟区", "通州区", "顺义区", "昌平区", "怀柔区", "平谷区", "大兴区", "密云县",
			"延庆县" };
	String cityid[] = { "500", "501", "502", "503", "504", "505", "506",
			"507", "508", "509", "510", "511", "512", "513", "514", "515",
			"516", "517" };
	

	/**
	 * Created without a Looper argument, this Handler binds to the looper of the thread that
	 * constructs the activity. Message 1 is ignored and only message 2 does work.
	 */
	private Handler handler = new Handler() {
		// 该方法用于获取其他线程发送过来的消息并做处理
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 2:
				String url2 = "http://203.0.113.1/index.php/home/useraccount/opjianli";
				RequestParams params2 = new RequestParams();
				params2.add("sid", U.U_SID);
				// Operation code, province and city are sent as fixed values, while the district
				// comes from zcity.
				params2.add("op", "3");
				params2.add("jianid", jianid);
				params2.add("name", "");
				params2.add("hangye", zhangye); 
				params2.add("zhiye", zzhiwei);
				params2.add("sheng", "2");
				params2.add("shi", "3838");
				params2.add("qu", zcity);
				params2.add("xinzi", zxingzhi);
				params2.add("xingzhi", zxingzhi);
				params2.add("daogang", zdaogang);
				params2.add("zhuangtai", zzhuangtai);
				Https.web_access(Z_PResumePurposeActivity.this, url2, params2,
						new Https.async() {

							@Override
							public void asy(String response) {
								try {
									JSONObject object = new JSONObject(response);
									String code = object.getString("status");
									// The screen closes only on status "100"; any other status or
									// parse failure leaves it open with no message.
									if (code.equals("100")) {
										finish();
									}
								} catch (Exception e) {
								}
							}
						});

				break;}

		}
	};

	@Override
	public void Listener() {
		// The activity itself is registered as click listener for the back button, the seven field
		// views and the save icon.
		iv_back.setOnClickListener(this);		
		tv_business.setOnClickListener(this);
		tv_jop.setOnClickListener(this);
		tv_adress.setOnClickListener(this);
		tv_prise.setOnClickListener(this);
		tv_nature.setOnClickListener(this);
		tv_dutytime.setOnClickListener(this);
		tv_state.setOnClickListener(this);
		img_insert1.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		// Only the back button has a case here; taps on every other registered view reach default
		// and do nothing.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break; 
		default:
			break;
		} 
	}

}
