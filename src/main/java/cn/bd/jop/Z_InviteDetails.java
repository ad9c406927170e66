/*
 * Shows one interview invitation and lets the user accept or decline it or open the job it refers
 * to. initWidet posts handler message 1, which runs inidata to fetch the invite by vid. A
 * successful fetch fills the labels, saves id, jobid and is_browse, and posts message 2, which
 * sets the two action buttons from is_browse. Accept and decline send opid 3 and 4 to URL_OP, and
 * on success OPData posts message 1 again, so the details and buttons reload from the server.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Z_InviteDetails extends BaseActivity {

	/**
	 * Invite id from the "MID" extra; it is sent as vid in every request.
	 */
	String vid;
	ImageView iv_back;
	TextView tv_title,tv_id_jop,tv_id_biz_title,tv_id_username,tv_id_tel,tv_id_data,tv_id_adress,tv_id_note,tv_01,tv_02,tv_03;
	/**
	 * is_browse holds the invite status code from the server; jobid stays empty until the details
	 * load, so tapping tv_01 before then opens the post page with an empty id.
	 */
	String is_browse,URL_OP="http://203.0.113.10/index.php/home/useraccount/invitoption",jobid="",id="";
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_invite_details_layout);
		vid=this.getIntent().getStringExtra("MID");
		iv_back=(ImageView) findViewById(R.id.iv_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_id_jop=(TextView) findViewById(R.id.tv_id_jop);
		tv_id_biz_title=(TextView) findViewById(R.id.tv_id_biz_title);
		tv_id_username=(TextView) findViewById(R.id.tv_id_username);
		tv_id_tel=(TextView) findViewById(R.id.tv_id_tel);
		tv_id_data=(TextView) findViewById(R.id.tv_id_data);
		tv_id_adress=(TextView) findViewById(R.id.tv_id_adress);
		tv_id_note=(TextView) findViewById(R.id.tv_id_note);
		tv_01=(TextView) findViewById(R.id.tv_01);
		tv_02=(TextView) findViewById(R.id.tv_02);
		tv_03=(TextView) findViewById(R.id.tv_03);
		tv_title.setText("邀请详情");
		// Loading goes through the handler, the same path OPData uses to reload.
		handler.sendMessage(handler.obtainMessage(1));
	}
	private void inidata() {
		String url = "http://203.0.113.10/index.php/home/useraccount/invitinfo";
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		params.add("vid", vid);
		Https.web_access(Z_InviteDetails.this,url,params,new Https.async() {

					@Override
					public void asy(String result) {
						try {
							JSONObject object = new JSONObject(result);
							String state = object.getString("status");
							// Only status "100" updates the screen; other statuses and parse
							// errors leave the labels unchanged.
							if(state.equals("100")){
								JSONObject dataObject=object.getJSONObject("data");
								id = dataObject.getString("id");
								String comname = dataObject.getString("comname");
								is_browse = dataObject.getString("is_browse");
								String jobname = dataObject.getString("jobname");
								String linkman = dataObject.getString("linkman");
								String linktel = dataObject.getString("linktel");
								String datetime = dataObject.getString("datetime");
								String address = dataObject.getString("address");
								String content = dataObject.getString("content");
								jobid = dataObject.getString("jobid");
								tv_id_jop.setText(jobname);
								tv_id_biz_title.setText(comname);
								tv_id_username.setText("联系人："+linkman);
								tv_id_tel.setText("联系电话："+linktel);
								tv_id_data.setText("面试时间："+datetime);
								tv_id_adress.setText("面试地址："+address);
								tv_id_note.setText("面试备注："+content);
								
								// Message 2 is posted only here, after is_browse is set, so the
								// handler's status switch never sees it null.
								handler.sendMessage(handler.obtainMessage(2));
							}
						
						} catch (Exception e) {
						}
					}
				});
	}

	

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		tv_01.setOnClickListener(this);
		tv_02.setOnClickListener(this);
		tv_03.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// tv_03 is the accept action, sent as opid 3.
		case R.id.tv_03:
			RequestParams parms1 = new RequestParams();
			parms1.add("sid", U.U_SID);
			parms1.add("vid", vid);
			parms1.add("opid", "3");
			Https.web_access(Z_InviteDetails.this , URL_OP , parms1 ,
					new Https.async() {
						@Override
						public void asy(String result) {
							OPData(result);
						}
					});
			break;
		// tv_02 is the decline action, sent as opid 4.
		case R.id.tv_02:
			RequestParams parms = new RequestParams();
			parms.add("sid", U.U_SID);
			parms.add("vid", vid);
			parms.add("opid", "4");
			Https.web_access(Z_InviteDetails.this , URL_OP , parms ,
					new Https.async() {
						@Override
						public void asy(String result) {
							OPData(result);
						}
					});
			break;
		case R.id.tv_01:
			// 进入职位详情//
			Intent intent = new Intent(this,Z_PostDescActivity.class);
			intent.putExtra("UID",jobid);
			startActivity(intent);
			break;

		}
		
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 (re)loads the details; message 2 maps is_browse to the button states.
			if (msg.what == 1) {
				inidata();
			}else if (msg.what == 2) {
				// Status 1 is pending and shows both buttons as reject and agree. Statuses 3 and 5
				// keep only tv_03 (agreed, hired), 4 and 6 keep only tv_02 (rejected, eliminated),
				// and any other code shows tv_02 as left the job.
				if (is_browse.equals("1")) {
					tv_02.setVisibility(View.VISIBLE);
					tv_03.setVisibility(View.VISIBLE);
					tv_02.setText("拒绝");
					tv_03.setText("同意");
				} else if (is_browse.equals("3")) {
					tv_02.setVisibility(View.GONE);
					tv_03.setVisibility(View.VISIBLE);
					tv_03.setText("已同意");
			
				} else if (is_browse.equals("4")) {
					tv_02.setVisibility(View.VISIBLE);
					tv_03.setVisibility(View.GONE);
					tv_02.setText("已拒绝");
					
				} else if (is_browse.equals("5")) {
					tv_02.setVisibility(View.GONE);
					tv_03.setVisibility(View.VISIBLE);
					// Only the hired, eliminated and fallback branches disable the remaining
					// button; in the agreed and rejected states that button can still send its
					// operation.
					tv_03.setClickable(false);
					tv_03.setText("已录用");
				} else if (is_browse.equals("6")) {
					tv_02.setVisibility(View.VISIBLE);
					tv_03.setVisibility(View.GONE);
					tv_02.setClickable(false);
					tv_02.setText("已淘汰");
				}else {
					tv_02.setVisibility(View.VISIBLE);
					tv_03.setVisibility(View.GONE);
					tv_02.setClickable(false);
					tv_02.setText("已离职");
				}
				
			}
		}
	};
	// 操作返回数据执行状态//
	protected void OPData(String result) {
		try {
			JSONObject object = new JSONObject(result);
			String states = object.getString("status");
			if (states.equals("100")) {
				// Success reloads through message 1 so the buttons show the server's new status;
				// failure only shows a toast.
				handler.sendMessage(handler.obtainMessage(1));
			}else {
				U_Method.toast(this, "操作失败！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
