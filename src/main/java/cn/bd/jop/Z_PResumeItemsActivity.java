/*
 * Form for adding or editing one project entry of a resume, with four text fields and start and
 * end dates. Setup posts message 2 so the handler picks the mode from the DC extra. Edit fetches
 * the full project list and fills the views from the entry at index P; add blanks them. Save reads
 * the views, posts them with op and either the entry id or the resume id, and on status "100"
 * shows a toast, reopens Z_PResumeItemsF with FLAG_ACTIVITY_CLEAR_TOP and finishes.
 */
package cn.bd.jop;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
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

public class Z_PResumeItemsActivity extends BaseActivity {
	/**
	 * Mode from the DC extra, which must be present since op.equals is called on it. "edit" sends
	 * the entry id, and any other value sends jianli_id.
	 */
	String op = "";
	EditText tv_jop;
	ImageView iv_back, img_insert;
	TextView tv_title;
	TextView tv_start, tv_end;
	String jianid;
	EditText et1, et2, et3;
	/**
	 * Copied from the views only when save is tapped.
	 */
	String zzhiwei, sdate, edate, department, com_name, position, content;

	// 如果编辑的时候获取赋值
	String id;
	/**
	 * Zero-based position of the entry in the server's data array, parsed from the P string extra.
	 */
	int editIndex;
	String editIndexText;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_presume_items);
		jianid = getIntent().getStringExtra("JIANID");
		op = getIntent().getStringExtra("DC");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("项目经历");
		iv_back = (ImageView) findViewById(R.id.iv_back);

		img_insert = (ImageView) findViewById(R.id.img_insert);
		img_insert.setVisibility(View.VISIBLE);
		img_insert.setImageResource(R.drawable.img_save);

		// 页面组件赋值
		tv_jop = (EditText) findViewById(R.id.tv_jop);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		et1 = (EditText) findViewById(R.id.et1);
		et2 = (EditText) findViewById(R.id.et2);
		et3 = (EditText) findViewById(R.id.et3);

		// Posted instead of run inline, so the mode check and form fill happen after initWidet
		// returns.
		handler.sendMessage(handler.obtainMessage(2));

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				if (op.equals("edit")) {
					id = getIntent().getStringExtra("ID");
					editIndexText = getIntent().getStringExtra("P");
					// P must be a decimal integer string, or NumberFormatException is thrown here.
					editIndex = Integer.parseInt(editIndexText);
					// 处理编辑页面数据
					indata();

				} else {
					et1.setText("");
					et2.setText("");
					et3.setText("");
					tv_jop.setText("");
					// In add mode the dates show a placeholder, which save sends as-is if no date
					// is picked.
					tv_end.setText("请选择");
					tv_start.setText("请选择");
				}
			}
		};
	};

	/**
	 * No single-entry query is made: the whole list for jianli_id is requested and the entry is
	 * chosen by position.
	 */
	private void indata() {
		String url = "http://203.0.113.10/index.php/home/useraccount/jianli_project";
		RequestParams params = new RequestParams();
		params.add("op", "view");
		params.add("jianli_id", jianid);
		params.add("sid", U.U_SID);

		Https.web_access(Z_PResumeItemsActivity.this, url, params, new Https.async() {

			@Override
			public void asy(String result) {
				Log.e("TAG", result);
				Log.e("TAG", editIndex + "");
				try {
					JSONObject jsonAll = new JSONObject(result);
					JSONArray jo = jsonAll.getJSONArray("data");
					for (int i = 0; i < jo.length(); i++) {
						// Each pass reads the element at editIndex, not i, so the views end with
						// that entry's values. An empty array leaves the form untouched, and an
						// index past the end throws JSONException, which is only printed.
						JSONObject obj = jo.getJSONObject(editIndex);
						String job_name = obj.getString("content");
						String com_name = obj.getString("title");
						String name = obj.getString("name");
						String sdate = obj.getString("sdate");
						String edate = obj.getString("edate");
						String department = obj.getString("sys");

						// Load mapping: name goes to et1, sys to et2, title to et3 and content to
						// tv_jop.
						et1.setText(name);
						et2.setText(department);
						et3.setText(com_name);
						tv_jop.setText(job_name);
						// 日期赋值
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
			// 获取时间控件
			Calendar c = Calendar.getInstance();
			// The dialog opens on today's date. DatePicker's monthOfYear is zero-based like
			// Calendar's month, so set takes it unchanged.
			DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					c.set(year, monthOfYear, dayOfMonth);
					tv_start.setText(DateFormat.format("yyy-MM-dd", c));
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			break;
		case R.id.tv_end:
			Calendar c1 = Calendar.getInstance();
			DatePickerDialog dialog1 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					c1.set(year, monthOfYear, dayOfMonth);
					tv_end.setText(DateFormat.format("yyy-MM-dd", c1));
				}
			}, c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
			dialog1.show();
			break;
		case R.id.img_insert:
			// 做数据保存
			com_name = et1.getText().toString();
			sdate = tv_start.getText().toString();
			edate = tv_end.getText().toString();
			department = et2.getText().toString();
			content = et3.getText().toString();
			zzhiwei = tv_jop.getText().toString();
			// 保存相关数据
			String url = "http://203.0.113.10/index.php/home/useraccount/jianli_project";
			RequestParams params = new RequestParams();
			// Edit identifies the entry by id. Otherwise op carries the DC value and the new entry
			// is linked to the resume by jianli_id.
			if (op.equals("edit")) {
				params.add("op", op);
				params.add("id", id);
			} else {
				params.add("op", op);
				params.add("jianli_id", jianid);
			}
			params.add("name", com_name);
			params.add("sdate", sdate);
			params.add("edate", edate);
			params.add("sys", department);
			params.add("position", content);
			params.add("content", zzhiwei);
			params.add("sid", U.U_SID);

			Https.web_access(Z_PResumeItemsActivity.this, url, params, new Https.async() {

				@Override
				public void asy(String result) {
					try {
						JSONObject jsonAll = new JSONObject(result);
						String status = jsonAll.getString("status");
						// Only status "100" counts as success. Other statuses leave the form open
						// with no message.
						if (status.equals("100")) {
							U_Method.toast(Z_PResumeItemsActivity.this, "保存成功");
							Intent intent = new Intent(Z_PResumeItemsActivity.this, Z_PResumeItemsF.class);
							intent.putExtra("JIANID", jianid);
							// Removes activities above an existing list screen in the task; finish
							// then closes this form either way.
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
		}
	}

}
