/*
 * Edits a single training-experience entry of a resume. The "DC" extra chooses the mode: "edit"
 * loads the existing entry by its list position "P" and keeps its "ID" for saving; any other value
 * clears the form for a new entry. initWidet posts handler message 2 so this mode setup runs after
 * the views are looked up. Dates are picked into tv_start and tv_end, and the save icon posts
 * every field. A "100" status returns to Z_PResumeTrainF.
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

/**
 * 培训经历
 * 
 */
public class Z_PResumeTrainActivity extends BaseActivity {
	ImageView iv_back,img_insert;
	TextView tv_title, tv_start, tv_end;
	/**
	 * op comes from the "DC" extra; id and itemPositionText are read from the intent only in edit
	 * mode.
	 */
	String jianid, zzhiwei, com_name, department, sdate, edate, op = "",id,itemPositionText;
	EditText et1, et2, et3;
	String position ,content;
	/**
	 * itemPosition is the index of this entry in the server's training list.
	 */
	int itemPosition;
	
	// 初始化控件
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z__presume_train);
		jianid = this.getIntent().getStringExtra("JIANID");
		op = this.getIntent().getStringExtra("DC");
		// 控件
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("培训经历");
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		img_insert = (ImageView) this.findViewById(R.id.img_insert);
		// The header's insert icon is reused as the save button.
		img_insert.setVisibility(View.VISIBLE);
		img_insert.setImageResource(R.drawable.img_save);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		et1 = (EditText) findViewById(R.id.et1);
		et2 = (EditText) findViewById(R.id.et2);
		et3 = (EditText) findViewById(R.id.et3);
		// The mode setup runs when the handler processes this message, not inside initWidet
		// itself.
		handler.sendMessage(handler.obtainMessage(2));
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==2){
				if(op.equals("edit")){
					id=getIntent().getStringExtra("ID");
					itemPositionText = getIntent().getStringExtra("P");
					// "P" is turned into the array index that indata reads.
					itemPosition = Integer.parseInt(itemPositionText);
					Log.e("TAG", itemPosition+"");
					indata();
				}else{
					et1.setText("");
					et2.setText("");
					et3.setText("");
					tv_end.setText("请选择");
					tv_start.setText("请选择");
				}
			}
		}
	};
	/**
	 * Requests op=view for the whole resume's training list, then fills the form from the entry at
	 * itemPosition.
	 */
	private void indata() {
		//访问网址
		String url = "http://203.0.113.1/index.php/home/useraccount/jianli_training";
		RequestParams params = new RequestParams();
		params.add("op", "view");
		params.add("jianli_id", jianid);
		params.add("sid", U.U_SID);
		Https.web_access(Z_PResumeTrainActivity.this,url,params,new Https.async() {
			
			@Override
			public void asy(String response) {
				JSONObject object;
				try {
					object = new JSONObject(response);
					JSONArray detailList = object.getJSONArray("data");
					for(int i=0;i<detailList.length();i++){
						// The response's name, title and content fill et1, et2 and et3. On save
						// these same fields are sent back as name, training and content.
						JSONObject obj = detailList.getJSONObject(itemPosition);
						String job_name = obj.getString("content");
						String origin = obj.getString("title");
						String name = obj.getString("name");
						String sdate = obj.getString("sdate");
						String edate = obj.getString("edate");
						String department = obj.getString("title");
						//赋值
						et1.setText(name);
						et2.setText(department);
						et3.setText(job_name);
						tv_end.setText(edate);
						tv_start.setText(sdate);
					}
				} catch (JSONException e) {
					// On a parse error the form keeps whatever it held before.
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
		DatePickerDialog dialog1 = null;
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_start://开始时间
			// Each picker opens on today's date. The chosen date is stored only as label text,
			// which the save step reads back.
			final Calendar c = Calendar.getInstance();
			DatePickerDialog dialog = new DatePickerDialog(Z_PResumeTrainActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							/* 用户选择的日期分别赋值个各个变量 */

							c.set(year, monthOfYear, dayOfMonth);
							tv_start.setText(DateFormat.format("yyy-MM-dd", c));
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		
			dialog.show();
			break;
		case R.id.tv_end://结束时间
			final Calendar c1 = Calendar.getInstance();
			 dialog1 = new DatePickerDialog(Z_PResumeTrainActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							/* 用户选择的日期分别赋值个各个变量 */

							c1.set(year, monthOfYear, dayOfMonth);
							tv_end.setText(DateFormat.format("yyy-MM-dd", c1));
						}
					}, c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
		
			dialog1.show();
			break;
		case R.id.img_insert:
			com_name= et1.getText().toString();
			// Both dates are taken from the label text, not from a stored Calendar.
			sdate = tv_start.getText().toString();
			edate = tv_end.getText().toString();
			department = et2.getText().toString();
			zzhiwei = et3.getText().toString();
			String url = "http://203.0.113.1/index.php/home/useraccount/jianli_training";
			RequestParams params = new RequestParams();
			// Edit mode identifies the entry by its id. Otherwise jianli_id attaches a new entry
			// to the resume, and op is passed on exactly as received.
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
			params.add("training", department);
			params.add("content", zzhiwei);
			params.add("sid", U.U_SID);
			Https.web_access(Z_PResumeTrainActivity.this, url, params,
					new Https.async() {
						@Override
						public void asy(String response) {
							JSONObject object;
							try {
								object = new JSONObject(response);
								String restatus = object.getString("status");
								// Only status "100" leads anywhere: a toast, then the training
								// list is reopened with FLAG_ACTIVITY_CLEAR_TOP and this screen
								// finishes. Any other status leaves the form open with no message.
								if (restatus.equals("100")) {
									U_Method.toast(Z_PResumeTrainActivity.this,"保存成功");
									Intent intent = new Intent(Z_PResumeTrainActivity.this,Z_PResumeTrainF.class);
									intent.putExtra("JIANID", jianid);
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
