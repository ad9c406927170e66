/*
 * Shows the resume-editing hub: it reads the resume id and name from the intent, asks the server
 * for per-section completion flags, and marks each of eight section labels as not filled ("未填写")
 * or complete ("完整"). It also shows the overall percentage as text and on the progress bar. Each
 * section row opens its own editor with the resume id, and onRestart reloads the flags so the
 * screen is current when an editor returns. Tapping the name opens a dialog; the confirmed text
 * goes into inputName and handler message 2 sends the rename. The back key opens Z_PResumeActivity
 * instead of only finishing.
 */
package cn.bd.jop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改简历
 */
public class Z_PResumeRevampActivity extends BaseActivity {
	ImageView iv_back;
	TextView tv_title,tv_jianli_name;
	LinearLayout ll_purpose,jianli_sjow,ll_experience,ll_education,ll_train,ll_items,ll_information,ll_led,ll_major;
	/**
	 * jianid is the "JIANID" extra; it is sent with every request and forwarded to every editor
	 * screen. inputName carries the confirmed dialog text to the handler.
	 */
	String jianid,name,inputName;
	/**
	 * tv_o_o_0 shows the overall percentage; tv_o_o_1 to tv_o_o_8 each show one section's status,
	 * mapped in inidata.
	 */
	TextView tv_o_o_0,tv_o_o_1,tv_o_o_2,tv_o_o_3,tv_o_o_4,tv_o_o_5,tv_o_o_6,tv_o_o_7,tv_o_o_8;
	ProgressBar progressBar1;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_presume_revamp);
		// The extras must be read before inidata runs, because its request sends jianid.
		jianid = this.getIntent().getStringExtra("JIANID");
		name = getIntent().getStringExtra("NAME");
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		ll_purpose = (LinearLayout) this.findViewById(R.id.ll_purpose);
		jianli_sjow = (LinearLayout) this.findViewById(R.id.jianli_sjow);
		ll_experience = (LinearLayout) this.findViewById(R.id.ll_experience);
		ll_education = (LinearLayout) this.findViewById(R.id.ll_education);
		ll_train = (LinearLayout) this.findViewById(R.id.ll_train);
		ll_items = (LinearLayout) this.findViewById(R.id.ll_items);
		ll_information = (LinearLayout) this.findViewById(R.id.ll_information);
		ll_major = (LinearLayout) this.findViewById(R.id.ll_major);
		ll_led = (LinearLayout) this.findViewById(R.id.ll_led);
		tv_title.setText("简历修改");
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		tv_o_o_0 = (TextView) findViewById(R.id.tv_o_o_0);
		tv_o_o_1 = (TextView) findViewById(R.id.tv_o_o_1);
		tv_o_o_2 = (TextView) findViewById(R.id.tv_o_o_2);
		tv_o_o_3 = (TextView) findViewById(R.id.tv_o_o_3);
		tv_o_o_4 = (TextView) findViewById(R.id.tv_o_o_4);
		tv_o_o_5 = (TextView) findViewById(R.id.tv_o_o_5);
		tv_o_o_6 = (TextView) findViewById(R.id.tv_o_o_6);
		tv_o_o_7 = (TextView) findViewById(R.id.tv_o_o_7);
		tv_o_o_8 = (TextView) findViewById(R.id.tv_o_o_8);
		tv_jianli_name = (TextView) findViewById(R.id.tv_jianli_name);
		tv_jianli_name.setText(name);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		// With a maximum of 100 the server's sum is used directly as a percentage; for example,
		// "75" fills three quarters of the bar.
		progressBar1.setMax(100);
		// Called last because the response callback writes into the views looked up above.
		inidata();
	}
	//初始化
		private void inidata() {
			// Posts the session id and resume id, then fills the status labels from the "data"
			// object in the response.
			String url = "http://203.0.113.1/index.php/home/useraccount/jianli_fen";
			RequestParams params = new RequestParams();
			params.add("sid", U.U_SID);
			params.add("jianli_id",jianid);
			Https.web_access(Z_PResumeRevampActivity.this,url,params,new Https.async() {
				@Override
				public void asy(String response) {
					JSONObject object;
					try {
						object = new JSONObject(response);
						// Labels change only when status is "100"; any other status leaves the
						// previous text and colours in place.
						if(object.getString("status").equals("100")){
							JSONObject json_obj=object.getJSONObject("data");
							{
								String expect = json_obj.getString("expect");
								String skill = json_obj.getString("skill");
								String work = json_obj.getString("work");
								String project = json_obj.getString("project");
								String edu = json_obj.getString("edu");
								String training = json_obj.getString("training");
								String cert = json_obj.getString("cert");
								String info = json_obj.getString("info");
								String sum = json_obj.getString("sum");
								// A flag of "0" gives "未填写" in app_77, and any other value gives
								// "完整" in bd_home_bg. The field-to-label order is info→1,
								// expect→2, work→3, edu→4, training→5, project→6, skill→7, cert→8.
								if(info.equals("0")){
									tv_o_o_1.setText("未填写");
									tv_o_o_1.setTextColor(getResources().getColor(R.color.app_77));
								}else{
									tv_o_o_1.setText("完整");
									tv_o_o_1.setTextColor(getResources().getColor(R.color.bd_home_bg));
								}
								if(expect.equals("0")){
									tv_o_o_2.setText("未填写");
									tv_o_o_2.setTextColor(getResources().getColor(R.color.app_77));
								}else{
									tv_o_o_2.setText("完整");
									tv_o_o_2.setTextColor(getResources().getColor(R.color.bd_home_bg));
								}
								if(work.equals("0")){
									tv_o_o_3.setText("未填写");
									tv_o_o_3.setTextColor(getResources().getColor(R.color.app_77));
								}else{
									tv_o_o_3.setText("完整");
									tv_o_o_3.setTextColor(getResources().getColor(R.color.bd_home_bg));
								}
								if(edu.equals("0")){
									tv_o_o_4.setText("未填写");
									tv_o_o_4.setTextColor(getResources().getColor(R.color.app_77));
								}else{
									tv_o_o_4.setText("完整");
									tv_o_o_4.setTextColor(getResources().getColor(R.color.bd_home_bg));
								}
								if(training.equals("0")){
									tv_o_o_5.setText("未填写");
						    		tv_o_o_5.setTextColor(getResources().getColor(R.color.app_77));
								}else{
									tv_o_o_5.setText("完整");
						    		tv_o_o_5.setTextColor(getResources().getColor(R.color.bd_home_bg));
								}
								if(project.equals("0")){
									tv_o_o_6.setText("未填写");	
						    		tv_o_o_6.setTextColor(getResources().getColor(R.color.app_77));
								}else{
									tv_o_o_6.setText("完整");	
						    		tv_o_o_6.setTextColor(getResources().getColor(R.color.bd_home_bg));
								}
								if(skill.equals("0")){
									tv_o_o_7.setText("未填写");
						    		tv_o_o_7.setTextColor(getResources().getColor(R.color.app_77));
								}else{
									tv_o_o_7.setText("完整");
									tv_o_o_7.setTextColor(getResources().getColor(R.color.bd_home_bg));
								}
								if(cert.equals("0")){
									tv_o_o_8.setText("未填写");
									tv_o_o_8.setTextColor(getResources().getColor(R.color.app_77));
								}else{
									tv_o_o_8.setText("完整");
									tv_o_o_8.setTextColor(getResources().getColor(R.color.bd_home_bg));
								}
									// sum is shown with a percent sign and also parsed for the
									// bar; for example, "60" shows "60%" and sets progress 60 of
									// 100.
									tv_o_o_0.setText(sum+"%");
									int i = Integer.parseInt(sum);//类型转换；
							        progressBar1.setProgress(i);
							}
						}
					} catch (JSONException e) {
						// A malformed response or a missing key is only printed, so the labels
						// keep their earlier values.
						e.printStackTrace();
					}
				}
			});
		}	

	@Override
	public void Listener() {
		// The activity itself is registered as the listener for every clickable view; widgetClick
		// then dispatches by view id.
		iv_back.setOnClickListener(this);
		ll_purpose.setOnClickListener(this);
		ll_experience.setOnClickListener(this);
		ll_education.setOnClickListener(this);
		ll_train.setOnClickListener(this);
		ll_items.setOnClickListener(this);
		ll_information.setOnClickListener(this);
		ll_led.setOnClickListener(this);
		ll_major.setOnClickListener(this);
		tv_jianli_name.setOnClickListener(this);
		jianli_sjow.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		// Only the ll_purpose and jianli_sjow cases use this shared variable; the other cases
		// build their own local Intent.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_purpose:
			// Every section editor gets the same "JIANID" extra so it edits this resume. This
			// activity stays on the back stack, so onRestart refreshes it on return.
			intent = new Intent(this,Z_PResumePurposeActivity.class);
			intent.putExtra("JIANID", jianid);
			startActivity(intent);
			break;
		case R.id.ll_experience:
			Intent intent1 = new Intent(this,Z_PResumeExperienceF.class);
			intent1.putExtra("JIANID", jianid);
			startActivity(intent1);
			break;
		case R.id.ll_education:
			Intent intent2 = new Intent(this,Z_PResumeEducationF.class);
			intent2.putExtra("JIANID", jianid);
			startActivity(intent2);
			break;
		case R.id.ll_train:
			Intent intent3 = new Intent(this,Z_PResumeTrainF.class);
			intent3.putExtra("JIANID", jianid);
			startActivity(intent3);
			break;
		case R.id.ll_items:
			Intent intent4 = new Intent(this,Z_PResumeItemsF.class);
			intent4.putExtra("JIANID", jianid);
			startActivity(intent4);
			break;
		case R.id.ll_information:
			Intent intent5 = new Intent(this,Z_MyMineInformationActivity.class);
			intent5.putExtra("JIANID", jianid);
			startActivity(intent5);
			break;
		case R.id.ll_major:
			Intent intent6 = new Intent(this,Z_PResumeMajorF.class);
			intent6.putExtra("JIANID", jianid);
			startActivity(intent6);
			break;
		case R.id.ll_led:
			Intent intent7 = new Intent(this,Z_PResumeLCEF.class);
			intent7.putExtra("JIANID", jianid);
			startActivity(intent7);
			break;
		case R.id.tv_jianli_name:
			//简历名字修改
			final EditText inputServer = new EditText(this);
			inputServer.setFocusable(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请输入简历名字").setView(inputServer)
					.setNegativeButton("取消", null);
			// The label is updated at once, before the server replies, and the request itself is
			// made in the handler through message 2.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							inputName = inputServer.getText().toString();
							tv_jianli_name.setText(inputName);
							handler.sendMessage(handler
									.obtainMessage(2));
						}
					});
			builder.show();
			break;
		case R.id.jianli_sjow:
			intent = new Intent(this,Z_PResumeDescActivity.class);
			intent.putExtra("JIANID", jianid);
			startActivity(intent);
			// Unlike the section rows, this row finishes the hub after opening the description
			// screen, so no onRestart refresh happens here.
			this.finish();
			break;
		}
	}
	//修改简历名字
		private Handler handler = new Handler(){

			// Only what == 2 is handled. It sends the resume id, the new name and the session id
			// to the rename endpoint.
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==2){
					String url = "http://203.0.113.1/index.php/home/useraccount/edit_jianli";
					RequestParams params = new RequestParams();
					params.add("jianli_id",jianid);
					// inputName was assigned in the dialog's OK handler before the message was
					// sent, so it holds the name just confirmed.
					params.add("name", inputName);
					params.add("sid", U.U_SID);
					Https.web_access(Z_PResumeRevampActivity.this,url,params,new Https.async() {
						
						@Override
						public void asy(String response) {
							JSONObject object;
							try {
								object = new JSONObject(response);
								// Status "100" shows a success toast and anything else a failure
								// toast; either way the label already shows the new name.
								if(object.getString("status").equals("100")){
									U_Method.toast(Z_PResumeRevampActivity.this, "修改成功");
								}else{
									U_Method.toast(Z_PResumeRevampActivity.this, "修改失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
			
		};
		@Override
		protected void onRestart() {
			// Rerunning inidata picks up any section changes made in the editor screen that just
			// closed.
			super.onRestart();
			inidata();
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first press (repeat count 0) is intercepted: it opens the resume screen and
			// finishes this one. Other keys and repeats return false without calling super.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {// 跳转到简历
				Intent intent = new Intent(this, Z_PResumeActivity.class);
				startActivity(intent);
				this.finish();
				return true;
			} else {
				return false;
			}
		}
}
