/*
 * Shows one resume in detail: initWidet builds a list whose header holds the personal and
 * expectation fields, then asks the server for the resume named by the JIANID and UID extras. The
 * reply reaches inijson, which fills the header text and flattens the work, education, project,
 * training, skill and certificate arrays into ResumeDescBean rows in mList, the list the adapter
 * also holds. inijson also stores hx_id and chatName, which the send button later passes to
 * ChatActivity. inidata2 and inijsons2 form a second request path that rewrites the seven
 * expectation labels from another endpoint's reply.
 */
package cn.bd.jop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_PResumeDesc_Adapter;
import cn.bd.jop.bean.ResumeDescBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.ui.main.ChatActivity;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.Utils;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Z_PERSON_DESCActivity extends BaseActivity {
	DragListView dv_company;
	ImageView iv_back, img_collect, img_send;
	TextView tv_title;

	View header;
	TextView tcv1, tcv2, tcv3, tcv4, tcv5, tcv6, tcv7;
	ImageView img_logo, img_biz_logo;
	TextView tv_biz_title, tv_adreeas, tv_biz_url, tv_desc;
	/**
	 * Rows shown below the header; inijson appends to it and mAdapter holds the same list, so new
	 * rows appear once notifyDataSetChanged is called.
	 */
	List<ResumeDescBean> mList;
	Z_PResumeDesc_Adapter mAdapter;
	String cpage = "1";
	int satrt = 0;
	String uid,jianid;
	/**
	 * Filled by inijson: hx_id and chatName keep the raw server values (chatName may be the text
	 * "null"), while the others hold the same values with "null" turned into an empty string.
	 */
	String hx_id,chatName,name,sex,height,experience,education,age;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_company);
		 // Both extras are read once here and sent by indata as jianli_id and user_id.
		 jianid=getIntent().getStringExtra("JIANID");
		uid=getIntent().getStringExtra("UID");
		dv_company = (DragListView) findViewById(R.id.dv_company);

		// 绑定
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		// 赋值
		tv_title.setText("简历详情");

		// Both pull gestures are off, so the list only changes when inijson finishes; onLoad still
		// resets the indicators afterwards.
		dv_company.setPullLoadEnable(false);
		dv_company.setPullRefreshEnable(false);
		mList = new ArrayList<ResumeDescBean>();
		// The header is inflated without a parent and then added with addHeaderView, so it scrolls
		// together with the resume rows.
		header = LayoutInflater.from(this).inflate(R.layout.z_company_heads,
				null);
		img_logo = (ImageView) header.findViewById(R.id.img_logo);
		img_biz_logo = (ImageView) header.findViewById(R.id.img_biz_logo);
		tv_biz_title = (TextView) header.findViewById(R.id.tv_biz_title);
		tv_adreeas = (TextView) header.findViewById(R.id.tv_adreeas);
		tv_biz_url = (TextView) header.findViewById(R.id.tv_biz_url);
		tv_desc = (TextView) header.findViewById(R.id.tv_desc);

		tcv1 = (TextView) header.findViewById(R.id.tcv1);
		tcv2 = (TextView) header.findViewById(R.id.tcv2);
		tcv3 = (TextView) header.findViewById(R.id.tcv3);
		tcv4 = (TextView) header.findViewById(R.id.tcv4);
		tcv5 = (TextView) header.findViewById(R.id.tcv5);
		tcv6 = (TextView) header.findViewById(R.id.tcv6);
		tcv7 = (TextView) header.findViewById(R.id.tcv7);
		img_send = (ImageView) header.findViewById(R.id.img_send);
		img_collect = (ImageView) header.findViewById(R.id.img_collect);

		dv_company.addHeaderView(header);
		// The request is sent before mAdapter exists, and inijson's finally block dereferences
		// mAdapter, so the reply must be delivered after the adapter below is created rather than
		// inside the web_access call.
		indata(true);
		mAdapter = new Z_PResumeDesc_Adapter(this, null, mList);
		dv_company.setAdapter(mAdapter);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		img_collect.setOnClickListener(this);
		img_send.setOnClickListener(this);
		dv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// hx_id and chatName stay null until inijson has parsed a reply, so a tap before that
		// starts the chat with null extras.
		case R.id.img_send:
			Intent intent=new Intent(this,ChatActivity.class);
			intent.putExtra("userId", hx_id);
			intent.putExtra("username", chatName);
			startActivity(intent);
			break;
		}
	}

	Boolean collected;

	/**
	 * 加载数据
	 */
	private void indata(boolean refresh) {
			// Posts the user id, the resume id and the session id held in U.U_SID, and hands the
			// reply string to inijson.
			String url = "http://203.0.113.10/index.php/home/Comaccount/info";
			RequestParams params = new RequestParams();
			params.add("user_id", uid);
			params.add("jianli_id", jianid);
			params.add("sid", U.U_SID);
			Https.web_access(this, url, params, new Https.async() {
				@Override
				public void asy(String jsonStr) {
					inijson(jsonStr);
				}
			});
	}

	/**
	 * A missing key or a non-JSON reply throws out of the try, so parsing stops there: rows
	 * already added stay in mList, and the finally block still notifies the adapter and resets the
	 * list state.
	 */
	protected void inijson(String jsonStr) {
		try {
			JSONObject jo = new JSONObject(jsonStr);
			hx_id=jo.getString("hx_id");
			JSONObject info=jo.getJSONObject("info");
			//相关信息
			chatName=info.getString("name");
			String sess=info.getString("sex");
			String height1=info.getString("height");
			String exp=info.getString("exp");
			String edu=info.getString("edu");
			String ages=info.getString("age");
			String photo=info.getString("resume_photo");
			
			// org.json's getString returns the text "null" for a JSON null, so each personal field
			// is compared with that string and shown as empty instead.
			if(chatName.equals("null")){
				name="";
			}else{
				name=chatName;
			}
			
			if(sess.equals("null")){
				sex="";
			}else{
				sex=sess;
			}
			if(height1.equals("null")){
				height="";
			}else{
				height=height1;
			}
			if(exp.equals("null")){
				experience="";
			}else{
				experience=exp;
			}
			if(edu.equals("null")){
				education="";
			}else{
				education=edu;
			}
			if(ages.equals("null")){
				age="";
			}else{
				age=ages;
			}
			
			Utils.ImageLoper(photo,img_biz_logo);
			tv_biz_title.setText(name);
			// Example: sex 男, height 175 and age 25 give "男 175 25岁"; an empty age still leaves
			// the 岁 suffix.
			tv_adreeas.setText(sex+" "+height+" "+age+"岁");
			// The city prefix is fixed text; only experience and education come from the reply.
			tv_biz_url.setText("北京 "+experience+" "+education);
			
			// All six arrays are read before any row is built, so a reply lacking any one of them
			// adds no rows at all, though the header text is already set.
			JSONArray cert=jo.getJSONArray("cert");
			JSONArray work=jo.getJSONArray("work");
			JSONArray edu1=jo.getJSONArray("edu");
			JSONArray project=jo.getJSONArray("project");
			JSONArray training=jo.getJSONArray("training");
			JSONArray skill=jo.getJSONArray("skill");
			
			//期望信息
			String hy=jo.getJSONObject("expect").getString("hy");
			String salary=jo.getJSONObject("expect").getString("salary");
			String jobstatus=jo.getJSONObject("expect").getString("jobstatus");
			String provinceid=jo.getJSONObject("expect").getString("provinceid");
			String cityid=jo.getJSONObject("expect").getString("cityid");
			String three_cityid=jo.getJSONObject("expect").getString("three_cityid");
			String type=jo.getJSONObject("expect").getString("type");
			String report=jo.getJSONObject("expect").getString("report");
			String job=jo.getJSONObject("expect").getString("job");
			
			tcv1.setText("期望职位："+job);
			tcv2.setText("待遇要求："+salary);
			tcv3.setText("期望行业："+hy);
			// Province, city and district values are joined with no separator.
			tcv4.setText("工作地点："+provinceid+cityid+three_cityid);
			tcv5.setText("到职事件："+report);
			tcv6.setText("求职状态："+jobstatus);
			tcv7.setText("职位性质："+type);
			
			
			//工作经历
			for (int i = 0; i < work.length(); i++) {
				JSONObject get = work.getJSONObject(i);
				String name = get.getString("name");
				String sdate = get.getString("sdate");
				String edate = get.getString("edate");
				String department = get.getString("department");
				String title = get.getString("title");
				String content = get.getString("content");
				ResumeDescBean bean = new ResumeDescBean();
				// The first row of a section gets that section's own code in Tv (3 here, 4
				// education, 5 project, 6 training, 7 skill, 1 certificate) and later rows get 2;
				// a work array of three entries yields 3, 2, 2.
				if(i==0){
					bean.setTv("3");
				}else{
					bean.setTv("2");
				}
				bean.setTv1(sdate+"~"+edate);
				bean.setTv2("单位名称："+name);
				bean.setTv3("所在部门："+department);
				bean.setTv4("担任职位："+title);
				bean.setTv5("工作内容："+content+"");
				mList.add(bean);
			}
			//教育经历
			for (int i = 0; i < edu1.length(); i++) {
				JSONObject get = edu1.getJSONObject(i);
				String name = get.getString("name");
				String sdate = get.getString("sdate");
				String edate = get.getString("edate");
				String specialty = get.getString("specialty");
				String title = get.getString("title");
				String content = get.getString("content");
				ResumeDescBean bean = new ResumeDescBean();
				if(i==0){
					bean.setTv("4");
				}else{
					bean.setTv("2");
				}
				bean.setTv1(sdate+"~"+edate);
				bean.setTv2("学校名称："+name);
				bean.setTv3("所学专业："+specialty);
				bean.setTv4("担任职位："+title);
				bean.setTv5("专业描述："+content+"");
				mList.add(bean);
			}
			//项目经历
			for (int i = 0; i < project.length(); i++) {
				JSONObject get = project.getJSONObject(i);
				String name = get.getString("name");
				String sdate = get.getString("sdate");
				String edate = get.getString("edate");
				String sys = get.getString("sys");
				String title = get.getString("title");
				String content = get.getString("content");
				ResumeDescBean bean = new ResumeDescBean();
				if(i==0){
					bean.setTv("5");
				}else{
					bean.setTv("2");
				}
				bean.setTv1(sdate+"~"+edate);
				bean.setTv2("项目名称："+name);
				bean.setTv3("项目环境："+sys);
				bean.setTv4("担任职位："+title);
				bean.setTv5("项目描述："+content+"");
				mList.add(bean);
			}
			//培训经历
			for (int i = 0; i < training.length(); i++) {
				JSONObject get = training.getJSONObject(i);
				String name = get.getString("name");
				String sdate = get.getString("sdate");
				String edate = get.getString("edate");
				String title = get.getString("title");
				String content = get.getString("content");
				ResumeDescBean bean = new ResumeDescBean();
				if(i==0){
					bean.setTv("6");
				}else{
					bean.setTv("2");
				}
				bean.setTv1(sdate+"~"+edate);
				bean.setTv2("培训中心："+name);
				// Training has no third field, so Tv3 holds the placeholder "0"; skills do the
				// same for Tv1 and Tv3, and certificates for Tv3.
				bean.setTv3("0");
				bean.setTv4("培训方向："+title);
				bean.setTv5("培训描述："+content+"");
				mList.add(bean);
			}
			//技能
			for (int i = 0; i < skill.length(); i++) {
				JSONObject get = skill.getJSONObject(i);
				String name = get.getString("name");
				String ing = get.getString("ing");
				String longtime = get.getString("longtime");
				ResumeDescBean bean = new ResumeDescBean();
				if(i==0){
					bean.setTv("7");
				}else{
					bean.setTv("2");
				}
				bean.setTv1("0");
				bean.setTv2("技能名称："+name);
				bean.setTv3("0");
				bean.setTv4("熟练程度："+ing);
				// The duration is shown with a month suffix, so a longtime of 18 becomes
				// "熟练时间：18月".
				bean.setTv5("熟练时间："+longtime+"月");
				mList.add(bean);
			}
			//相关证件
			for (int i = 0; i < cert.length(); i++) {
				JSONObject get = cert.getJSONObject(i);
				String name = get.getString("name");
				String sdate = get.getString("sdate");
				String title = get.getString("title");
				String content = get.getString("content");
				ResumeDescBean bean = new ResumeDescBean();
				if(i==0){
					bean.setTv("1");
				}else{
					bean.setTv("2");
				}
				// A certificate has one date, so Tv1 holds sdate alone rather than a start~end
				// range.
				bean.setTv1(sdate);
				bean.setTv2("证书名称："+name);
				bean.setTv3("0");
				bean.setTv4("颁发单位："+title);
				bean.setTv5("证书描述："+content+"");
				mList.add(bean);
			}
			

		} catch (Exception e) {

		} finally {
			// Runs on success and failure alike; since inijson only appends to mList, each call
			// adds its rows after any already present.
			mAdapter.notifyDataSetChanged();
			onLoad();
		}

	}

	
	/**
	 * Stops the pull-refresh and load-more indicators and sets the refresh-time label; inijson
	 * calls it from its finally block whether parsing succeeded or not.
	 */
	private void onLoad() {
		dv_company.stopRefresh();
		dv_company.stopLoadMore();
		dv_company.setRefreshTime("刚刚");
	}

	/**
	 * Requests the expectation data for the same resume id from a second endpoint, sending only
	 * the session id and jianli_id, and hands the reply to inijsons2.
	 */
	private void inidata2() {
		String url = "http://203.0.113.10/index.php/home/useraccount/jianli_expect";
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		params.add("jianli_id", jianid);
		Https.web_access(this, url, params, new Https.async() {
			@Override
			public void asy(String jsonStr) {
				inijsons2(jsonStr);
			}
		});
	}

	/**
	 * Only a status of "100" changes the labels; any other status, or an exception from a missing
	 * key, leaves them as inijson set them.
	 */
	protected void inijsons2(String jsonStr) {
		try {
			JSONObject jo = new JSONObject(jsonStr);
			String status = jo.getString("status");
			// Each data field is an object whose name entry holds the display text.
			if (status.equals("100")) {
				String hy = jo.getJSONObject("data").getJSONObject("hy")
						.getString("name");
				String salary = jo.getJSONObject("data")
						.getJSONObject("salary").getString("name");
				String jobstatus = jo.getJSONObject("data")
						.getJSONObject("jobstatus").getString("name");
				String cityid = jo.getJSONObject("data")
						.getJSONObject("cityid").getString("name");
				String type = jo.getJSONObject("data").getJSONObject("type")
						.getString("name");
				String report = jo.getJSONObject("data")
						.getJSONObject("report").getString("name");
				JSONArray jop = jo.getJSONObject("data").getJSONArray("jop");
				// Every entry rewrites tcv1, so the last name wins: entries A, B, C leave
				// "期望职位：C", and an empty array leaves tcv1 untouched.
				for (int i = 0; i < jop.length(); i++) {
					String name = jop.getJSONObject(i).getString("name");
					if (name.equals("null")) {
						tcv1.setText("期望职位：");
					} else {
						tcv1.setText("期望职位：" + name);
					}
				}
				// Salary is only blanked when null; otherwise the label keeps its earlier text,
				// since the parsed salary is not written to it.
				if (salary.equals("null")) {
					tcv2.setText("待遇要求：");
				}
				if (hy.equals("null")) {
					tcv3.setText("期望行业：");
				} else {
					tcv3.setText("期望行业：" + hy);
				}
				// Only the city name is shown here, while inijson joins province, city and
				// district.
				if (cityid.equals("null")) {
					tcv4.setText("工作地点：");
				} else {
					tcv4.setText("工作地点：" + cityid);
				}
				if (report.equals("null")) {
					tcv5.setText("到职事件：");
				} else {
					tcv5.setText("到职事件：" + report);
				}

				if (jobstatus.equals("null")) {
					tcv6.setText("求职状态：");
				} else {
					tcv6.setText("求职状态：" + jobstatus);
				}
				if (type.equals("null")) {
					tcv7.setText("职位性质：");
				} else {
					tcv7.setText("职位性质：" + type);
				}

			}
		} catch (Exception e) {

		}
	}

}
