/*
 * Shows a form for one work-experience entry of a resume and saves it to the jianli_work endpoint,
 * in add or edit mode as picked by the DC extra. initWidet binds the views and posts message 2.
 * The handler then either blanks the form, or in edit mode reads the record id and list index and
 * lets indata fill the form from the fetched entries. On save, widgetClick posts the inputs, and
 * on status "100" shows a toast and returns to Z_PResumeExperienceF.
 */
package cn.bd.jop;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Z_PResumeExperienceActivity extends BaseActivity{
	TextView tv_title, tv_start, tv_end;
	ImageView iv_back, img_insert;
	EditText tv_jop,et1,et2,et3;
	/**
	 * jianid is the resume id from JIANID and goes with every request; id is the record id from
	 * ID, set only in edit mode and sent in place of jianli_id.
	 */
	String jianid,id;
	int editIndex;
	String editIndexText;
	String sdate, edate, com_name, content,zzhiwei,department,position;
	/** 自动编辑标识 add增加，edit编辑 */
	String op = "";
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_presume_experience);
		jianid = getIntent().getStringExtra("JIANID");
		op = getIntent().getStringExtra("DC");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("工作经历");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		img_insert = (ImageView) findViewById(R.id.img_insert);
		img_insert.setVisibility(View.VISIBLE);
		img_insert.setImageResource(R.drawable.img_save);
		tv_jop = (EditText) findViewById(R.id.tv_jop);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		et1 = (EditText) findViewById(R.id.et1);
		et2 = (EditText) findViewById(R.id.et2);
		et3 = (EditText) findViewById(R.id.et3);
		// Posting defers the form setup to a later pass of this thread's message queue, after
		// initWidet has returned with every view bound.
		handler.sendMessage(handler.obtainMessage(2));
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// Expects the DC extra; "edit" loads an existing entry, and any other value, such
				// as "add", blanks the form.
				if (op.equals("edit")) {
					id= getIntent().getStringExtra("ID");
					editIndexText = getIntent().getStringExtra("P");
	    		    // P must be a decimal integer or parseInt throws NumberFormatException; for
	    		    // example "0" selects the first entry of the fetched data array.
	    		    editIndex = Integer.parseInt(editIndexText);
					indata();
				} else {
					et1.setText("");
					et2.setText("");
					et3.setText("");
					tv_jop.setText("");
					tv_end.setText("");
					// The date labels start empty here, so a save without picking dates sends
					// empty sdate and edate.
					tv_start.setText("");
				}
				break;
			}
		}
	};
	/**
	 * Fetches every work entry of the resume with op=view, because the request carries no record
	 * id, then fills the form from the one at editIndex.
	 */
	private void indata() {
		String url= "http://203.0.113.10/index.php/home/useraccount/jianli_work";
		RequestParams params = new RequestParams();
		params.add("op", "view");
		params.add("jianli_id", jianid);
		params.add("sid", U.U_SID);
		Https.web_access(this,url,params, new Https.async() {
			@Override
			public void asy(String str) {
				try {
					JSONObject jsonObjects = new JSONObject(str);
					JSONArray j = jsonObjects.getJSONArray("data");
					// The body reads the entry at editIndex; an empty array skips it and leaves
					// the form as laid out, and an index past the end throws JSONException, which
					// is caught and only printed.
					for (int i = 0; i < j.length(); i++) {
						JSONObject jsonObject = j.getJSONObject(editIndex);
						String job_name = jsonObject.getString("title");
						String com_name = jsonObject.getString("content");
						String name = jsonObject.getString("name");
						String sdate = jsonObject.getString("sdate");
						String edate = jsonObject.getString("edate");
						String department = jsonObject.getString("department");
						// On load et1 shows name, et2 department, et3 content and tv_jop title; on
						// save those same views are sent as com_name, department, content and
						// position.
						et1.setText(name);
						et2.setText(department);
						et3.setText(com_name);
						tv_jop.setText(job_name);
						tv_end.setText(edate);
						tv_start.setText(sdate);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		img_insert.setOnClickListener(this);
		tv_jop.setOnClickListener(this);
		tv_start.setOnClickListener(this);
		tv_end.setOnClickListener(this);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_start:
            // A fresh Calendar opens the picker at today's date; it is final so the listener can
            // store the chosen day in it.
            final Calendar c = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker dp, int year, int month,
                                              int dayOfMonth) {
                            // DatePicker months are zero-based like Calendar's, so March arrives
                            // as 2 and goes to set unchanged.
                            c.set(year, month, dayOfMonth);
                            tv_start.setText(DateFormat.format("yyy-MM-dd", c));
                        }
                    }, c.get(Calendar.YEAR),// 传入年份
                    c.get(Calendar.MONTH),// 传入月份
                    c.get(Calendar.DAY_OF_MONTH)// 传入天数
            );
            dialog.show();
        break;
        case R.id.tv_end:
            final Calendar c1 = Calendar.getInstance();
            DatePickerDialog dialog1 = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker dp, int year, int month,
                                              int dayOfMonth) {
                            c1.set(year, month, dayOfMonth);
                            tv_end.setText(DateFormat.format("yyy-MM-dd", c1));
                        }
                    }, c1.get(Calendar.YEAR),// 传入年份
                    c1.get(Calendar.MONTH),// 传入月份
                    c1.get(Calendar.DAY_OF_MONTH)// 传入天数
            );
            dialog1.show();
	        break;
        case R.id.img_insert:
        	// The inputs are copied into fields only now, at save time, so the request carries
        	// whatever the views show at the moment of the tap.
        	com_name = et1.getText().toString();
        	sdate = tv_start.getText().toString();
        	edate= tv_end.getText().toString();
        	department= et2.getText().toString();
        	content= et3.getText().toString();
        	zzhiwei = tv_jop.getText().toString();
        	String url= "http://203.0.113.10/index.php/home/useraccount/jianli_work";
    		RequestParams params = new RequestParams();
    		// Edit identifies the entry by its record id; add passes jianli_id, the resume the new
    		// entry belongs to.
    		if (op.equals("edit")) {
    			params.add("op", op);
    			params.add("id", id);
    		} else {
    			params.add("op", op);
    			params.add("jianli_id", jianid);
    		}
			params.add("com_name", com_name);
			params.add("sdate", sdate);
			params.add("edate", edate);
			params.add("department", department);
			params.add("position", zzhiwei);
			params.add("content", content);
    		params.add("sid", U.U_SID);
    		Https.web_access(this,url,params, new Https.async() {
    			@Override
    			public void asy(String string) {
    				try {
    					JSONObject jsonObject = new JSONObject(string);
    					String status = jsonObject.getString("status");
    					// Any other status leaves the form open with nothing shown; a body that is
    					// not JSON or lacks status throws JSONException, which is only printed.
    					if (status.equals("100")) {
    						U_Method.toast(Z_PResumeExperienceActivity.this, "保存成功");
    						Intent intent = new Intent(Z_PResumeExperienceActivity.this, Z_PResumeExperienceF.class);
    						intent.putExtra("JIANID", jianid);
    						// CLEAR_TOP removes whatever sits above a Z_PResumeExperienceF
    						// instance still in the stack before this form finishes; with no such
    						// instance, a new one is created with the same JIANID.
    						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        					startActivity(intent);
        					finish();
    					}
    					
    				} catch (JSONException e) {
    					e.printStackTrace();
    				}
    			}
    		});
        break;
		default:
			break;
		}

	}


}
