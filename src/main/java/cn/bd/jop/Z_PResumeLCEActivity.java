/*
 * Form for adding or editing one certificate entry of a resume, with three text fields and one
 * date. Setup posts message 2 to the handler, which reads the mode from the DC extra. Edit mode
 * fetches the whole certificate list and fills the form from the entry at index P; add mode blanks
 * it. Saving posts the fields with op and either the entry id or the resume id. Status "100"
 * reopens Z_PResumeLCEF with FLAG_ACTIVITY_CLEAR_TOP and closes this form.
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

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Z_PResumeLCEActivity extends BaseActivity {
	/**
	 * Holds the DC extra, and op.equals is called on it, so the extra must be present. Only "edit"
	 * selects edit mode.
	 */
	String op = "";
	ImageView iv_back, img_insert;
	TextView tv_title;
	TextView tv_start;
	String jianid;
	EditText et1, et2, et3;
	/**
	 * Set from the views only when save is tapped; in edit mode indata fills the views, not these
	 * fields.
	 */
	String zzhiwei, sdate, edate, department, com_name, position, content;

	// 如果编辑的时候获取赋值
	String id;
	/**
	 * Zero-based index of the entry in the server's data array, parsed from the P extra.
	 */
	int editIndex;
	String editIndexText;

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_presume_lce);
		jianid = getIntent().getStringExtra("JIANID");
		op = getIntent().getStringExtra("DC");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("证书");
		iv_back = (ImageView) findViewById(R.id.iv_back);

		img_insert = (ImageView) findViewById(R.id.img_insert);
		img_insert.setVisibility(View.VISIBLE);
		img_insert.setImageResource(R.drawable.img_save);

		// 页面组件赋值
		tv_start = (TextView) findViewById(R.id.tv_start);
		et1 = (EditText) findViewById(R.id.et1);
		et2 = (EditText) findViewById(R.id.et2);
		et3 = (EditText) findViewById(R.id.et3);

		// Posted rather than run here, so filling the form waits for a later pass of the main
		// looper after initWidet returns.
		handler.sendMessage(handler.obtainMessage(2));

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				if (op.equals("edit")) {
					id = getIntent().getStringExtra("ID");
					editIndexText = getIntent().getStringExtra("P");
					// A missing or non-numeric P throws NumberFormatException at this point.
					editIndex = Integer.parseInt(editIndexText);
					// 处理编辑页面数据
					indata();

				} else {
					et1.setText("");
					et2.setText("");
					et3.setText("");
					// Add mode starts blank. If no date is picked, the placeholder text in
					// tv_start is what save sends as sdate.
					tv_start.setText("请选择");
				}
			}
		};
	};

	/**
	 * No single-entry request is made; the full list for jianli_id is fetched and the entry is
	 * chosen by position.
	 */
	private void indata() {
		String url = "http://203.0.113.10/index.php/home/useraccount/jianli_cert";
		RequestParams params = new RequestParams();
		params.add("op", "view");
		params.add("jianli_id", jianid);
		params.add("sid", U.U_SID);

		Https.web_access(Z_PResumeLCEActivity.this, url, params, new Https.async() {

			@Override
			public void asy(String result) {
				try {
					JSONObject jsonAll = new JSONObject(result);
					JSONArray jo = jsonAll.getJSONArray("data");
					for (int i = 0; i < jo.length(); i++) {
						// Every pass reads the element at editIndex rather than i, so the views
						// end up holding that one entry. An empty array leaves the form blank, and
						// an index past the end throws JSONException, which is only printed.
						JSONObject obj = jo.getJSONObject(editIndex);
						String com_name = obj.getString("content");
						String name = obj.getString("name");
						String sdate = obj.getString("sdate");
						String department = obj.getString("title");

						// Load mapping: name goes to et1, title to et2, content to et3 and sdate
						// to tv_start.
						et1.setText(name);
						et2.setText(department);
						et3.setText(com_name);
						// 日期赋值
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
			// The dialog opens on today's date. monthOfYear is zero-based, like Calendar's month,
			// so it goes to set unchanged.
			DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					c.set(year, monthOfYear, dayOfMonth);
					tv_start.setText(DateFormat.format("yyy-MM-dd", c));
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			break;
		case R.id.img_insert:
			// 做数据保存
			com_name = et1.getText().toString();
			sdate = tv_start.getText().toString();
			department = et2.getText().toString();
			content = et3.getText().toString();
			// 保存相关数据
			String url = "http://203.0.113.10/index.php/home/useraccount/jianli_cert";
			RequestParams params = new RequestParams();
			// Edit identifies the entry by id. Otherwise the DC value is sent as op and jianli_id
			// ties the new entry to the resume.
			if (op.equals("edit")) {
				params.add("op", op);
				params.add("id", id);
			} else {
				params.add("op", op);
				params.add("jianli_id", jianid);
			}
			params.add("name", com_name);
			params.add("sdate", sdate);
			params.add("department", department);
			params.add("content", content);
			params.add("sid", U.U_SID);

			Https.web_access(Z_PResumeLCEActivity.this, url, params, new Https.async() {

				@Override
				public void asy(String result) {
					try {
						JSONObject jsonAll = new JSONObject(result);
						String status = jsonAll.getString("status");
						// Only status "100" counts as success. Any other status, or a body that is
						// not JSON, leaves the form open without notice.
						if (status.equals("100")) {
							Intent intent = new Intent(Z_PResumeLCEActivity.this, Z_PResumeLCEF.class);
							intent.putExtra("JIANID", jianid);
							// CLEAR_TOP removes activities above an existing list screen in this
							// task; finish then closes this form in either case.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							// 结束相关Activity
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
